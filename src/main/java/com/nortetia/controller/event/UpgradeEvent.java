/*
 * Holds one flag, isForceUpgrade, which is false unless the sender sets it true.
 */
package com.nortetia.controller.event;

public class UpgradeEvent {
    public boolean isForceUpgrade = false;
}
