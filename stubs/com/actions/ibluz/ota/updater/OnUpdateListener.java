// Stand-in for the Actions ibluz SDK (vendor jar, in no registry): progress of an OTA update.
package com.actions.ibluz.ota.updater;

public interface OnUpdateListener {
    /**
     * progress blocks of total blocks (512 bytes each) of the part with index task are sent.
     */
    void onUpdateProgress(int progress, int total, int task);

    void onUpdateError(int error);

    void onUpdateComplete();
}
