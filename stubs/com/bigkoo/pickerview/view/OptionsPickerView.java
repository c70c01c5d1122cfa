// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served): a one-column
// options picker shown as a dialog with a NumberPicker and a submit button.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    public String title = "";
    public int titleColor = 0xFF000000;
    public String submitText = "OK";
    public int submitColor = 0xFF000000;
    /**
     * This stub never applies the colour to the NumberPicker. Android-PickerView uses it for the
     * item on the centre line.
     */
    public int textColor = 0xFF000000;
    private List<T> items = new ArrayList<>();
    private int selected;
    private Dialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void show() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        NumberPicker picker = new NumberPicker(context);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(labels);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, labels.length - 1));
        picker.setValue(Math.min(selected, Math.max(0, labels.length - 1)));
        Button submit = new Button(context);
        submit.setText(submitText);
        submit.setTextColor(submitColor);
        box.addView(titleView);
        box.addView(picker);
        box.addView(submit);
        dialog = new Dialog(context);
        dialog.setContentView(box);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            // There is one column only, so options2 and options3 are always 0 here.
            // Android-PickerView passes the chosen index of each linked column.
            listener.onOptionsSelect(picker.getValue(), 0, 0, v);
        });
        dialog.show();
    }
}
