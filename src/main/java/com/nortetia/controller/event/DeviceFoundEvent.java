/*
 * Wraps one CapsuleDevice in a public field, null until a sender sets it.
 */
package com.nortetia.controller.event;

import com.nortetia.controller.ui.CapsuleDevice;

public class DeviceFoundEvent {
    public CapsuleDevice device;
}
