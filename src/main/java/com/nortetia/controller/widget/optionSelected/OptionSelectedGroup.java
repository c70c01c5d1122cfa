/*
 * Lays out a horizontal row of tappable options in single-choice or multiple-choice mode, chosen
 * by a layout attribute. Options are appended one at a time with add, which keeps each row view
 * and its text view in two parallel lists. The shared index in those lists is the option's
 * position. A tap asks the listener first, and the group applies the change itself only when the
 * listener returns false.
 */
package com.nortetia.controller.widget.optionSelected;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nortetia.controller.R;

import java.util.ArrayList;

/**
 * 选项选择器组
 */
public class OptionSelectedGroup extends LinearLayout {

    /**
     * 单选
     **/
    private static final int TYPE_SINGLE_CHOICE = 1;
    /**
     * 多选
     **/
    private static final int TYPE_MULTIPLE_CHOICE = 2;

    /**
     * Single choice is the default when the attribute is absent.
     */
    private int mType = TYPE_SINGLE_CHOICE;

    private ArrayList<View> mItemViewList;
    private ArrayList<OptionSelectedTextView> mItemContentViewList;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public OptionSelectedGroup(Context context) {
        this(context, null);
    }

    public OptionSelectedGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionSelectedGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initConfig(attrs);
    }

    private void initConfig(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Option_Selected_Group);
        if (typedArray != null) {
            // Reads the first attribute of the Option_Selected_Group styleable. A value other than
            // 1 or 2 leaves both taps and setCheck without effect.
            mType = typedArray.getInt(0, TYPE_SINGLE_CHOICE);
            typedArray.recycle();
        }
        mItemViewList = new ArrayList<>();
        mItemContentViewList = new ArrayList<>();
    }

    /**
     * index only chooses the margins, and the option is always appended at the end. Callers should
     * therefore pass consecutive indexes from 0 and call clear before rebuilding.
     */
    public void add(String item, int index, boolean isLast) {
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_option_selected, null);
        final OptionSelectedTextView optionContentTv = (OptionSelectedTextView) itemView.findViewById(R.id.tv_option);
        optionContentTv.setText(item);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps change nothing. In single-choice mode a tap on an
                // option that is already checked is ignored, so tapping cannot uncheck it.
                if (mOnCheckedChangeListener != null) {
                    boolean isChecked = optionContentTv.isChecked();

                    if ((mType == TYPE_SINGLE_CHOICE && !isChecked) || (mType == TYPE_MULTIPLE_CHOICE)) {
                        int postion = mItemViewList.indexOf(itemView);
                        // The listener receives the state from before the tap. Returning true
                        // means the listener handles the change, and the group leaves the option
                        // as it is.
                        boolean result = mOnCheckedChangeListener.onItemChecked(v, postion, optionContentTv.isChecked());
                        if (!result) {
                            setCheck(postion, !isChecked);
                        }
                    }
                }
            }
        });
        mItemViewList.add(itemView);
        mItemContentViewList.add(optionContentTv);

        int marginStartPixelOffset = 0;
        // With qb_px_20 as D, the first option gets start 0 and end D, middle options get D and D,
        // and the last gets D and 0. A lone option (index 0 and last) gets 0 and 0.
        int marginEndPixelOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_20);
        if (index == 0) {
            marginStartPixelOffset = 0;
        } else {
            marginStartPixelOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_20);
            marginEndPixelOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_20);
        }

        if (isLast) {
            marginEndPixelOffset = 0;
        }

        // A zero width with weight 1 splits the row width equally among the options.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMarginStart(marginStartPixelOffset);
        params.setMarginEnd(marginEndPixelOffset);
        addView(itemView, params);
    }

    public void setCheck(int index, boolean isChecked) {
        // Out-of-range indexes are ignored, which includes every index on an empty group.
        if (index < 0 || index > (mItemContentViewList.size() - 1)) {
            return;
        }

        if (mType == TYPE_SINGLE_CHOICE) {
            // In single-choice mode, checking one option unchecks all the others in the same loop.
            // Unchecking touches only the given option.
            if (isChecked) {
                int count = mItemContentViewList.size();
                for (int i = 0; i < count; i++) {
                    if (i == index) {
                        mItemContentViewList.get(i).setChecked(isChecked);
                    } else {
                        mItemContentViewList.get(i).setChecked(false);
                    }
                }
            } else {
                mItemContentViewList.get(index).setChecked(isChecked);
            }
        } else if (mType == TYPE_MULTIPLE_CHOICE) {
            mItemContentViewList.get(index).setChecked(isChecked);
        }
    }

    /**
     * Changes only the visual state; no listener is notified.
     */
    public void setAllNotCheck() {
        int count = mItemContentViewList.size();
        for (int i = 0; i < count; i++) {
            mItemContentViewList.get(i).setChecked(false);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }


    public interface  OnCheckedChangeListener {
        boolean onItemChecked(View view, int position, boolean isChecked);
    }

    /**
     * The views and both lists are emptied together, so positions from indexOf stay aligned with
     * the view order.
     */
    public void clear() {
        this.removeAllViews();
        mItemContentViewList.clear();
        mItemViewList.clear();
    }
}
