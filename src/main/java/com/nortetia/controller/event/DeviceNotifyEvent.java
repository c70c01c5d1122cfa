/*
 * Collects a device's connection type, two info objects, a simulation flag and optional sizes; the
 * boxed Integer fields stay null when unset, unlike the plain int connectType, which starts at 0.
 */
package com.nortetia.controller.event;

import com.nortetia.controller.logic.DeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceInfo;

public class DeviceNotifyEvent {
    public int connectType;
    public DeviceInfo deviceInfo;
    public boolean isSimulation;
    public SmartDeviceInfo smartDeviceInfo;
    public Integer vol;
    public Integer windowWidth;
    public Integer windowHeight;

    public Integer versionCode;
}
