/*
 * Wraps a volume passed to the constructor; as an Integer it may be null.
 */
package com.nortetia.controller.event;

public class DeviceVolumeEvent {

    public Integer vol;

    public DeviceVolumeEvent(Integer vol) {
        this.vol = vol;
    }
}
