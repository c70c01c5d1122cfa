/*
 * Callback that receives tracking events as a type name plus a field map.
 */
package com.obralia.metaframelibrary.utils;

import java.util.Map;

/**
 * 数据埋点回调
 */
public interface DataBuriedCallBack {

    void onBuryData(String typeName, Map<String, Object> mapInfo);
}
