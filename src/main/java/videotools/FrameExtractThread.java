package videotools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.obralia.metaframelibrary.video.VideoEditInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Extracts count frames between start and end (ms) of a video, scaled to w x h, writes them to
 * outDir and posts each as Message{what 0, obj VideoEditInfo}.
 */
public class FrameExtractThread extends Thread {
    private final int width;
    private final int height;
    private final Handler handler;
    private final String videoPath;
    private final String outDir;
    private final long start;
    private final long end;
    private final int count;
    private volatile boolean stopped;

    public FrameExtractThread(int width, int height, Handler handler, String videoPath, String outDir, long start, long end, int count) {
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.videoPath = videoPath;
        this.outDir = outDir;
        this.start = start;
        this.end = end;
        this.count = count;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long step = count <= 1 ? 0 : (end - start) / (count - 1);
            for (int i = 0; i < count && !stopped; i++) {
                long time = start + i * step;
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) continue;
                Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(1, width), Math.max(1, height), true);
                File out = new File(outDir, System.currentTimeMillis() + "_" + i + ".jpg");
                try (FileOutputStream fo = new FileOutputStream(out)) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 80, fo);
                }
                if (stopped) break;
                Message msg = handler.obtainMessage(0, new VideoEditInfo(out.getAbsolutePath(), time));
                handler.sendMessage(msg);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void stopExtract() {
        stopped = true;
    }
}
