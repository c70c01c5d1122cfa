/*
 * Describes one setting row as public fields, with chainable setters that each assign one field
 * and return this. An example is new SettingItemData().left_lbl(text).right_icon(id). Fields
 * without a setter, such as faq, isSelected or share_txt, are assigned directly.
 */
package com.weldelia.security.uispecification.model;

public class SettingItemData {
    public int left_icon;
    public int right_icon;
    /**
     * The labels default to empty strings, while left_bottom_lbl and tips default to null, so
     * readers must handle both.
     */
    public String left_lbl = "";
    public String left_bottom_lbl;
    public String right_lbl = "";
    /**
     * Colour and icon fields default to 0 until they are set.
     */
    public int left_lbl_color;
    public int right_lbl_color;
    public String bottomLbl = "";
    public String tips;
    public int spaceBottomDp;
    public boolean isCopyable;
    /**
     * Rows are clickable unless this is cleared, while isCopyable defaults to false.
     */
    public boolean isClickable = true;
    public String faq;
    public boolean isSelected;
    public String share_txt;
    public int share_txt_style;
    public int background;

    /**
     * Returns this so that calls can be chained.
     */
    public SettingItemData background(int background) {
        this.background = background;
        return this;
    }

    public SettingItemData bottomLbl(String bottomLbl) {
        this.bottomLbl = bottomLbl;
        return this;
    }

    public SettingItemData left_bottom_lbl(String left_bottom_lbl) {
        this.left_bottom_lbl = left_bottom_lbl;
        return this;
    }

    public SettingItemData left_icon(int left_icon) {
        this.left_icon = left_icon;
        return this;
    }

    public SettingItemData left_lbl(String left_lbl) {
        this.left_lbl = left_lbl;
        return this;
    }

    public SettingItemData left_lbl_color(int left_lbl_color) {
        this.left_lbl_color = left_lbl_color;
        return this;
    }

    public SettingItemData right_icon(int right_icon) {
        this.right_icon = right_icon;
        return this;
    }

    public SettingItemData right_lbl(String right_lbl) {
        this.right_lbl = right_lbl;
        return this;
    }

    public SettingItemData right_lbl_color(int right_lbl_color) {
        this.right_lbl_color = right_lbl_color;
        return this;
    }

    public SettingItemData setIsCopyable(boolean isCopyable) {
        this.isCopyable = isCopyable;
        return this;
    }

    public SettingItemData setTips(String tips) {
        this.tips = tips;
        return this;
    }

    /**
     * Stores the raw number of dp, with no conversion to pixels.
     */
    public SettingItemData spaceBottomDp(int spaceBottomDp) {
        this.spaceBottomDp = spaceBottomDp;
        return this;
    }
}
