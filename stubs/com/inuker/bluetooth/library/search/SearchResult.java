// Stand-in for BluetoothKit's SearchResult (com.inuker.bluetooth:library, not served): one advertising device.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public BluetoothDevice device;
    private final String name;

    public SearchResult(BluetoothDevice device, String name) {
        this.device = device;
        this.name = name;
    }

    /**
     * Gives the name passed in, not the device's as the library does.
     */
    public String getName() {
        return name;
    }

    public String getAddress() {
        return device.getAddress();
    }
}
