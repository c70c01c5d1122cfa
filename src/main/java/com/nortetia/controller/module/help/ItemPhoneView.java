/*
 * Row view for one phone contact. After inflation it looks up its child text views, and bind
 * copies a FeedbackContactModel's phone, country and work time into them while keeping the row
 * position, which the adapter reads back on click.
 */
package com.nortetia.controller.module.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nortetia.controller.R;

public class ItemPhoneView extends LinearLayout {

    private int position;
    private FeedbackContactModel data;

    TextView mPhoneNum;
    TextView mPhoneRegion;
    TextView mPhoneTime;
    TextView mTvMail;
    TextView mTvDesc;

    public ItemPhoneView(Context context) {
        super(context);
    }

    public ItemPhoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        mPhoneNum = findViewById(R.id.phone_num);
        mPhoneRegion = findViewById(R.id.phone_region);
        mPhoneTime = findViewById(R.id.phone_time);
        mTvMail = findViewById(R.id.tv_mail);
        mTvDesc = findViewById(R.id.work_time_desc);
    }

    public void bind(FeedbackContactModel data, int position) {
        this.data = data;
        // Data and position are stored before the null check, so a null item still reports its
        // position, but its texts keep whatever the recycled row showed before.
        this.position = position;

        if (data == null) {
            return;
        }

        mPhoneNum.setText(data.phone);
        // The country is wrapped in parentheses, so "US" shows as "(US)".
        mPhoneRegion.setText("(" + data.country + ")");
        mPhoneTime.setText(data.work_time);
    }

    public int getPositon() {
        return position;
    }
}
