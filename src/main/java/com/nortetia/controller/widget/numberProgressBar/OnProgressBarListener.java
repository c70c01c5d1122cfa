/*
 * Callback that receives a progress bar's current value together with its maximum.
 */
package com.nortetia.controller.widget.numberProgressBar;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
