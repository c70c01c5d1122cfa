/*
 * Finds frames over Zeroconf and keeps one line-based JSON TCP link to a frame, on which it
 * handshakes, sends commands and streams files. connect opens the socket, runs the verify exchange
 * and then starts a reader thread. That thread hands transferBack lines to a queue that sendFile
 * waits on, and hands every other line to the current listener. Writes from writeLine and sendFile
 * share the instance lock, so command lines never interleave with a file's header and bytes.
 * Discovery runs JmDNS on a background thread, and a generation counter discards a start that
 * stopDiscovery has overtaken.
 */
package zeroconf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.gson.Gson;
import com.obralia.metaframelibrary.MetaSDKInit;
import com.obralia.metaframelibrary.model.OtherModel;
import com.obralia.metaframelibrary.model.OtherSendModel;
import com.obralia.metaframelibrary.utils.ErrorLog;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * The link to the photo frame. Finds frames by Zeroconf (JmDNS, service type SERVICE_TYPE) and
 * keeps one TCP connection to the frame at MetaSDKInit's address, port 47628.
 * <p>
 * Protocol: one JSON object per line. After connecting the phone sends
 * {"customtype":"verify","data":{"name":model}} and the frame answers {"verify":{"code":c,"data":…}}
 * (0 accepted, -1 authentication failed with {"mac","sn"}, -2 to be authorised on the frame,
 * -3 another phone connected). Commands are OtherModel / OtherSendModel lines; the frame answers
 * {"otherBack":{…}} (handed to loadServiceMsg). Files (PhotoCheckManager) go as a header line
 * {"customtype":"file","data":{"name","size","crc","index","total"}} followed by the bytes; the frame
 * answers {"transferBack":{"code":c,"data":…}}.
 */
public class ZeroconfDiscovery {
    public static final String DEFAULT_IP_ADDRESS = "0.0.0.0";
    public static final String SERVICE_TYPE = "_metaframe._tcp.local.";
    private static final String PREFS = "zeroconf_device";
    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile ZeroconfDiscovery instance;

    /**
     * Set from the stored "ip" preference at construction and after each accepted handshake;
     * nothing here clears it.
     */
    public boolean hasSavedDevice;
    public volatile boolean reconnectRequired;
    /** 3 idle, 10 while files are transferred. */
    public int sendStage = 3;

    private Context context;
    private volatile ZeroconfListener listener;
    private final Gson gson = new Gson();
    private final Map<String, ServiceInfo> discovered = new ConcurrentHashMap<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Filled only by the reader thread; sendFile clears it before sending and then polls it, so
     * each call sees only replies that came after its own send.
     */
    private final BlockingQueue<String> transferReplies = new LinkedBlockingQueue<>();
    private JmDNS jmdns;
    private ServiceListener serviceListener;
    private boolean discoveryPending;
    /**
     * Bumped by every startDiscovery and stopDiscovery; a discovery thread whose captured value no
     * longer matches closes its JmDNS instead of installing it.
     */
    private int discoveryGeneration;
    private Socket socket;
    private OutputStream out;
    private String lastIp;
    private int lastPort;

    public interface ZeroconfListener {
        void loadServiceEvent(ServiceEvent event);

        void loadServiceMsg(String json);

        void socketBrokenPipe();

        void socketConnSuccess();

        void socketVerify(int code, String data);
    }

    private ZeroconfDiscovery(Context context) {
        // Keeps the application context, so the singleton does not hold on to the screen that
        // first created it.
        this.context = context.getApplicationContext();
        SharedPreferences sp = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        hasSavedDevice = sp.contains("ip");
    }

    public static ZeroconfDiscovery getInstance(Context context) {
        if (instance == null) {
            synchronized (ZeroconfDiscovery.class) {
                if (instance == null) instance = new ZeroconfDiscovery(context);
            }
        }
        return instance;
    }

    /** The shared link; the album reuses the socket opened while pairing. */
    public static ZeroconfDiscovery create(Context context) {
        return getInstance(context);
    }

    /**
     * The screen that talks to the frame: a screen that is a ZeroconfListener receives the link's
     * events from now on; null detaches it.
     */
    public void setContext(Context context) {
        // Null detaches only the listener; the stored context is kept for preferences and the
        // Wi-Fi lookup.
        if (context == null) {
            listener = null;
            return;
        }
        this.context = context.getApplicationContext();
        // A context that is not a ZeroconfListener leaves the current listener in place.
        if (context instanceof ZeroconfListener) listener = (ZeroconfListener) context;
    }

    public void setListener(ZeroconfListener listener) {
        this.listener = listener;
    }

