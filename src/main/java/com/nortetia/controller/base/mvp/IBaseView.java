/*
 * Contract a presenter relies on from its view: a context, loading indicators, and RxLifecycle
 * transformers and provider that tie subscriptions to the view's lifecycle.
 */
package com.nortetia.controller.base.mvp;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * MVP 的View层基类，由 BaseActivity / BaseFragment 实现
 */
public interface IBaseView {

    Context getContext();

    void showLoading();

    void hideLoading();

    <T> LifecycleTransformer<T> bindToDefaultLifecycle();

    <T> LifecycleTransformer<T> bindToLifecycleDestroy();

    LifecycleProvider getProvider();
}
