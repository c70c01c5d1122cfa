// Stand-in for the BLE projector that BluetoothClient reaches (no device here): one simulated Nebula projector.
// It advertises a name that the app's scan filter accepts, offers service 0x28F2 with characteristic 0x2AFC,
// records every write, and answers the app's queries and settings over notify in the app's own framing
// ("length:N", then 20-byte chunks of JSON frames).
package com.inuker.bluetooth.library;

import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class SimulatedProjector {
    public static final UUID SERVICE = UUID.fromString("000028F2-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("00002AFC-0000-1000-8000-00805f9b34fb");
    private static final int CHUNK = 20;

    public static String name = "Nebula-A1B2C3";
    public static String address = "00:11:22:33:AA:BB";
    public static int versionCode = 230;
    public static int volume = 8;
    public static int lightMode = 2, brightness = 50, colorTemp = 50;
    public static int brightnessMode, brightnessAdaptation = 2, mode3d;
    /** The app the projector shows; key type 245 opens its "Nebula life" app (wall clock 100, atmosphere 200). */
    public static String foregroundApp = "";
    public static String ssid = "NebulaHome";
    /** False while the projector is out of range: scans then find nothing and connects fail. */
    public static boolean inRange = true;

    static boolean connected;
    static BleNotifyResponse notifyResponse;
    /** Every packet the app wrote, in order. */
    public static final List<byte[]> writes = new ArrayList<>();
    /** Text messages the app sent in the length-prefixed framing, reassembled. */
    public static final List<String> texts = new ArrayList<>();
    private static int textLength = -1;
    private static byte[] textBuffer;

    private SimulatedProjector() {
    }

    /** Back to power-on state: not connected, nothing recorded. */
    public static void reset() {
        connected = false;
        inRange = true;
        notifyResponse = null;
        foregroundApp = "";
        BluetoothClient.sStatusListeners.clear();
        writes.clear();
        texts.clear();
        textLength = -1;
    }

    public static boolean isConnected() {
        return connected;
    }

    /** The packets written so far that are commands of three shorts, decoded. */
    public static List<short[]> commands() {
        List<short[]> list = new ArrayList<>();
        for (byte[] w : writes) {
            if (w.length == 6 || w.length == 4) {
                list.add(decode(w));
            }
        }
        return list;
    }

    static short[] decode(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        short[] values = new short[data.length / 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getShort();
        }
        return values;
    }

    static void receive(byte[] data) {
        writes.add(data);
        String text = new String(data);
        if (text.startsWith("length:")) {
            textLength = Integer.parseInt(text.substring(7));
            textBuffer = new byte[0];
            return;
        }
        if (textLength >= 0) {
            int offset = textBuffer.length;
            textBuffer = Arrays.copyOf(textBuffer, offset + data.length);
            System.arraycopy(data, 0, textBuffer, offset, data.length);
            if (textBuffer.length >= textLength) {
                String message = new String(textBuffer, 0, textLength);
                texts.add(message);
                textLength = -1;
                answer(message);
            }
            return;
        }
        if (data.length == 6) {
            answer(decode(data));
        }
    }

    private static void answer(short[] c) {
        int type = c[0];
        if (type == 154) {
            sendDeviceInfo();
        } else if (type == 171) {
            reply("{\"type\":171,\"mode\":" + mode3d + "}");
        } else if (type >= 173 && type <= 175) {
            mode3d = type - 173;
            reply("{\"type\":171,\"mode\":" + mode3d + "}");
        } else if (type == 195) {
            lightMode = c[1];
            replyLight();
        } else if (type == 197 || type == 202) {
            brightness = c[1];
            if (type == 202) {
                colorTemp = c[2];
            }
            replyLight();
        } else if (type == 198) {
            colorTemp = c[1];
            replyLight();
        } else if (type == 200 || type == 201) {
            replyLight();
        } else if (type == 210 || type == 211) {
            if (type == 211) {
                brightnessMode = c[1];
            }
            reply("{\"type\":210,\"v1\":" + brightnessMode + "}");
        } else if (type == 212 || type == 213) {
            if (type == 213) {
                brightnessAdaptation = c[1];
            }
            reply("{\"type\":212,\"v1\":" + brightnessAdaptation + "}");
        } else if (type == 245) {
            foregroundApp = "com.nortetia.nebulalife";
        } else if (type == 150 || type == 151) {
            volume = c[1];
        } else if (c[1] == 24 || c[1] == 25) {
            volume = Math.max(0, Math.min(15, volume + (c[1] == 24 ? 1 : -1)));
            if (type == 2) {
                reply("{\"type\":151,\"vol\":" + volume + "}");
            }
        }
    }

    /** JSON commands (GetReceiverInfoEvent): 240 asks for the network, 310 whether an app is shown. */
    private static void answer(String message) {
        try {
            JSONObject command = new JSONObject(message);
            int type = command.optInt("type");
            if (type == 240) {
                reply("{\"type\":240,\"ssid\":\"" + ssid + "\",\"ip\":\"127.0.0.1\"}");
            } else if (type == 310) {
                String pkg = command.optString("v1");
                reply("{\"type\":310,\"v1\":\"" + pkg + "\",\"v2\":" + (pkg.equals(foregroundApp) ? 1 : 0) + "}");
            }
        } catch (JSONException e) {
            // plain text input, nothing to answer
        }
    }

    private static void replyLight() {
        reply("{\"type\":200,\"v1\":" + lightMode + ",\"v2\":" + brightness + ",\"v3\":" + colorTemp + "}");
    }

    static void sendDeviceInfo() {
        reply("{\"type\":21,\"androidVersion\":1,\"deviceInfo\":{\"systemVersion\":\"NBUI_SIM\",\"versionCode\":"
                + versionCode + "},\"vol\":" + volume + ",\"w\":1280,\"h\":720,\"keycode\":0}");
    }

    /** Sends one JSON frame to the app over notify, as the projector frames its replies. */
    public static void reply(String json) {
        final byte[] data = (json + "@@#@#@@").getBytes();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connected || notifyResponse == null) {
                    return;
                }
                notifyResponse.onNotify(SERVICE, WRITE, ("length:" + data.length).getBytes());
                for (int start = 0; start < data.length; start += CHUNK) {
                    notifyResponse.onNotify(SERVICE, WRITE,
                            Arrays.copyOfRange(data, start, Math.min(data.length, start + CHUNK)));
                }
            }
        });
    }
}
