/*
 * Starts with mode 100 and a non-null appName, while connectType starts at 0.
 */
package com.nortetia.controller.event;

public class SwitchModeEvent {

    public int mode = 100;
    public String appName = "";
    public int connectType;

}
