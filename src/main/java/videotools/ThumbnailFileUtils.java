package videotools;

import android.content.Context;

import java.io.File;

/**
 * Where the trimming strip's frames are written, and their removal.
 */
public class ThumbnailFileUtils {
    public static String getThumbnailDir(Context context) {
        File dir = new File(context.getCacheDir(), "video_frames");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) for (File c : children) deleteFile(c);
        file.delete();
    }
}
