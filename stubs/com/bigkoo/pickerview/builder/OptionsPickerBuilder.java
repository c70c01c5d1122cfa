// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served): builder of
// the options picker (title, submit text, colours, first selection).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final OptionsPickerView view;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        view = new OptionsPickerView(context, listener);
    }

    public OptionsPickerBuilder setTitleText(String title) {
        view.title = title;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        view.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        view.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        view.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        view.textColor = color;
        return this;
    }

    /**
     * The colour is ignored here. In Android-PickerView it sets the text colour of the items off
     * the centre line.
     */
    public OptionsPickerBuilder setTextColorOut(int color) {
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        view.setSelectOptions(option1);
        return this;
    }

    public OptionsPickerView build() {
        return view;
    }
}
