/*
 * Process-wide network configuration, which must be set through init or initWithStream before use.
 * Either call stores a Context provider, the JsonAdapter and an optional stream, initialises MMKV,
 * and passes the header and config to NetworkConfigHolder. Reading contextProvider or jsonAdapter
 * earlier throws UninitializedPropertyAccessException.
 */
package com.nortetia.zxnetworklib.manager

import android.content.Context
import com.tencent.mmkv.MMKV
import com.nortetia.zxnetworklib.config.CommonConfig
import com.nortetia.zxnetworklib.config.CommonHeader
import json.JsonAdapter
import java.io.InputStream

object NetworkConfigManager {
    lateinit var contextProvider: () -> Context

    /**
     * 解析器配置
     */
    lateinit var jsonAdapter: JsonAdapter
    private var stream: InputStream? = null

    fun init(
        context: Context,
        jsonAdapter: JsonAdapter,
        commonHeader: CommonHeader = CommonHeader(),
        commonConfig: CommonConfig = CommonConfig(),
    ) {
        // Same setup as initWithStream, with no stream stored.
        initWithStream(context, jsonAdapter, commonHeader, commonConfig, null)
    }

    fun initWithStream(
        context: Context,
        jsonAdapter: JsonAdapter,
        commonHeader: CommonHeader = CommonHeader(),
        commonConfig: CommonConfig = CommonConfig(),
        stream: InputStream? = null,
    ) {
        contextProvider = { context.applicationContext } // 使用 lambda 动态获取 Context
        MMKV.initialize(context)
        NetworkConfigHolder.setCommonConfig(commonConfig)
        NetworkConfigHolder.setCommonHeader(commonHeader)
        this.jsonAdapter = jsonAdapter
        this.stream = stream
    }
}
