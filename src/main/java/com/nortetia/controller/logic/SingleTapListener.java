/*
 * Single-method callback whose onKeyEnter matches ControllerKeyEventListener's.
 */
package com.nortetia.controller.logic;

public interface SingleTapListener {
    boolean onKeyEnter();
}