    /** Blocking: opens the socket and runs the handshake. True once the frame accepted. */
    public boolean connect(String ip, int port) {
        // Clears socket before the old reader thread ends, so that thread sees it is no longer
        // current and does not report a broken pipe.
        closeConnection();
        lastIp = ip;
        lastPort = port;
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(ip, port), 3000);
            // The 5 s timeout bounds only the wait for the verify reply; it is lifted again once
            // the frame accepts.
            s.setSoTimeout(5000);
            OutputStream o = s.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            JSONObject hello = new JSONObject().put("customtype", "verify")
                    .put("data", new JSONObject().put("name", Build.MODEL));
            o.write((hello + "\n").getBytes(StandardCharsets.UTF_8));
            o.flush();
            String line = in.readLine();
            // A missing or malformed reply throws here and ends in the catch below, which closes
            // the socket and returns false.
            JSONObject verify = new JSONObject(line).getJSONObject("verify");
            // A reply without a code counts as -1, authentication failed.
            int code = verify.optInt("code", -1);
            if (code != 0) {
                s.close();
                ZeroconfListener l = listener;
                if (l != null) l.socketVerify(code, verify.opt("data") == null ? "" : verify.opt("data").toString());
                return false;
            }
            // The reader thread blocks on readLine for as long as the link lives, so it must not
            // time out.
            s.setSoTimeout(0);
            synchronized (this) {
                socket = s;
                out = o;
            }
            transferReplies.clear();
            reconnectRequired = false;
            hasSavedDevice = true;
            // Only the address is stored; the port is kept in memory in lastPort for reconnect.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("ip", ip).apply();
            Thread reader = new Thread(() -> readLoop(s, in), "zeroconf-reader");
            reader.setDaemon(true);
            reader.start();
            ZeroconfListener l = listener;
            if (l != null) l.socketConnSuccess();
            return true;
        } catch (Exception e) {
            ErrorLog.error("zeroconf", "connect " + ip + ":" + port + " " + e);
            try {
                s.close();
            } catch (IOException ignored) {
            }
            return false;
        }
    }

    private void readLoop(Socket s, BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // Any line containing the quoted key counts as a file reply, wherever in the line
                // the key appears.
                if (line.contains("\"transferBack\"")) {
                    transferReplies.offer(line);
                } else {
                    ZeroconfListener l = listener;
                    if (l != null) l.loadServiceMsg(line);
                }
            }
        } catch (IOException ignored) {
        }
        boolean current;
        synchronized (this) {
            // A socket that has been replaced or closed through closeConnection no longer matches,
            // so only an unrequested drop triggers the code below.
            current = socket == s;
            if (current) {
                socket = null;
                out = null;
            }
        }
        // Unblocks a sendFile that is waiting, which then returns code -1 right away instead of
        // waiting out its timeout.
        transferReplies.offer("{\"transferBack\":{\"code\":-1,\"data\":\"\"}}");
        // A drop that closeConnection did not ask for.
        if (current) {
            reconnectRequired = true;
            ZeroconfListener l = listener;
            if (l != null) l.socketBrokenPipe();
        }
    }

    public boolean isConnected() {
        return socket != null;
    }

    public void reconnect() {
        if (lastIp == null) return;
        // Runs on its own thread because connect blocks on the socket and the handshake.
        new Thread(() -> connect(lastIp, lastPort), "zeroconf-reconnect").start();
    }

    public void disconnect() {
        closeConnection();
    }

    public void closeConnection() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            out = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Drops the link and the discovery; the next send asks for pairing again. */
    public void stop() {
        stopDiscovery();
        closeConnection();
        reconnectRequired = true;
    }

    public synchronized void startDiscovery() {
        // Leaves a running or starting discovery alone, so repeated calls do not create a second
        // JmDNS.
        if (jmdns != null || discoveryPending) return;
        discoveryPending = true;
        final int gen = ++discoveryGeneration;
        new Thread(() -> {
            try {
                JmDNS dns = JmDNS.create(localAddress());
                ServiceListener sl = new ServiceListener() {
                    @Override
                    public void serviceAdded(ServiceEvent event) {
                        // Asks JmDNS to resolve the new service, waiting up to 1000 ms; when it
                        // resolves, serviceResolved calls onResolved.
                        event.getDNS().requestServiceInfo(event.getType(), event.getName(), 1000);
                    }

                    @Override
                    public void serviceRemoved(ServiceEvent event) {
                        discovered.remove(event.getName());
                    }

                    @Override
                    public void serviceResolved(ServiceEvent event) {
                        onResolved(event);
                    }
                };
                boolean stale;
                synchronized (ZeroconfDiscovery.this) {
                    // stopDiscovery ran while JmDNS was being created, so this instance is closed
                    // and never registered.
                    stale = gen != discoveryGeneration;
                    if (!stale) {
                        jmdns = dns;
                        serviceListener = sl;
                        discoveryPending = false;
                    }
                }
                if (stale) {
                    dns.close();
                    return;
                }
                dns.addServiceListener(SERVICE_TYPE, sl);
            } catch (IOException e) {
                ErrorLog.error("zeroconf", "discovery " + e);
                synchronized (ZeroconfDiscovery.this) {
                    // Clears the pending flag only if no later start or stop has taken over, which
                    // lets a later startDiscovery try again.
                    if (gen == discoveryGeneration) discoveryPending = false;
                }
            }
        }, "zeroconf-discovery").start();
    }

    private void onResolved(ServiceEvent event) {
        ServiceInfo info = event.getInfo();
        // A service that resolved without any host address is ignored and is not added to
        // discovered.
        if (info == null || info.getHostAddresses().length == 0) return;
        discovered.put(event.getName(), info);
        ZeroconfListener l = listener;
        if (l != null) l.loadServiceEvent(event);
        // Only the first address of the service is used for MetaSDKInit.
        String ip = info.getHostAddresses()[0];
        MetaSDKInit sdk = MetaSDKInit.getInstance();
        if (!ip.equals(sdk.ipAddress)) {
            // Updates only the address and passes back the SSID the SDK already had.
            sdk.setWifiInfo(ip, sdk.ssId);
        }
    }

    /** The Wi-Fi address of the phone, else this machine's loopback. */
    private InetAddress localAddress() throws IOException {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
        if (ip == 0) return InetAddress.getLoopbackAddress();
        // The int from WifiManager holds the first octet in its lowest byte. For example,
        // 0x0100A8C0 becomes the bytes C0 A8 00 01, that is 192.168.0.1.
        byte[] b = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
        return InetAddress.getByAddress(b);
    }

    public void stopDiscovery() {
        final JmDNS dns;
        final ServiceListener sl;
        synchronized (this) {
            dns = jmdns;
            sl = serviceListener;
            jmdns = null;
            serviceListener = null;
            discoveryPending = false;
            // Makes any discovery thread still starting see a changed generation and close its own
            // JmDNS.
            discoveryGeneration++;
        }
        if (dns == null) return;
        // Removes the listener and closes JmDNS on its own thread, so the caller does not wait for
        // it.
        new Thread(() -> {
            try {
                dns.removeServiceListener(SERVICE_TYPE, sl);
                dns.close();
            } catch (IOException ignored) {
            }
        }, "zeroconf-stop").start();
    }

    public void disableDiscovery() {
        stopDiscovery();
        clearDiscoveredServices();
    }

    public void clearDiscoveredServices() {
        discovered.clear();
    }

    public void sendCommand(String customtype, String action) {
        writeLine(gson.toJson(new OtherModel(customtype, action)));
    }

    public void sendCountCommand(String key, int count) {
        writeLine(gson.toJson(new OtherSendModel(key, count)));
    }

    private void writeLine(String json) {
        // The single-thread executor sends lines in the order they were queued, off the caller's
        // thread.
        writer.execute(() -> {
            try {
                synchronized (this) {
                    // Turning "not connected" into an IOException sends it down the same
                    // broken-pipe path as a failed write.
                    if (out == null) throw new IOException("not connected");
                    out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException e) {
                ErrorLog.error("zeroconf", "send " + e);
                reconnectRequired = true;
                ZeroconfListener l = listener;
                if (l != null) l.socketBrokenPipe();
            }
        });
    }

    /**
     * Sends one file (PhotoCheckManager) and waits for the frame's transferBack line.
     * Returns that line's {"code","data"} object; code -1 when the link dropped.
     */
    public JSONObject sendFile(JSONObject header, InputStream data, long timeoutMs) throws Exception {
        // Drops replies left over from an earlier transfer or drop marker, so they cannot be taken
        // as this file's answer.
        transferReplies.clear();
        // Holding the lock for the header and every chunk keeps writeLine's commands from landing
        // inside the file bytes.
        synchronized (this) {
            if (out == null) return new JSONObject().put("code", -1).put("data", "");
            out.write((new JSONObject().put("customtype", "file").put("data", header) + "\n").getBytes(StandardCharsets.UTF_8));
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = data.read(buf)) > 0) out.write(buf, 0, n);
            out.flush();
        }
        // Returns -1 if no reply arrives within timeoutMs; a drop of the link also yields -1
        // through the marker the reader queues.
        String reply = transferReplies.poll(timeoutMs, TimeUnit.MILLISECONDS);
        if (reply == null) return new JSONObject().put("code", -1).put("data", "");
        return new JSONObject(reply).getJSONObject("transferBack");
    }
}
