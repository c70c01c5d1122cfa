/*
 * Holds a failure kind in failType, one of the two constants, defaulting to WIFI_CONNECT_FAIL (1).
 */
package com.nortetia.controller.event;

public class ConnectFailEvent {

    public static final int WIFI_CONNECT_FAIL = 1;
    public static final int BLE_CONNECT_FAIL = 2;
    public int failType = WIFI_CONNECT_FAIL;

}
