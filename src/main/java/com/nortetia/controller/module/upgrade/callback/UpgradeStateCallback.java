/*
 * Listener for firmware upgrade progress, error messages and completion.
 */
package com.nortetia.controller.module.upgrade.callback;

public interface UpgradeStateCallback {
    void onUpdateProgress(double progress);
    void onUpdateError(String message);
    void onUpdateComplete();
}
