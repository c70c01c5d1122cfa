// Stand-in for the Actions ibluz SDK (vendor jar, in no registry): sends a firmware file to the
// speaker over the custom-data channel. Packets out go through OnSendOtaDataListener, answers
// from the speaker come in through onReceive.
// Packets to the speaker: 0x01 version query; 0x02 part, block(2 bytes), 512 data bytes;
// 0x03 confirm and reboot; 0x04 reset the update data; 0x05 VRAM data.
// Answers: 0x81 version ascii, 0, module ascii; 0x82 part, block(2 bytes) = block stored; 0x83 error.
package com.actions.ibluz.ota.updater;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OTAUpdater {
    public static final int ERROR_FW_MISMATCH = 2;
    public static final int ERROR_PART_CHEKSUM_FAIL = 4;
    /**
     * Part id in the file not in the part table, or an unreadable file.
     */
    private static final int ERROR_FILE = 3;
    private static final int ERROR_TRANSFER = 153;
    private static final int BLOCK = 512;
    private static final int HEADER = 512;

    private OnSendOtaDataListener mSender;
    private OnCheckFirmwareListener mCheckListener;
    private OnUpdateListener mUpdateListener;
    /**
     * Parts of the running update, each the bytes of one part.
     */
    private final List<byte[]> mParts = new ArrayList<>();
    private int mPart;
    private int mBlock;
    private boolean mRunning;

    public OTAUpdater(Context context, OnSendOtaDataListener sender) {
        mSender = sender;
    }

    public void getFirmWareVersion(OnCheckFirmwareListener listener) {
        mCheckListener = listener;
        send(new byte[]{0x01});
    }

    public void startUpdate(Update update) {
        mUpdateListener = update.listener;
        mParts.clear();
        try {
            for (String path : update.firmwares) {
                readParts(path, update.partConfig);
            }
        } catch (IOException e) {
            fail(ERROR_FILE);
            return;
        }
        if (mParts.isEmpty()) {
            fail(ERROR_FILE);
            return;
        }
        mPart = 0;
        mBlock = 0;
        mRunning = true;
        sendBlock();
    }

    /**
     * Header: byte 16 the part count, then from byte 32 one 16-byte entry per part
     * (id, size, offset: 4 bytes little endian each).
     */
    private void readParts(String path, UpdatePartConfig config) throws IOException {
        File file = new File(path);
        byte[] all = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            if (in.read(all) != all.length || all.length < HEADER) {
                throw new IOException("short file");
            }
        } finally {
            in.close();
        }
        int count = all[16] & 0xff;
        for (int i = 0; i < count; i++) {
            int entry = 32 + i * 16;
            int id = littleInt(all, entry);
            int size = littleInt(all, entry + 4);
            int offset = littleInt(all, entry + 8);
            if ((config != null && !config.parts.containsKey(id)) || size <= 0 || offset + size > all.length) {
                throw new IOException("bad part " + id);
            }
            mParts.add(Arrays.copyOfRange(all, offset, offset + size));
        }
    }

    private static int littleInt(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    private int blocks(int part) {
        return Math.max(1, (mParts.get(part).length + BLOCK - 1) / BLOCK);
    }

    private void sendBlock() {
        byte[] part = mParts.get(mPart);
        int from = mBlock * BLOCK;
        int len = Math.min(BLOCK, part.length - from);
        byte[] packet = new byte[4 + len];
        packet[0] = 0x02;
        packet[1] = (byte) mPart;
        packet[2] = (byte) (mBlock >> 8);
        packet[3] = (byte) mBlock;
        System.arraycopy(part, from, packet, 4, len);
        send(packet);
    }

    public void onReceive(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        int type = data[0] & 0xff;
        if (type == 0x81 && mCheckListener != null) {
            String answer = new String(data, 1, data.length - 1);
            int split = answer.indexOf('\0');
            if (split < 0) {
                mCheckListener.onCheckFWVersionError(ERROR_FW_MISMATCH);
            } else {
                mCheckListener.onCheckFWVersionSuccess(answer.substring(0, split), answer.substring(split + 1));
            }
        } else if (type == 0x82 && mRunning && data.length >= 4) {
            int part = data[1] & 0xff;
            int block = (data[2] & 0xff) << 8 | (data[3] & 0xff);
            if (part != mPart || block != mBlock) {
                return;
            }
            int total = blocks(mPart);
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateProgress(mBlock + 1, total, mPart);
            }
            mBlock++;
            if (mBlock == total) {
                mBlock = 0;
                mPart++;
            }
            if (mPart == mParts.size()) {
                mRunning = false;
                if (mUpdateListener != null) {
                    mUpdateListener.onUpdateComplete();
                }
            } else {
                sendBlock();
            }
        } else if (type == 0x83 && mRunning) {
            fail(data.length > 1 ? data[1] & 0xff : ERROR_TRANSFER);
        }
    }

    private void fail(int error) {
        mRunning = false;
        if (mUpdateListener != null) {
            mUpdateListener.onUpdateError(error);
        }
    }

    public void suspendUpdate() {
        mRunning = false;
    }

    public void confirmUpdateAndReboot() {
        send(new byte[]{0x03});
    }

    public void resetMachineData() {
        send(new byte[]{0x04});
    }

    public void updateVram(byte[] data) {
        byte[] packet = new byte[data.length + 1];
        packet[0] = 0x05;
        System.arraycopy(data, 0, packet, 1, data.length);
        send(packet);
    }

    public void release() {
        mRunning = false;
        mSender = null;
        mCheckListener = null;
        mUpdateListener = null;
    }

    private void send(byte[] packet) {
        if (mSender != null) {
            mSender.onSend(packet);
        }
    }
}
