/*
 * Entry screen that shows nothing itself: as soon as data setup runs, it sends the user to the
 * legal terms until they have been accepted, and otherwise straight to the home screen.
 */
package com.nortetia.controller.module.splash;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.nortetia.controller.R;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.legal.LegalActivity;
import com.nortetia.controller.utils.SpUtils;

/**
 * 启动页：未接受条款时进入条款页，否则进入首页
 */
public class SplashActivity extends BaseActivity<SplashContract.Presetner> implements SplashContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashContract.Presetner initPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        if (SpUtils.getInstance().isAcceptLegalProvisions()) {
            HomeActivity.startActivity(this);
        } else {
            LegalActivity.startActivity(this);
        }
        // Finishing after the start keeps this screen out of the back stack, so Back from either
        // target does not return here.
        finish();
    }

    @Override
    protected void initEvent() {
    }
}
