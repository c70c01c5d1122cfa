// Stand-in for the device behind the Actions ibluz SDK: a plain simulated D3000 speaker.
// BLE scans (BluetoothClient) find it under its name and address while it is in range.
// It connects to whatever device the app asks for while the phone's Bluetooth is on and it is in range
// (else a connect gets no answer), keeps mode, EQ, surround, bass, treble and volume, answers the
// custom commands the app sends (group 3 = query, group 2 = set), reports each change as a log
// packet (answer key group 5, code 0x92), takes OTA firmware data and records everything it got.
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.manager.BluzManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SimulatedD3000Speaker implements IBluzDevice {

    private static SimulatedD3000Speaker sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnConnectionListener mConnectionListener;
    private BluetoothDevice mConnectedDevice;
    private BluzManager mManager;

    /** Sound state: mode 0 FTV .. 4 AUX, eq 0 music / 1 movie / 2 voice, surround 0/1. */
    public int mode = 1;
    public int eq = 0;
    public int surround = 0;
    public int bass = 3;
    public int treble = 3;
    public int volume = 8;
    /** Firmware: rom version (3 ascii digits), dsp, ep and touch chip versions, main module (4 ascii). */
    public String romVersion = "085";
    public int dspVersion = 0x12;
    public int epVersion = 3;
    public int touchVersion = 2;
    public String moduleVersion = "2825";

    /** What the speaker got: each custom command as {key, param1, param2}, and the firmware. */
    public final List<int[]> receivedCommands = new ArrayList<>();
    public final ByteArrayOutputStream receivedFirmware = new ByteArrayOutputStream();
    public int rebootCount;
    public boolean inRange = true;
    public String name = "D3000-0421";
    public String address = "00:11:22:33:04:21";

    public static synchronized SimulatedD3000Speaker get() {
        if (sInstance == null) {
            sInstance = new SimulatedD3000Speaker();
        }
        return sInstance;
    }

    /** A speaker fresh from the box (a new test). */
    public static synchronized void reset() {
        sInstance = null;
    }

    @Override
    public void connect(final BluetoothDevice device) {
        if (!isEnabled() || !inRange) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mConnectedDevice = device;
                if (mConnectionListener != null) {
                    mConnectionListener.onConnected(device);
                }
            }
        });
    }

    @Override
    public void disconnect(final BluetoothDevice device) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnectedDevice == null) {
                    return;
                }
                mConnectedDevice = null;
                if (mConnectionListener != null) {
                    mConnectionListener.onDisconnected(device);
                }
            }
        });
    }

    @Override
    public void retry(BluetoothDevice device) {
        connect(device);
    }

    @Override
    public void release() {
        mConnectionListener = null;
        mConnectedDevice = null;
    }

    @Override
    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    @Override
    public BluetoothDevice getConnectedA2dpDevice() {
        return mConnectedDevice;
    }

    @Override
    public void setConnectionTimeout(int timeoutMillis) {
    }

    @Override
    public void setConnectDataChanelBackgroundSupport(boolean support) {
    }

    @Override
    public void setOnDiscoveryListener(OnDiscoveryListener listener) {
    }

    @Override
    public void setOnConnectionListener(OnConnectionListener listener) {
        mConnectionListener = listener;
    }

    @Override
    public void setOnBleConnectionStateChangeListener(OnBleConnectionStateChangeListener listener) {
    }

    /* ---- the command channel (called by BluzManager) ---- */

    public void attach(BluzManager manager) {
        mManager = manager;
    }

    public void detach(BluzManager manager) {
        if (mManager == manager) {
            mManager = null;
        }
    }

    public void setAppForeground(boolean foreground) {
    }

    public void setClock(long millis) {
    }

    public void setVolume(int value) {
        volume = value;
        if (mManager != null) {
            mManager.deliverVolume(value);
        }
        reportEq();
    }

    public void onCustomCommand(int key, int param1, int param2, byte[] data) {
        receivedCommands.add(new int[]{key, param1, param2});
        int group = key >> 8;
        int code = key & 0xff;
        if (group == 3 && code == 0x91) {
            answer(0x91, new byte[]{(byte) mode, (byte) eq, (byte) surround, (byte) bass, (byte) treble,
                    (byte) dspVersion, (byte) epVersion, (byte) touchVersion, (byte) volume});
        } else if (group == 3 && code == 0x90) {
            byte[] rom = romVersion.getBytes();
            answer(0x90, new byte[]{rom[0], rom[1], rom[2], (byte) dspVersion, (byte) epVersion, (byte) touchVersion});
            byte[] module = new byte[8];
            System.arraycopy(moduleVersion.getBytes(), 0, module, 4, 4);
            answer(0x70, module);
        } else if (group == 2 && code == 0x50) {
            // a key: param1 Android key code, param2 1 = down, 2 = up
            if (param2 == 1) {
                answer(0x92, new byte[]{5, (byte) keyLogCode(param1)});
            }
        } else if (group == 2 && code == 0x55) {
            setVolume(param2);
        } else if (group == 2 && code == 0x53) {
            mode = param1;
            answer(0x92, new byte[]{1, (byte) mode});
        } else if (group == 2 && code == 0x52) {
            eq = param1;
            reportEq();
        } else if (group == 2 && code == 0x51) {
            if (param1 == 1) {
                treble = param2;
            } else if (param1 == 2) {
                bass = param2;
            }
            reportEq();
        } else if (group == 2 && code == 0x54) {
            surround = param1;
            reportEq();
        }
    }

    private void reportEq() {
        answer(0x92, new byte[]{2, (byte) eq, (byte) surround, (byte) bass, (byte) treble, (byte) volume});
    }

    /** The speaker's own key numbering in its log. */
    private static int keyLogCode(int androidKeyCode) {
        switch (androidKeyCode) {
            case 19: return 11;
            case 20: return 12;
            case 21: return 13;
            case 22: return 14;
            case 23: return 15;
            case 3: return 16;
            case 4: return 17;
            case 82: return 18;
            case 26: return 1;
            case 85: return 6;
            case 87: return 9;
            case 88: return 10;
            default: return 0;
        }
    }

    private void answer(int code, byte[] data) {
        if (mManager != null) {
            mManager.deliverCustomCommand(BluzManager.buildKey(5, code), 0, 0, data);
        }
    }

    /** The OTA channel, see OTAUpdater. */
    public void onCustomData(byte[] data) {
        if (data == null || data.length == 0 || mManager == null) {
            return;
        }
        int type = data[0] & 0xff;
        if (type == 0x01) {
            byte[] version = (romVersion + "\0" + moduleVersion).getBytes();
            byte[] packet = new byte[version.length + 1];
            packet[0] = (byte) 0x81;
            System.arraycopy(version, 0, packet, 1, version.length);
            mManager.deliverCustomData(packet);
        } else if (type == 0x02 && data.length > 4) {
            receivedFirmware.write(data, 4, data.length - 4);
            mManager.deliverCustomData(new byte[]{(byte) 0x82, data[1], data[2], data[3]});
        } else if (type == 0x03) {
            rebootCount++;
        } else if (type == 0x04) {
            receivedFirmware.reset();
        }
    }
}
