package videotools;

import android.media.MediaMetadataRetriever;

/**
 * The length of a video file (ms, as text) from MediaMetadataRetriever.
 */
public class VideoMetadata {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public VideoMetadata(String path) {
        retriever.setDataSource(path);
    }

    public String getDuration() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
