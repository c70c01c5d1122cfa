/*
 * Key hooks, each returning whether it handled the key; BaseActivity maps key-up events onto them.
 */
package com.nortetia.controller.base.ui;

public interface OnKeyEventListener {
    boolean onKeyEnter();

    boolean onKeyBack();

    boolean onKeyMenu();

    boolean onKeyHome();

    boolean onKeyLeft();

    boolean onKeyRight();

    boolean onKeyUp();

    boolean onKeyDown();

    boolean onKeyDelete();
}
