package utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME type helpers for the photos the AI analysis reads from MediaStore.
 */
public class MediaTypeUtils {

    public static String getDefaultMimeType() {
        return "image/jpeg";
    }

    public static boolean isContentUri(String uri) {
        return uri != null && uri.startsWith("content://");
    }

    /**
     * MIME type from the file extension; the default image type when it is unknown.
     */
    public static String getMimeType(String path) {
        if (!TextUtils.isEmpty(path)) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0) {
                String type = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
                if (!TextUtils.isEmpty(type)) return type;
            }
        }
        return getDefaultMimeType();
    }

    /** An image whose actual type is unknown. */
    public static boolean isInvalidImage(String mimeType) {
        return TextUtils.isEmpty(mimeType) || "image/*".equals(mimeType);
    }

    public static boolean isGif(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(Locale.ROOT).contains("gif");
    }

    public static boolean isWebp(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(Locale.ROOT).contains("webp");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /** Anything but images and videos, or a row without a file path. */
    public static boolean isUnsupportedMedia(String mimeType, String path) {
        return !isVideo(mimeType) || TextUtils.isEmpty(path);
    }
}
