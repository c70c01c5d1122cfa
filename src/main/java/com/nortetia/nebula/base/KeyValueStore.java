/*
 * Lazily built singleton that maps three fixed string keys to BaseDataImpl entries. Callers read
 * and write by key through unchecked casts, so the type a caller names must match the entry's
 * class, or a ClassCastException appears where the value is used.
 */
package com.nortetia.nebula.base;

import com.nortetia.nebula.base.entity.LoginData;
import com.nortetia.nebula.base.entity.NetData;
import com.nortetia.nebula.base.net.BaseDataImpl;
import com.nortetia.nebula.base.net.IDataModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keyed, encrypted and persisted store with listeners: one BaseDataImpl per key.
 */
public class KeyValueStore {
    private static KeyValueStore instance;

    /**
     * Insertion order is kept, so clear resets the entries in the order the constructor registers
     * them.
     */
    private final Map<String, BaseDataImpl<?>> entries = new LinkedHashMap<>();

    private KeyValueStore() {
        entries.put("key_sp_net", new BaseDataImpl<>("key_sp_net", NetData.class));
        entries.put("key_sp_login", new BaseDataImpl<>("key_sp_login", LoginData.class));
        entries.put("key_sp_user_info", new BaseDataImpl<>("key_sp_user_info", LoginData.class));
    }

    public static synchronized KeyValueStore getInstance() {
        if (instance == null) {
            instance = new KeyValueStore();
        }
        return instance;
    }

    /**
     * A key not registered in the constructor makes entries.get return null, and the call throws
     * NullPointerException; the same holds for setData and getData.
     */
    @SuppressWarnings("unchecked")
    public <T> void addListener(String key, IDataModel.IDataListener<T> listener) {
        ((BaseDataImpl<T>) entries.get(key)).addListener(listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void setData(String key, T data) {
        ((BaseDataImpl<T>) entries.get(key)).setData(data);
    }

    public void put(String key, Object data) {
        setData(key, data);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(String key) {
        return ((BaseDataImpl<T>) entries.get(key)).data;
    }

    /**
     * Resets every key to a fresh instance (the saved server too).
     */
    public void clear() {
        for (BaseDataImpl<?> entry : entries.values()) {
            entry.reset();
        }
    }
}
