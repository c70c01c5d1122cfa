/*
 * Wraps one nullable Integer, v1, in a public field.
 */
package com.nortetia.controller.event;

public class BrightnessAdaptationEvent {
    public Integer v1;

    public BrightnessAdaptationEvent(Integer v1) {
        this.v1 = v1;
    }
}
