/*
 * A single process-wide instance that builds the NetworkClient for a NetConfigBean and exposes its
 * Retrofit. configure releases the previous client, sets the base URL, wraps the bean in a
 * ClientConfigImpl and initialises the client with getInterceptor's list. getRetrofit and
 * getClientConfig return null until configure has run once. The country code is a static field
 * read by every ClientConfigImpl, so a code set before configure still reaches configs built
 * later.
 */
package com.nortetia.nebula.base.net;

import android.content.Context;

import client.ClientConfig;
import client.RequestConfig;

import com.weldelia.security.network.NetworkClient;
import com.weldelia.security.network.entity.NetConfigBean;
import com.nortetia.nebula.base.log.AppLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

public class NetManager {

    private Retrofit retrofit;

    private ClientConfigImpl clientConfig;

    /**
     * It is static so that the static nested ClientConfigImpl can read it without a NetManager
     * reference.
     */
    private static String countryCode;

    public void configure(Context context, NetConfigBean netConfigBean) {
        // Every call tears down the current client and rebuilds it from this bean's base URL and
        // config.
        NetworkClient.getInstance().release();
        NetworkClient.setBaseUrl(context, netConfigBean.baseUrl);
        clientConfig = new ClientConfigImpl(netConfigBean);
        NetworkClient.getInstance().init(context, clientConfig, getInterceptor());
        retrofit = NetworkClient.getInstance().getRetrofit();
    }

    /**
     * Holds a reference to the bean and does not copy it, so later field changes on that object
     * show up the next time getConfig runs.
     */
    private static class ClientConfigImpl implements ClientConfig {

        private final NetConfigBean netConfigBean;
        private RequestConfig config;

        @Override
        public RequestConfig createConfig() {
            // Builds a full config and caches it. After this, getConfig refreshes only the token,
            // user id hash, key and country code, and appName, deviceId and appVersion keep the
            // values read here.
            config = new RequestConfig();
            config.appName = netConfigBean.appName;
            config.deviceId = netConfigBean.deviceId;
            config.appVersion = netConfigBean.appVersion;
            config.authToken = netConfigBean.authToken;
            config.encryptKey = netConfigBean.encryptKey;
            config.countryCode = NetManager.countryCode;
            return config;
        }

        @Override
        public RequestConfig getConfig() {
            if (config != null) {
                config.authToken = netConfigBean.authToken;
                config.userIdHash = netConfigBean.userIdHash;
                config.encryptKey = netConfigBean.encryptKey;

                config.countryCode = NetManager.countryCode;
                return config;
            }
            // Before createConfig has run, each call returns a new partial config holding only
            // these four fields, and it is not cached.
            RequestConfig configResult = new RequestConfig();
            configResult.authToken = netConfigBean.authToken;
            configResult.userIdHash = netConfigBean.userIdHash;
            configResult.encryptKey = netConfigBean.encryptKey;
            configResult.countryCode = NetManager.countryCode;
            return configResult;
        }

        public void refreshCountryHeader(String countryCode) {
            if (config != null) {
                AppLog.debug("refreshCountryHeader --->:" + countryCode);
                config.countryCode = countryCode;
            }
            // Its return value is ignored; the call is used to copy current bean values into the
            // cached config.
            getConfig();
        }

        private ClientConfigImpl(NetConfigBean netConfigBean) {
            this.netConfigBean = netConfigBean;
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily
     * and only once.
     */
    private static class InnerClass {
        private static final NetManager instance = new NetManager();
    }

    public void setCountryCode(String countryCode) {
        if(clientConfig != null) {
            clientConfig.refreshCountryHeader(countryCode);
        }
        // Stored statically so that every later createConfig and getConfig call reads this code.
        this.countryCode = countryCode;
    }

    private NetManager() {
    }

    public static NetManager getInstance() {
        return InnerClass.instance;
    }

    public ClientConfigImpl getClientConfig() {
        return clientConfig;
    }


    /**
     * A new empty list is returned on every call, so configure adds no interceptors of its own.
     */
    public List<Interceptor> getInterceptor() {
        List<Interceptor> list = new ArrayList<>();

        return list;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
