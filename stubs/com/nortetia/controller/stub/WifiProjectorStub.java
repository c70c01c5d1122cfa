/*
 * Stand-in for the Wi-Fi projector (the "Capsule" box), which can't be had here. It speaks the
 * projector's side of the protocol that WifiDeviceControllerPloy and WifiLogic use, on 127.0.0.1:
 * it announces itself by UDP to the app's listener port 12345, takes the app's notice on UDP 9000,
 * and serves JSON frames split by "@@#@#@@" on TCP 8463 (device info on connect, heartbeat
 * replies). Every frame and notice it gets is recorded, so a test can read them back.
 */
package com.nortetia.controller.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class WifiProjectorStub {
    public static final String HOST = "127.0.0.1";
    public static final int APP_PORT = 12345;
    public static final int NOTICE_PORT = 9000;
    public static final int TCP_PORT = 8463;
    public static final String SPLIT = "@@#@#@@";

    private final String deviceName;
    private final List<String> frames = new ArrayList<>();
    private final List<String> notices = new ArrayList<>();
    private volatile boolean running;
    private volatile boolean announcing = true;
    private DatagramSocket noticeSocket;
    private ServerSocket serverSocket;
    private volatile OutputStream client;
    private int volume = 8;

    /** @param deviceName the name it announces, e.g. "Capsule-A1B2" */
    public WifiProjectorStub(String deviceName) {
        this.deviceName = deviceName;
    }

    public void start() throws IOException {
        running = true;
        noticeSocket = new DatagramSocket(null);
        noticeSocket.setReuseAddress(true);
        noticeSocket.bind(new InetSocketAddress(HOST, NOTICE_PORT));
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(HOST, TCP_PORT));
        thread(this::announceLoop);
        thread(this::noticeLoop);
        thread(this::acceptLoop);
    }

    public void stop() {
        running = false;
        close(noticeSocket);
        close(serverSocket);
        close(client);
    }

    /** Stops or resumes the UDP announcements (a projector that is switched off). */
    public void setAnnouncing(boolean announcing) {
        this.announcing = announcing;
    }

    /** Frames received on TCP (JSON, separator removed), oldest first. */
    public synchronized List<String> frames() {
        return new ArrayList<>(frames);
    }

    /** Frames of one protocol type. */
    public synchronized List<JsonObject> frames(int type) {
        List<JsonObject> out = new ArrayList<>();
        for (String f : frames) {
            JsonObject o = JsonParser.parseString(f).getAsJsonObject();
            if (o.has("type") && o.get("type").getAsInt() == type) {
                out.add(o);
            }
        }
        return out;
    }

    /** UDP notices the app sent to port 9000. */
    public synchronized List<String> notices() {
        return new ArrayList<>(notices);
    }

    public boolean isConnected() {
        return client != null;
    }

    /** Sends one JSON frame to the connected app. */
    public void send(String json) throws IOException {
        OutputStream out = client;
        if (out == null) {
            throw new IOException("no app connected");
        }
        synchronized (out) {
            out.write((json + SPLIT).getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    private void announceLoop() {
        try (DatagramSocket socket = new DatagramSocket()) {
            String json = "{\"deviceType\":1,\"deviceName\":\"" + deviceName + "\",\"ip\":\"" + HOST + "\"}";
            byte[] data = json.getBytes(StandardCharsets.UTF_8);
            while (running) {
                if (announcing) {
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(HOST), APP_PORT));
                }
                Thread.sleep(300);
            }
        } catch (Exception ignored) {
        }
    }

    private void noticeLoop() {
        byte[] buf = new byte[1024];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                noticeSocket.receive(packet);
                synchronized (this) {
                    notices.add(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                thread(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            client = s.getOutputStream();
            send("{\"type\":21,\"vol\":" + volume + ",\"w\":1920,\"h\":1080,\"deviceInfo\":{\"deviceType\":1,"
                    + "\"sn\":\"SN-" + deviceName + "\",\"systemName\":\"Android\",\"systemVersion\":\"9\","
                    + "\"versionCode\":220,\"multiMediaAuxiliaryEnable\":true}}");
            InputStream in = s.getInputStream();
            StringBuilder pending = new StringBuilder();
            byte[] buf = new byte[1024];
            int len;
            while (running && (len = in.read(buf)) != -1) {
                pending.append(new String(buf, 0, len, StandardCharsets.UTF_8));
                int at;
                while ((at = pending.indexOf(SPLIT)) >= 0) {
                    String frame = pending.substring(0, at);
                    pending.delete(0, at + SPLIT.length());
                    if (!frame.trim().isEmpty()) {
                        onFrame(frame);
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            client = null;
        }
    }

    private void onFrame(String frame) throws IOException {
        synchronized (this) {
            frames.add(frame);
        }
        JsonObject o = JsonParser.parseString(frame).getAsJsonObject();
        int type = o.has("type") ? o.get("type").getAsInt() : -1;
        if (type == 19) {
            send("{\"type\":19}");
        } else if (type == 1 && o.has("keycode")) {
            // Volume keys change the projector's volume, which it reports back (type 151).
            int key = o.get("keycode").getAsInt();
            if (key == 24 || key == 25) {
                volume = Math.max(0, Math.min(15, volume + (key == 24 ? 1 : -1)));
                send("{\"type\":151,\"vol\":" + volume + "}");
            }
        }
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "WifiProjectorStub");
        t.setDaemon(true);
        t.start();
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }
}
