// Stand-in for the Actions ibluz SDK (vendor jar, in no registry): the command channel over a
// connected speaker link. Commands and custom data go to the simulated speaker; its answers come
// back through the listeners on the main thread.
package com.actions.ibluz.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.factory.SimulatedD3000Speaker;

public class BluzManager {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private SimulatedD3000Speaker mSpeaker;
    private BluzManagerData.OnCustomCommandListener mCustomCommandListener;
    private BluzManagerData.OnCustomDataListener mCustomDataListener;
    private BluzManagerData.OnGlobalUIChangedListener mGlobalUIChangedListener;

    public BluzManager(Context context, IBluzDevice device, final BluzManagerData.OnManagerReadyListener listener) {
        mSpeaker = (SimulatedD3000Speaker) device;
        mSpeaker.attach(this);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSpeaker != null && listener != null) {
                    listener.onReady();
                }
            }
        });
    }

    /**
     * Command key: the command group in the high byte, the command code in the low byte.
     */
    public static int buildKey(int group, int code) {
        return ((group & 0xff) << 8) | (code & 0xff);
    }

    public void sendCustomCommand(int key, int param1, int param2, byte[] data) {
        if (mSpeaker != null) {
            mSpeaker.onCustomCommand(key, param1, param2, data);
        }
    }

    public void sendCustomData(byte[] data) {
        if (mSpeaker != null) {
            mSpeaker.onCustomData(data);
        }
    }

    public void setVolume(int volume) {
        if (mSpeaker != null) {
            mSpeaker.setVolume(volume);
        }
    }

    public void setForeground(boolean foreground) {
        if (mSpeaker != null) {
            mSpeaker.setAppForeground(foreground);
        }
    }

    public void setSystemTime() {
        if (mSpeaker != null) {
            mSpeaker.setClock(System.currentTimeMillis());
        }
    }

    public void release() {
        if (mSpeaker != null) {
            mSpeaker.detach(this);
            mSpeaker = null;
        }
    }

    public void setOnCustomCommandListener(BluzManagerData.OnCustomCommandListener listener) {
        mCustomCommandListener = listener;
    }

    public void setOnCustomDataListener(BluzManagerData.OnCustomDataListener listener) {
        mCustomDataListener = listener;
    }

    public void setOnGlobalUIChangedListener(BluzManagerData.OnGlobalUIChangedListener listener) {
        mGlobalUIChangedListener = listener;
    }

    public void setOnMessageListener(BluzManagerData.OnMessageListener listener) {
    }

    public void setOnHotplugChangedListener(BluzManagerData.OnHotplugChangedListener listener) {
    }

    public void setOnDAEChangedListener(BluzManagerData.OnDAEChangedListener listener) {
    }

    /**
     * Called by the speaker: a command answer or log packet.
     */
    public void deliverCustomCommand(final int key, final int param1, final int param2, final byte[] data) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCustomCommandListener != null) {
                    mCustomCommandListener.onReady(key, param1, param2, data);
                }
            }
        });
    }

    /**
     * Called by the speaker: raw data (the OTA channel).
     */
    public void deliverCustomData(final byte[] data) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCustomDataListener != null) {
                    mCustomDataListener.onReady(data);
                }
            }
        });
    }

    /**
     * Called by the speaker when its volume changes.
     */
    public void deliverVolume(final int volume) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGlobalUIChangedListener != null) {
                    mGlobalUIChangedListener.onVolumeChanged(volume, volume == 0);
                }
            }
        });
    }
}
