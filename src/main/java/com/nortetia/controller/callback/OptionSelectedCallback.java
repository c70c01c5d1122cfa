/*
 * Reports which option position was chosen, along with the PopupWindow that showed it.
 */
package com.nortetia.controller.callback;

import android.widget.PopupWindow;

public interface OptionSelectedCallback {
    void onOptionSelected(int position, PopupWindow popupWindow);
}
