package com.weldelia.security.network;

import retrofit2.Retrofit;

/**
 * Gives the account server's Retrofit, as configured in NetworkClient.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public Retrofit getNormalRetrofit() {
        return NetworkClient.getInstance().getRetrofit();
    }
}
