// Stand-in for the Actions ibluz SDK (vendor jar, in no registry): where OTAUpdater hands its outgoing packets.
package com.actions.ibluz.ota.updater;

public interface OnSendOtaDataListener {
    void onSend(byte[] data);
}
