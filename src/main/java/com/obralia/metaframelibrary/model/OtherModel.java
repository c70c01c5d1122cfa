/*
 * Pairs a customtype string with an action string, both given at construction and both public, so
 * they can be changed without the setters.
 */
package com.obralia.metaframelibrary.model;

public class OtherModel {
    public String customtype;
    public String action;

    public OtherModel(String customtype, String action) {
        this.customtype = customtype;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getCustomtype() {
        return customtype;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCustomtype(String customtype) {
        this.customtype = customtype;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, the same as the literal string "null"
        // would.
        return "OtherModel{" +
                "customtype='" + customtype + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
