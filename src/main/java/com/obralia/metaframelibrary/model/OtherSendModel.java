/*
 * Pairs a customtype string with data typed as Object, so any value or null can be stored, and
 * readers must cast it to the type they expect.
 */
package com.obralia.metaframelibrary.model;

public class OtherSendModel {
    public String customtype;
    public Object data;

    public OtherSendModel(String customtype, Object data) {
        this.customtype = customtype;
        this.data = data;
    }

    public String getCustomtype() {
        return customtype;
    }

    public Object getData() {
        return data;
    }

    public void setCustomtype(String customtype) {
        this.customtype = customtype;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
