/*
 * Shared constants: a string key for the run mode and a network timeout value.
 */
package com.nortetia.controller.base;

public interface Constants {

    /**
     *当前使用的网络
     */
    String CURRENT_RUN_MODE = "CURRENT_RUN_MODE";

    int NETWORK_TIMEOUT_SECS = 15;
}
