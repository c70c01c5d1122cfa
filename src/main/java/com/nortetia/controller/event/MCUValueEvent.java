package com.nortetia.controller.event;

/**
 * State the projector's MCU reports: v1 the light mode, v2 the brightness, v3 the colour
 * temperature. Read from the device's reply frame by field name.
 */
public class MCUValueEvent {
    public Integer v1;
    public Integer v2;
    public Integer v3;

    public MCUValueEvent(Integer v1, Integer v2, Integer v3) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
    }
}
