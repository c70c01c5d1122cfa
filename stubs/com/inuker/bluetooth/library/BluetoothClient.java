// Stand-in for BluetoothKit's BluetoothClient (com.inuker.bluetooth:library, not served). It reaches one
// simulated device, SimulatedProjector: searches find it and connects give its GATT profile while it is in
// range (else they fail), writes go to it and its replies come back through notify. Searches also find
// the simulated D3000 speaker (SimulatedD3000Speaker) while it is in range. Callbacks run on
// the main looper, as the library's do.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BluetoothClient {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;

    static final List<BleConnectStatusListener> sStatusListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SearchResponse mSearchResponse;
    private Runnable mSearchStop;

    /**
     * The context is ignored; every call below acts on SimulatedProjector or SimulatedD3000Speaker
     * state, not on a real device.
     */
    public BluetoothClient(Context context) {
    }

    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        mSearchResponse = response;
        response.onSearchStarted();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSearchResponse == response && SimulatedProjector.inRange) {
                    response.onDeviceFounded(new SearchResult(BluetoothAdapter.getDefaultAdapter()
                            .getRemoteDevice(SimulatedProjector.address), SimulatedProjector.name));
                }
                SimulatedD3000Speaker speaker = SimulatedD3000Speaker.get();
                if (mSearchResponse == response && speaker.inRange) {
                    response.onDeviceFounded(new SearchResult(BluetoothAdapter.getDefaultAdapter()
                            .getRemoteDevice(speaker.address), speaker.name));
                }
            }
        });
        mSearchStop = new Runnable() {
            @Override
            public void run() {
                mSearchResponse = null;
                response.onSearchStopped();
            }
        };
        mHandler.postDelayed(mSearchStop, request.getDuration());
    }

    public void stopSearch() {
        if (mSearchResponse != null) {
            SearchResponse response = mSearchResponse;
            mSearchResponse = null;
            mHandler.removeCallbacks(mSearchStop);
            response.onSearchCanceled();
        }
    }

    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any address but the projector's fails, including the speaker's that search
                // reports, and the options are ignored; the library connects any reachable device
                // and applies the timeout and retries.
                if (!SimulatedProjector.address.equalsIgnoreCase(mac) || !SimulatedProjector.inRange) {
                    response.onResponse(REQUEST_FAILED, null);
                    return;
                }
                SimulatedProjector.connected = true;
                BleGattService service = new BleGattService(SimulatedProjector.SERVICE,
                        Collections.singletonList(new BleGattCharacter(SimulatedProjector.WRITE)));
                response.onResponse(REQUEST_SUCCESS, new BleGattProfile(Collections.singletonList(service)));
                fireStatus(mac, STATUS_CONNECTED);
            }
        });
    }

    public void disconnect(String mac) {
        if (SimulatedProjector.address.equalsIgnoreCase(mac) && SimulatedProjector.connected) {
            SimulatedProjector.connected = false;
            SimulatedProjector.notifyResponse = null;
            fireStatus(mac, STATUS_DISCONNECTED);
        }
    }

    private static void fireStatus(String mac, int status) {
        for (BleConnectStatusListener listener : new ArrayList<>(sStatusListeners)) {
            listener.onConnectStatusChanged(mac, status);
        }
    }

    public int getConnectStatus(String mac) {
        return SimulatedProjector.address.equalsIgnoreCase(mac) && SimulatedProjector.connected
                ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * This does nothing here; the library refreshes the device's GATT cache.
     */
    public void refreshCache(String mac) {
    }

    /**
     * The mac is ignored, so a listener hears status changes for every address; the library keeps
     * listeners per device.
     */
    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (!sStatusListeners.contains(listener)) {
            sStatusListeners.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        sStatusListeners.remove(listener);
    }

    public void notify(String mac, UUID service, UUID character, final BleNotifyResponse response) {
        boolean ok = SimulatedProjector.address.equalsIgnoreCase(mac) && SimulatedProjector.connected
                && SimulatedProjector.SERVICE.equals(service) && SimulatedProjector.WRITE.equals(character);
        if (ok) {
            SimulatedProjector.notifyResponse = response;
        }
        // The result arrives on the caller's thread before notify returns; the library posts it to
        // the main thread.
        response.onResponse(ok ? REQUEST_SUCCESS : REQUEST_FAILED);
        if (ok) {
            // The projector announces itself once notifications are on.
            SimulatedProjector.sendDeviceInfo();
        }
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, final BleWriteResponse response) {
        final boolean ok = SimulatedProjector.address.equalsIgnoreCase(mac) && SimulatedProjector.connected;
        if (ok) {
            SimulatedProjector.receive(value);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(ok ? REQUEST_SUCCESS : REQUEST_FAILED);
            }
        });
    }
}
