/*
 * Carries a single Integer mode in a public field, which may be null.
 */
package com.nortetia.controller.event;

public class Projector3DModeEvent {
    public Integer mode;

    public Projector3DModeEvent(Integer mode) {
        this.mode = mode;
    }
}
