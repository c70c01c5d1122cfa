/*
 * Listens for UDP datagrams on port 12345 and forwards each one, as a string, to a handler on its
 * own background thread. The constructor opens the socket and starts the receive loop at once, and
 * release closes the socket and clears it, which ends that loop. If the socket cannot be opened
 * the failure is swallowed, the field stays null and the loop exits without receiving anything.
 * Each forwarded message carries the caller's what code and the text decoded with the platform
 * default charset.
 */
package com.nortetia.controller.logic;

import android.os.Message;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.ui.WeakHandler;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class BroadcastReceiver {
    WeakHandler handler;
    /**
     * Volatile because the receive thread polls this field while release nulls it from another
     * thread; null is the loop's stop signal.
     */
    volatile DatagramSocket socket;
    String TAG = BroadcastReceiver.class.getSimpleName();
    int port = 12345;

    @Deprecated
    BroadcastReceiver(WeakHandler handler) {
        this.handler = handler;
        try {
            socket = new DatagramSocket(port);
        } catch (Exception e) {
        }
        receiveData(102);
    }

    public BroadcastReceiver(WeakHandler handler, int what) {
        this.handler = handler;
        try {
            socket = new DatagramSocket(port);
        } catch (Exception e) {
        }
        receiveData(what);
    }

    /**
     * Closing first makes a receive blocked in the loop throw; the loop logs that and stops once
     * it sees the null set here.
     */
    public synchronized void release() {
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (Exception e) {
            }
        }
    }

    void receiveData(final int what) {
        new Thread() {
            @Override
            public void run() {
                // The loop keeps running after any receive or handler error, so only a null socket
                // ends it.
                while (socket != null) {
                    try {
                        // A fresh 1024-byte buffer per datagram; a longer datagram is cut to 1024
                        // bytes and the rest is lost.
                        byte[] data = new byte[1024];
                        DatagramPacket packet = new DatagramPacket(data, data.length);
                        socket.receive(packet);
                        int len = packet.getLength();

                        String str = new String(packet.getData(), 0, len);
                        System.out.println(TAG + "   len=" + len);
                        System.out.println(TAG + "   str=" + str);

                        if(handler!=null){
                            Message msg = Message.obtain();
                            msg.what =what;
                            msg.obj = str;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        MLog.d(TAG, e.toString());
                    }
                }
            }
        }.start();
    }
}
