/*
 * Template activity that fixes the setup order for subclasses and supplies the lifecycle hooks the
 * view interface needs. onCreate calls preInit, sets the layout, creates the presenter, then runs
 * initView, initData and initEvent, so views exist before data and listeners use them. onDestroy
 * hands teardown to the presenter and drops the reference.
 */
package com.nortetia.controller.base.news;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;

/**
 * activity 基类
 */

public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements IBaseView {

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preInit();
        setContentView(getLayoutId());
        // The presenter is created after the layout is set and before initView, so initView,
        // initData and initEvent can all use mPresenter.
        mPresenter = initPresenter();
        initView();
        initData(savedInstanceState);
        initEvent();
    }

    protected abstract int getLayoutId();

    /**
     * Optional hook that runs after super.onCreate and before setContentView; it is empty by
     * default.
     */
    protected void preInit(){

    }

    protected abstract P initPresenter();

    protected abstract void initView();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void initEvent();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers initPresenter returning null; the field is then cleared so this
        // activity no longer holds the destroyed presenter.
        if (mPresenter!=null){
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    /**
     * 返回
     */
    public void onBack(){
        finish();
    }

    @Override
    public <T> LifecycleTransformer<T> bindToDefaultLifecycle() {
        // RxLifecycle's bindToLifecycle ends the stream at the event that pairs with the one it
        // was bound in; for example, a stream bound in onStart ends at onStop.
        return  bindToLifecycle();
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycleDestroy() {
        // This stream ends only at DESTROY, whatever state the activity was in when it was bound.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public LifecycleProvider getProvider() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
