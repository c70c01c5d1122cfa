/*
 * Service and characteristic UUID strings that BleLogic uses for notifications and writes.
 */
package com.nortetia.controller.logic;

public class BleProtocol {
    // ble 服务的UUID
    public static final String UUID_SERVICE = "000028F2-0000-1000-8000-00805f9b34fb";
    // ble char的UUID
    public static final String UUID_CHAR_WRITE = "00002AFC-0000-1000-8000-00805f9b34fb";
}
