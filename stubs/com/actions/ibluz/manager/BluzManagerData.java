// Stand-in for the Actions ibluz SDK (vendor jar, in no registry): the BluzManager listener types.
package com.actions.ibluz.manager;

/**
 * Holds the callback interfaces that BluzManager's constructor and setters take; CallbackListener
 * declares no methods and appears only as an onDialog argument.
 */
public class BluzManagerData {

    public interface OnManagerReadyListener {
        void onReady();
    }

    public interface OnCustomCommandListener {
        void onReady(int key, int param1, int param2, byte[] data);
    }

    public interface OnCustomDataListener {
        void onReady(byte[] data);
    }

    public interface OnDAEChangedListener {
        void onDAEModeChanged(int mode);

        void onDAEOptionChanged(byte option);
    }

    public interface OnGlobalUIChangedListener {
        void onBatteryChanged(int percent, boolean charging);

        void onEQChanged(int eq);

        void onModeChanged(int mode);

        void onVolumeChanged(int volume, boolean muted);
    }

    public interface OnHotplugChangedListener {
        void onAntennaChanged(boolean external);

        void onCardChanged(boolean plugged);

        void onLineinChanged(boolean plugged);

        void onUSBSoundChanged(boolean plugged);

        void onUhostChanged(boolean plugged);
    }

    public interface CallbackListener {
    }

    public interface OnMessageListener {
        void onCancel();

        void onDialog(int msg, int cancelEnable, CallbackListener callback);

        void onToast(int msg);
    }
}
