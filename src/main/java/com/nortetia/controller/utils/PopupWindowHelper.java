/*
 * Shows a dropdown menu of extra options below an anchor view and reports which row was tapped.
 * Each row's click passes a fixed index together with the popup to the callback, which then
 * decides what to open and whether to dismiss the popup. The indices sent are 0, 1, 3 and 4; no
 * row sends 2. A null callback leaves every row inert.
 */
package com.nortetia.controller.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortetia.controller.R;
import com.nortetia.controller.callback.OptionSelectedCallback;
import com.nortetia.controller.widget.SafePopupWindow;

public class PopupWindowHelper {

    public static void showMoreOptionPopup(Context context, View anchor, final int popupWindowWidth,
                                           final OptionSelectedCallback callback) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_more_option, null);
        // WRAP_CONTENT means the real size is known only after layout, which is why the caller
        // supplies the width used for the offset.
        final SafePopupWindow popupWindow = new SafePopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches are allowed to reach the popup, and the background drawable set below
        // lets such a touch close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // ColorDrawable(0) is fully transparent, so the layout's own background is what shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        contentView.findViewById(R.id.ll_popup_more_option_choose_devices).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The popup is passed along so the callback can dismiss it; nothing here
                    // dismisses it on a tap.
                    callback.onOptionSelected(0, popupWindow);

                }
            }
        });

        contentView.findViewById(R.id.ll_popup_more_option_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOptionSelected(1, popupWindow);
                }
            }
        });

        contentView.findViewById(R.id.ll_popup_more_option_forum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // This row sends 3, not 2, so callbacks must map options by these exact
                    // numbers.
                    callback.onOptionSelected(3, popupWindow);
                }
            }
        });

        contentView.findViewById(R.id.ll_popup_more_option_referral).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOptionSelected(4, popupWindow);
                }
            }
        });

        // The x offset shifts the popup left of the anchor's left edge by the given width: with
        // 300 px it starts 300 px to the left, lining its right edge up with the anchor.
        popupWindow.showAsDropDown(anchor, -popupWindowWidth, 0);
    }

}
