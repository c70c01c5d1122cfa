/*
 * Prepares the selected media and sends them to a frame over a ZeroconfDiscovery link. Images
 * larger than the frame's reported resolution get a downsampled JPEG copy in a private cache
 * folder, and videos go as their cut file when one exists. All file work and sending run in order
 * on one worker thread, while callbacks are posted to the main thread and dropped once the
 * volatile cancelled flag is set. A send walks the list one file at a time, saving each success to
 * the database before the next file, and the first refusal or error ends the run.
 */
package com.obralia.metaframelibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obralia.metaframelibrary.MetaSDKInit;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.utils.ErrorLog;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;
import com.obralia.metaframelibrary.utils.SendState;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import zeroconf.ZeroconfDiscovery;

/**
 * The sender. Keeps a copy of each selected photo scaled to the frame's resolution
 * (removeOrcheckPhoto), then streams the selection over the frame link one file at a time
 * (compressSend): progress per file, and the frame's refusal codes (1001 CRC failed, 1002 not
 * authenticated, 1003 authentication refused, 1004 storage full, 1008 other; -1 link dropped).
 */
public class PhotoCheckManager {
    private static final PhotoCheckManager INSTANCE = new PhotoCheckManager();
    private static final long REPLY_TIMEOUT_MS = 30000;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One thread, so cache pruning, copy creation and sends never overlap; after a cancel it is
     * replaced rather than reused.
     */
    private ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean cancelled;

    public interface SendCallback {
        void onSendDone();

        void onSendError(int code, String data, int sent, int total);

        void onSendProgress(int index, int count);
    }

    public static PhotoCheckManager getInstance() {
        return INSTANCE;
    }

    private static File cacheDir() {
        File dir = new File(MetaSDKInit.getInstance().getmContext().getCacheDir(), "frame_send");
        dir.mkdirs();
        return dir;
    }

    private static File cacheFile(LocalMedia media) {
        // Prefixing the media id keeps two files with the same name apart: id 42 and IMG_1.jpg
        // give 42_IMG_1.jpg.
        return new File(cacheDir(), media.getId() + "_" + new File(media.getRealPath()).getName());
    }

    /** Brings the scaled copies in line with the selection after it changed. */
    public void removeOrcheckPhoto() {
        if (MetaSDKInit.getInstance().getmContext() == null) return;
        worker.execute(() -> {
            List<LocalMedia> selected = DBManager.getInstance().queryAllLocalMedia();
            Set<String> keep = new HashSet<>();
            for (LocalMedia media : selected) {
                if (MediaTypeUtils.isImage(media.getMimeType())) {
                    // scaled also creates any missing copy, so this pass both fills and prunes the
                    // cache.
                    keep.add(scaled(media).getName());
                }
            }
            File[] files = cacheDir().listFiles();
            if (files == null) return;
            for (File f : files) {
                // A file that matches no current image's name is removed, which includes copies of
                // deselected photos.
                if (!keep.contains(f.getName())) f.delete();
            }
        });
    }

