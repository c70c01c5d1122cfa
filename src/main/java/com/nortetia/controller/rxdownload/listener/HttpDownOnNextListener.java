package com.nortetia.controller.rxdownload.listener;

/**
 * des:下载回调
 */

public abstract class HttpDownOnNextListener<T> {
    /**
     * 成功后回调方法
     */
    public abstract void onNext(T t);

    /**
     * 开始下载
     */
    public abstract void onStart();


    /**
     * 完成下载
     */
    public abstract void onComplete();

    /**
     * 下载暂停
     */
    public void onPause(){
    };

    /**
     * 失败或者错误方法
     */
    public void onError(Throwable e) {
    }
    /**
     * 停止下载
     */
    public void onStop(){

    }

    /**
     * 更新下载进度
     */
    public abstract void updateProgress(long readLength, long countLength);

}
