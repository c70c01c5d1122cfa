/*
 * A text view that keeps its own checked flag and shows it by switching its text color and
 * background between the pressed and default color resources.
 */
package com.nortetia.controller.widget.optionSelected;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.nortetia.controller.R;

/**
 * 选项选择器
 */
public class OptionSelectedTextView extends AppCompatTextView {
    private boolean isChecked = false;

    public OptionSelectedTextView(Context context) {
        this(context, null);
    }

    public OptionSelectedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionSelectedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Applies the default colors on creation, which replaces any text color or background set
        // in XML.
        setChecked(false);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        // The colors are refreshed on every call, even when the flag does not change.
        this.isChecked = isChecked;
        refreshIcon();
    }

    public void refreshIcon() {
        if (isChecked()) {
            setTextColor(getResources().getColor(R.color.text_radio_setting_press));
            setBackgroundResource(R.color.radio_setting_background_press);
        } else {
            setTextColor(getResources().getColor(R.color.text_radio_setting_default));
            setBackgroundResource(R.color.radio_setting_background_default);
        }
    }
}