    /** The file to send for an image: the original, or a copy scaled to the frame's screen. */
    private File scaled(LocalMedia media) {
        File src = new File(media.getRealPath());
        int[] max = frameSize();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), o);
        // Only the image header has been read at this point. The original is kept when no frame
        // size is known, when the image cannot be read, or when it already fits.
        if (max == null || o.outWidth <= 0 || (o.outWidth <= max[0] && o.outHeight <= max[1])) return src;
        File out = cacheFile(media);
        if (out.exists()) return out;
        int sample = 1;
        while (o.outWidth / (sample * 2) >= max[0] && o.outHeight / (sample * 2) >= max[1]) sample *= 2;
        BitmapFactory.Options d = new BitmapFactory.Options();
        d.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(src.getPath(), d);
        if (bmp == null) return src;
        try (FileOutputStream fo = new FileOutputStream(out)) {
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, fo)) throw new IOException("compress");
        } catch (Exception e) {
            // The partial copy is removed so that the exists check above never returns it later.
            out.delete();
            return src;
        }
        return out;
    }

    /** SendState.resolutionInfo as {w,h} ("1920x1080"), null when the frame did not tell. */
    private static int[] frameSize() {
        String r = SendState.resolutionInfo;
        if (TextUtils.isEmpty(r)) return null;
        String[] p = r.toLowerCase().split("[x*]");
        try {
            int w = Integer.parseInt(p[0].trim()), h = Integer.parseInt(p[1].trim());
            // Both entries are the longer side: 1920x1080 gives {1920, 1920}. A string with one
            // part or a non-number yields null.
            return new int[]{Math.max(w, h), Math.max(w, h)};
        } catch (Exception e) {
            return null;
        }
    }

    public void compressSend(Activity activity, List<LocalMedia> list, SendCallback callback) {
        // Cleared before queuing, so a cancel from an earlier run does not stop this one.
        cancelled = false;
        final Context context = activity.getApplicationContext();
        worker.execute(() -> {
            ZeroconfDiscovery link = ZeroconfDiscovery.getInstance(context);
            int total = list.size();
            for (int i = 0; i < total; i++) {
                if (cancelled) return;
                LocalMedia media = list.get(i);
                final int index = i;
                // The index is zero-based and is reported before that file is sent.
                main.post(() -> callback.onSendProgress(index, total));
                try {
                    File file = MediaTypeUtils.isVideo(media.getMimeType()) ? videoFile(media) : scaled(media);
                    if (!file.exists()) {
                        // Code 1008 carries the missing file's name, and sent is the count of
                        // files already delivered.
                        fail(callback, 1008, file.getName(), i, total);
                        return;
                    }
                    JSONObject header = new JSONObject()
                            .put("name", media.getFileName() != null ? media.getFileName() : file.getName())
                            .put("size", file.length())
                            .put("crc", crc(file))
                            .put("mimeType", media.getMimeType())
                            .put("index", i)
                            .put("total", total);
                    if (!TextUtils.isEmpty(media.getCropInfoData())) header.put("cropInfo", media.getCropInfoData());
                    JSONObject reply;
                    try (InputStream in = new FileInputStream(file)) {
                        // Waits for the frame's reply, passing REPLY_TIMEOUT_MS, and the stream is
                        // closed when sendFile returns or throws. The list is read on the worker,
                        // so callers must leave it unchanged until the run ends.
                        reply = link.sendFile(header, in, REPLY_TIMEOUT_MS);
                    }
                    // A reply without a code counts as -1, the same as a dropped link.
                    int code = reply.optInt("code", -1);
                    // If cancelled during the wait, the result is neither reported nor saved.
                    if (cancelled) return;
                    if (code != 0) {
                        Object data = reply.opt("data");
                        fail(callback, code, data == null ? "" : data.toString(), i, total);
                        return;
                    }
                    DBManager.getInstance().saveSendSuccessMedia(media.getId(), media.getPath());
                } catch (Exception e) {
                    ErrorLog.error("PhotoCheckManager", "send " + e);
                    // Any exception, including a failed read, a JSON error or a missing reply,
                    // ends the run with -1.
                    fail(callback, -1, "", i, total);
                    return;
                }
            }
            main.post(() -> {
                if (!cancelled) callback.onSendDone();
            });
        });
    }

    private void fail(SendCallback callback, int code, String data, int sent, int total) {
        main.post(() -> {
            // The flag is checked when the post runs, so a cancel between posting and running
            // still silences the callback.
            if (!cancelled) callback.onSendError(code, data, sent, total);
        });
    }

    private static File videoFile(LocalMedia media) {
        // The cut clip is used only when its path is set and the file still exists.
        if (!TextUtils.isEmpty(media.getCutPath()) && new File(media.getCutPath()).exists()) {
            return new File(media.getCutPath());
        }
        return new File(media.getRealPath());
    }

    private static long crc(File file) throws Exception {
        CRC32 crc = new CRC32();
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buf)) > 0) crc.update(buf, 0, n);
        }
        return crc.getValue();
    }

    /** After a finished or failed send: the scaled copies are no longer needed. */
    public void sendPhotoComplete() {
        worker.execute(() -> {
            File[] files = cacheDir().listFiles();
            // Queued behind any running send, so the copies are deleted only after that send ends.
            if (files != null) for (File f : files) f.delete();
        });
    }

    /** Cancels a running send; its callbacks are no longer called. */
    public void disSendTool() {
        cancelled = true;
        // Interrupts the running task and drops queued ones, including a pending cleanup; the new
        // executor serves later calls.
        worker.shutdownNow();
        worker = Executors.newSingleThreadExecutor();
    }
}
