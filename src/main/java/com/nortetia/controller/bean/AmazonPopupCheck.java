/*
 * Holds the result of a popup check as four values: a popup flag, a uuid, a listing URL and a
 * note. Each is set one by one through a setter and read back through a getter.
 */
package com.nortetia.controller.bean;

import java.io.Serializable;

public class AmazonPopupCheck implements Serializable {
    /**
     * is_popup : true
     * uuid : string
     * listing_url : string
     * note : string
     */

    private boolean is_popup;
    private String uuid;
    private String listing_url;
    private String note;

    public String getListing_url() {
        return listing_url;
    }

    public String getNote() {
        return note;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isIs_popup() {
        return is_popup;
    }

    public void setIs_popup(boolean is_popup) {
        this.is_popup = is_popup;
    }

    public void setListing_url(String listing_url) {
        this.listing_url = listing_url;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // String fields are quoted in the output and a null one prints as 'null', so uuid=null and
        // uuid="null" give the same text.
        return "AmazonPopupCheck{" +
                "is_popup=" + is_popup +
                ", uuid='" + uuid + '\'' +
                ", listing_url='" + listing_url + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
}
