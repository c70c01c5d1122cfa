/*
 * Shows a fixed hint screen whose one OK button closes it, with no presenter and no data to load.
 */
package com.nortetia.controller.module.restart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jaeger.library.StatusBarUtil;
import com.nortetia.controller.R;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.news.BaseActivity;

public class RestartD3000DeviceHintActivity extends BaseActivity {

    private Button mOkBtn;

    /**
     * Launches with a plain explicit intent carrying no extras or flags, so an Activity context
     * should be passed.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RestartD3000DeviceHintActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mOkBtn = findViewById(R.id.button_ok);
        // Colours the status bar with the transparent colour resource at alpha 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
    }

    @Override
    protected void initEvent() {
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_restart_d3000_device_hint;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter backs this screen, so the base class receives null.
        return null;
    }
}
