/*
 * Declares the setter side and the change-listener side of a cached data model.
 */
package com.nortetia.nebula.base.net;

/**
 * 数据缓存的模型，相当于一个MVP的m的一个接口
 */
public interface IDataModel {
    /**
     * 数据需要实现的接口
     */
    interface IData<T>{
        void setData(T data);
    }

    /**
     * 数据变化后的监听回调
     */
    interface IDataListener<T>{
        void onData(T data);
    }
}
