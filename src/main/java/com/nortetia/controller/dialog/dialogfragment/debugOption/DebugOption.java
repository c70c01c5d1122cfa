/*
 * Holds one debug-menu entry parsed from JSON: the name shown and used by the dialog to pick the
 * action, a type that chooses the row style, and a checked flag.
 */
package com.nortetia.controller.dialog.dialogfragment.debugOption;

import com.nortetia.controller.base.news.BaseModel;

public class DebugOption extends BaseModel {

    private String optionName;
    /**
     * A value of 1 gives a checkbox row in the dialog; any other value gives a plain tappable row.
     */
    private int optionType;
    private boolean isSelected;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
