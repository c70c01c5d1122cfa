/*
 * Listener for socket status, missing storage permission, photo sending and play-now events.
 */
package com.obralia.metaframelibrary.utils;

public interface MetaCallBack {
    void onSocketStatusChanged(Enum variable);
    void onDeviceNoStoragePermission();
    void onSendPhotoStart();
    void onPlayNow();
}
