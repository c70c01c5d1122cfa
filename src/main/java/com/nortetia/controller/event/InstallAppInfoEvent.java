/*
 * Pairs a String v1 with an Integer v2 in public fields; toString prints v1 quoted and v2 bare, so
 * a null appears as null.
 */
package com.nortetia.controller.event;

public class InstallAppInfoEvent {
    public String  v1;
    public Integer v2;

    public InstallAppInfoEvent(String v1, Integer v2) {
        this.v1 = v1;
        this.v2 = v2;
    }

    @Override
    public String toString() {
        return "InstallAppInfoEvent{" +
                "v1='" + v1 + '\'' +
                ", v2=" + v2 +
                '}';
    }
}
