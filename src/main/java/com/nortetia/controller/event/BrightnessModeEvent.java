/*
 * Carries one nullable Integer, v1, in a public, writable field.
 */
package com.nortetia.controller.event;

public class BrightnessModeEvent {
    public Integer v1;

    public BrightnessModeEvent(Integer v1) {
        this.v1 = v1;
    }
}
