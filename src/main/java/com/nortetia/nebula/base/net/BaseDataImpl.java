/*
 * Keeps one cached object of type T in memory, saves it to shared preferences as encrypted JSON
 * and hands it to registered listeners. The constructor loads the saved copy, falling back to a
 * new instance built with the no-arg constructor when nothing usable is stored. setData replaces
 * the object and calls notifyListeners, which calls every listener and then saves. A listener
 * added later gets the current value at once, so it does not have to wait for the next change.
 */
package com.nortetia.nebula.base.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.nortetia.nebula.base.log.AppLog;

import common.CryptoUtil;
import common.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持数据缓存的实现类
 */
public class BaseDataImpl<T> implements IDataModel.IData<T> {
    /**
     * load and save both use this one key, so a value saved here is read back with the same key.
     */
    public static final String KEY_SECRETKEY = "SECRET_KEY_PLACEHOLDER";
    public List<IDataModel.IDataListener<T>> listens = new ArrayList<>();

    //缓存的数据
    public T data;
    public Class<T> clazz;
    public String KeySP;

    public BaseDataImpl(String keySP,Class<T>clazz){
        KeySP=keySP;
        this.clazz=clazz;
        //加载之前的缓存
        load();
    }

    @Override
    public void setData(T data) {
        // A null value is dropped here, so setData can never clear the cache and listeners are not
        // told.
        if(data==null){
            return ;
        }
        this.data = data;

        //通知其他的监听者数据变化了
        notifyListeners();
    }

    public void addListener(IDataModel.IDataListener<T> listener){
        if(listener!=null){
            listens.add(listener);
            //当新的监听者进来后，告诉对方上次设置的数据是什么
            listener.onData(data);
        }
    }

    public void notifyListeners(){
        if(data==null){
            return;
        }
        for(IDataModel.IDataListener<T> listener:listens){
            listener.onData(data);
        }
        // Saving comes after every listener has run, so each change is written once per
        // notification.
        save();
    }

    /**
     * 重置一份新的缓存
     */
    public void reset(){
        try{
            data=null;
            // A fresh object from the no-arg constructor goes through setData, so listeners get
            // the empty object and it overwrites the stored copy; if T has no usable no-arg
            // constructor, the error is logged and data stays null.
            data=clazz.newInstance();
            setData(data);
        }catch (IllegalAccessException |InstantiationException e) {
            AppLog.error("reset data error:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 加载数据
     */
    public void load() {
        try {
            String json = SpUtil.getString(KeySP, "");
            if (!TextUtils.isEmpty(json)) {
                json = CryptoUtil.decrypt(json, KEY_SECRETKEY);
                Gson gson = new Gson();
                data = gson.fromJson(json, clazz);
            }
        } catch (Exception e) {
        } finally {
            // A failure while reading, decrypting or parsing is swallowed and leaves data null, so
            // this fallback runs in those cases as well as when nothing is stored.
            if (data == null) {
                try {
                    data = clazz.newInstance();
                } catch (IllegalAccessException | InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存数据到Sp中
     */
    public void save() {
        if (data != null) {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            json = CryptoUtil.encrypt(json, KEY_SECRETKEY);
            SpUtil.putString(KeySP, json);
        } else {
            // This branch removes the stored entry; it is reached only when data is null.
            SpUtil.remove(KeySP);
        }
    }

}
