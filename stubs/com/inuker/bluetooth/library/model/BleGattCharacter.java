// Stand-in for BluetoothKit's BleGattCharacter (com.inuker.bluetooth:library, not served).
package com.inuker.bluetooth.library.model;

import java.util.UUID;

/**
 * Keeps only the UUID, unlike the library.
 */
public class BleGattCharacter {
    private final UUID uuid;

    public BleGattCharacter(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return "BleGattCharacter{uuid=" + uuid + "}";
    }
}
