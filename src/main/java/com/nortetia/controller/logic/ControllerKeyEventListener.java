/*
 * Callbacks for the four directions, Enter and a move with short x and y.
 */
package com.nortetia.controller.logic;

public interface ControllerKeyEventListener {
    boolean onKeyLeft();
    boolean onKeyRight();
    boolean onKeyUp();
    boolean onKeyDown();
    boolean onKeyEnter();
    boolean onKeyMove(short x, short y);
}
