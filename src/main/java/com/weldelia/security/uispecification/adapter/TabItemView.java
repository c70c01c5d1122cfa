/*
 * Shows a single tab made of an icon, a label and a red dot, inflated from item_tab_view into this
 * LinearLayout. setIconsAndText records the selected and unselected icon resources and shows the
 * unselected one. setSelect then swaps the icon and the label colour, so it relies on
 * setIconsAndText having been called first. A resource id of 0 means the icon or text is left as
 * it is.
 */
package com.weldelia.security.uispecification.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.security.uispecification.R;

public class TabItemView extends LinearLayout {
    private View rootView;

    private ImageView iconView;
    private ImageView redDotIcon;
    private TextView labelView;
    private Context context;
    private int selectedIconRes;
    private int unselectedIconRes;

    public TabItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Used when inflated from layout XML; like the one-argument constructor, it inflates the
     * layout and keeps the context.
     */
    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this view and inflate
        // returns this view itself.
        rootView = inflater.inflate(R.layout.item_tab_view, this, true);
        iconView = rootView.findViewById(R.id.item_tab_icon);
        labelView = rootView.findViewById(R.id.item_tab_txt);
        redDotIcon = rootView.findViewById(R.id.item_tab_red_icon);
    }

    public void setIconsAndText(int selectedIconRes, int unselectedIconRes, int titleId) {
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        // An id of 0 keeps the icon from the layout, while the id is still stored for setSelect.
        if (unselectedIconRes != 0) {
            iconView.setImageResource(unselectedIconRes);
        }
        if (titleId != 0) {
            labelView.setText(titleId);
        }
    }

    public void setSelect(boolean select) {
        if (select) {
            // If no selected icon was given, only the label colour changes on selection.
            if (selectedIconRes != 0) {
                iconView.setImageResource(selectedIconRes);
            }
            labelView.setTextColor(context.getResources().getColor(R.color.nbl_red_C81C1C));
        } else {
            if (unselectedIconRes != 0) {
                iconView.setImageResource(unselectedIconRes);
            }
            // Deselecting restores the unselected icon and the explanatory text colour.
            labelView.setTextColor(context.getResources().getColor(R.color.nbl_explain_color));
        }
    }

    public void hideRedDot() {
        // GONE removes the dot from layout as well as hiding it.
        redDotIcon.setVisibility(View.GONE);
    }
}
