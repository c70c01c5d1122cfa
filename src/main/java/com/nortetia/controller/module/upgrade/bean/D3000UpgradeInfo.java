/*
 * Plain serializable model that holds four ic_ strings and a description. Its getters and setters
 * store and return the fields unchanged, except for ic_touch.
 */
package com.nortetia.controller.module.upgrade.bean;

import android.text.TextUtils;

import com.nortetia.controller.base.news.BaseModel;

import java.io.Serializable;

public class D3000UpgradeInfo extends BaseModel implements Serializable {
    private String  ic_main;
    private String  ic_dsp;
    private String  ic_ep;
    private String  ic_touch;
    private String  description;


    public String getIc_main() {
        return ic_main;
    }

    public void setIc_main(String ic_main) {
        this.ic_main = ic_main;
    }

    public String getIc_dsp() {
        return ic_dsp;
    }

    public void setIc_dsp(String ic_dsp) {
        this.ic_dsp = ic_dsp;
    }

    public String getIc_ep() {
        return ic_ep;
    }

    public void setIc_ep(String ic_ep) {
        this.ic_ep = ic_ep;
    }

    /**
     * A null or empty ic_touch reads as "0", so this getter never returns an empty string.
     */
    public String getIc_touch() {
        return TextUtils.isEmpty(ic_touch)?"0":ic_touch;
    }

    public void setIc_touch(String ic_touch) {
        this.ic_touch = ic_touch;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset ic_touch shows as null here even though its getter
        // returns "0".
        return "D3000UpgradeInfo{" +
                "ic_main='" + ic_main + '\'' +
                ", ic_dsp='" + ic_dsp + '\'' +
                ", ic_ep='" + ic_ep + '\'' +
                ", ic_touch='" + ic_touch + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
