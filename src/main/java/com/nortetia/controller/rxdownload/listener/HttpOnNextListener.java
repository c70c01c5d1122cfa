/*
 * Abstract subscriber callback: subclasses must handle a typed result, and every other hook
 * defaults to doing nothing.
 */
package com.nortetia.controller.rxdownload.listener;

import rx.Observable;

/**
 * des:订阅回调
 */

public abstract class HttpOnNextListener<T> {
    /**
     * 成功后回调方法
     *
     * @param resulte
     */


    public abstract void onNext(T resulte);


    /**
     * Overload that receives a raw Observable; it has no effect unless a subclass overrides it.
     */
    public void onNext(Observable observable) {
    }


    public void onCancel() {
    }

    public void onCacheNext(String string) {
    }



    /**
     * 失败或者错误方法
     */
    public void onError(Throwable e) {
    }
}
