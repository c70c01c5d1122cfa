package com.nortetia.controller.d3000;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.google.gson.Gson;
import com.nortetia.controller.NetRequestManager;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.sun.net.httpserver.HttpServer;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Shared steps of the D3000 tests: the simulated speaker in range, the phone's Bluetooth on, and a
 * display API on 127.0.0.1 that answers the firmware check and serves files.
 */
public class D3000TestSupport {

    /** Firmware check answer: ROM 100 with newer chips, for a speaker on ROM 085. */
    public static final String ROM_CHECK_100 = "{\"rom_version\":100,\"version_name\":\"V1.0.0\","
                + "\"version_desc\":\"{\\\"ic_main\\\":\\\"2826\\\",\\\"ic_dsp\\\":\\\"13\\\",\\\"ic_ep\\\":\\\"4\\\","
                + "\\\"ic_touch\\\":\\\"3\\\",\\\"description\\\":\\\"Better bass\\\"}\","
                + "\"patch_package\":{\"file_path\":\"http://127.0.0.1/none\"}}";

    /** path -> body served by the local display API. */
    public static final Map<String, byte[]> served = new HashMap<>();
    private static HttpServer server;

    public static SimulatedD3000Speaker speakerInRange() {
        DeviceControllerManager.getInstance().releaseAll();
        SimulatedD3000Speaker.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return SimulatedD3000Speaker.get();
    }

    /** The speaker as the connection screen saved it: its address, name and the D3000 category. */
    public static SmartDeviceInfo speakerInfo(Context context) throws Exception {
        SmartDeviceTypeInfo d3000 = null;
        for (SmartDeviceTypeInfo type : new Gson().fromJson(new InputStreamReader(
                context.getAssets().open("devices_category")), SmartDeviceTypeInfo[].class)) {
            if (type.getConnectionType() == 3) {
                d3000 = type;
            }
        }
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:04:21");
        shadowOf(device).setName("D3000-0421");
        SmartDeviceInfo info = new SmartDeviceInfo();
        info.setDeviceFullName("D3000-0421");
        info.setDeviceAddress(device.getAddress());
        info.setDeviceType(3);
        info.setDeviceTypeInfo(d3000);
        info.setBluetoothDevice(device);
        return info;
    }

    /** Connects the speaker and readies its command channel, as the remote screen does. */
    public static void connectAndInit(Context context, SmartDeviceInfo info) throws Exception {
        final boolean[] ready = {false};
        DeviceControllerManager.getInstance().connectSmartDevice(info, context);
        waitFor(() -> SimulatedD3000Speaker.get().getConnectedDevice() != null);
        DeviceControllerManager.getInstance().initDeviceCtrollerCenter(info.getDeviceTypeInfo(), context,
                isReady -> ready[0] = isReady);
        waitFor(() -> ready[0]);
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /** Starts the display API stand-in for these tests and points the app at it. */
    public static void startDisplayApi(String romCheckAnswer) throws Exception {
        served.put("/v1/display/upgrade/rom/fetch-rom-upgrade", romCheckAnswer.getBytes("UTF-8"));
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = served.get(exchange.getRequestURI().getPath());
                exchange.getRequestBody().readAllBytes();
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            server.start();
        }
        NetRequestManager.BASE_URL = baseUrl();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The IBaseView part of the screens, for the presenters under test. */
    public static class BaseView implements IBaseView {
        private final Context context;

        public BaseView(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public <T> LifecycleTransformer<T> bindToDefaultLifecycle() {
            return null;
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycleDestroy() {
            return null;
        }

        @Override
        public LifecycleProvider getProvider() {
            return null;
        }
    }
}
