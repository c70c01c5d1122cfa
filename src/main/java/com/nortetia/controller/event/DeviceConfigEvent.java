/*
 * Bundles connection type, volume, mouse-mode flag and a key code as public fields.
 */
package com.nortetia.controller.event;

public class DeviceConfigEvent {
    public int connectionType;
    public int vol;
    public boolean mouseMode;
    public int keycode;
}
