// Stand-in for the Wi-Fi photo frame (a device that can't be had): announces itself by Zeroconf
// (JmDNS, _metaframe._tcp) on this machine, listens on 127.0.0.1 TCP 47628, answers the JSON
// commands of zeroconf.ZeroconfDiscovery / widget.PhotoCheckManager and stores the files it is sent.
package photoframe;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class PhotoFrameStandIn implements AutoCloseable {
    public static final String SERVICE_TYPE = "_metaframe._tcp.local.";
    public static final int PORT = 47628;

    private final File storeDir;
    private final long capacityBytes;
    private final ServerSocket server;
    private JmDNS jmdns;
    private volatile int verifyCode = 0;
    private volatile Socket phone;
    private volatile int expected;
    private final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    /** capacityBytes: the frame's free storage; a file that does not fit is refused (1004). */
    public PhotoFrameStandIn(File storeDir, long capacityBytes) throws IOException {
        this.storeDir = storeDir;
        this.capacityBytes = capacityBytes;
        storeDir.mkdirs();
        InetAddress lo = InetAddress.getLoopbackAddress();
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(lo, PORT));
        Thread t = new Thread(this::acceptLoop, "frame-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Announces the frame by Zeroconf on the loopback interface. */
    public void announce() throws IOException {
        jmdns = JmDNS.create(InetAddress.getLoopbackAddress(), "photoframe");
        jmdns.registerService(ServiceInfo.create(SERVICE_TYPE, "PhotoFrame", PORT, "photo frame"));
    }

    /** The answer to the next handshakes: 0 accept, -1 auth failed, -2 authorise, -3 busy. */
    public void setVerifyCode(int code) {
        verifyCode = code;
    }

    public File[] storedFiles() {
        File[] f = storeDir.listFiles();
        return f == null ? new File[0] : f;
    }

    public List<String> commands() {
        return commands;
    }

    /** Cuts the link to the phone, as when the frame is switched off. */
    public void dropPhone() throws IOException {
        Socket s = phone;
        if (s != null) s.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "frame-phone");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            boolean verified = false;
            String line;
            while ((line = readLine(in)) != null) {
                JSONObject msg = new JSONObject(line);
                String type = msg.optString("customtype");
                commands.add(type + ":" + msg.opt(msg.has("action") ? "action" : "data"));
                if (type.equals("verify")) {
                    int code = verifyCode;
                    JSONObject v = new JSONObject().put("code", code);
                    if (code == -1) v.put("data", new JSONObject().put("mac", "00:11:22:33:44:55").put("sn", "FRAME0001").toString());
                    write(out, new JSONObject().put("verify", v));
                    if (code != 0) return;
                    verified = true;
                    phone = sock;
                } else if (type.equals("file")) {
                    receiveFile(in, out, msg.getJSONObject("data"), verified);
                } else if (type.equals("other")) {
                    String action = msg.optString("action");
                    Object value;
                    switch (action) {
                        case "storage_state":
                            value = usedBytes() < capacityBytes;
                            break;
                        case "send_photo_status":
                            value = expected > 0 ? 0 : 1;
                            break;
                        default:
                            value = 1;
                    }
                    write(out, otherBack(action, value));
                } else if (type.equals("send_photo_total")) {
                    expected = msg.optInt("data");
                    write(out, otherBack(type, 1));
                }
            }
        } catch (Exception ignored) {
        } finally {
            expected = 0;
        }
    }

    private void receiveFile(InputStream in, OutputStream out, JSONObject h, boolean verified) throws Exception {
        long size = h.getLong("size");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        long left = size;
        while (left > 0) {
            int n = in.read(b, 0, (int) Math.min(b.length, left));
            if (n < 0) throw new IOException("eof");
            buf.write(b, 0, n);
            left -= n;
        }
        int code;
        CRC32 crc = new CRC32();
        crc.update(buf.toByteArray());
        if (!verified) code = 1002;
        else if (crc.getValue() != h.getLong("crc")) code = 1001;
        else if (usedBytes() + size > capacityBytes) code = 1004;
        else {
            String name = new File(h.getString("name")).getName();
            try (FileOutputStream f = new FileOutputStream(new File(storeDir, name))) {
                buf.writeTo(f);
            }
            code = 0;
            if (h.optInt("index") + 1 >= h.optInt("total")) expected = 0;
        }
        write(out, new JSONObject().put("transferBack", new JSONObject().put("code", code).put("data", code == 0 ? "" : "refused")));
    }

    private long usedBytes() {
        long n = 0;
        for (File f : storedFiles()) n += f.length();
        return n;
    }

    private static JSONObject otherBack(String key, Object value) throws Exception {
        return new JSONObject().put("otherBack", new JSONObject().put("status", 1).put("error", "")
                .put("key_names", new JSONArray().put(key)).put("key_values", new JSONArray().put(value)));
    }

    private static void write(OutputStream out, JSONObject o) throws IOException {
        synchronized (out) {
            out.write((o + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        return b.toString("UTF-8");
    }

    @Override
    public void close() throws IOException {
        if (jmdns != null) jmdns.close();
        Socket s = phone;
        if (s != null) s.close();
        server.close();
    }
}
