/*
 * Base presenter that keeps its view from construction until onDestroy clears it; after that
 * getView and getContext return null.
 */
package com.nortetia.controller.base.mvp;

import android.content.Context;

/**
 * MVP 的Presenter层基类：持有View，构造时调用 onStart，onDestroy 时释放View
 */
public abstract class BasePresenter<V extends IBaseView> {

    protected V mView;

    public BasePresenter(V view) {
        mView = view;
        // onStart runs inside this constructor, before a subclass's own field initialisers have
        // run.
        onStart();
    }

    public abstract void onStart();

    public V getView() {
        return mView;
    }

    public Context getContext() {
        return mView == null ? null : mView.getContext();
    }

    public void onDestroy() {
        mView = null;
    }
}
