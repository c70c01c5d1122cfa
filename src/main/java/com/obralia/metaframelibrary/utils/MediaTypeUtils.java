package com.obralia.metaframelibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.obralia.metaframelibrary.R;

/**
 * MIME type helper of the album (images, videos, content:// paths) and the "file missing" text.
 */
public class MediaTypeUtils {
    /**
     * Used as the fallback type when no type can be found from the path.
     */
    public static final String MIME_TYPE_IMAGE = "image/jpeg";

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isHasVideo(String mimeType) {
        return isVideo(mimeType);
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isHasImage(String mimeType) {
        return isImage(mimeType);
    }

    public static boolean isGif(String mimeType) {
        // Only the exact strings image/gif and image/GIF match; any other mix of cases does not,
        // unlike isWebp, which ignores case.
        return mimeType != null && (mimeType.equals("image/gif") || mimeType.equals("image/GIF"));
    }

    public static boolean isWebp(String mimeType) {
        return mimeType != null && mimeType.equalsIgnoreCase("image/webp");
    }

    /** True for a MIME type that is no image (or none at all). */
    public static boolean isInvalidImage(String mimeType) {
        return !isImage(mimeType);
    }

    /** Media the frame can't show: neither image nor video, or a file that is gone. */
    public static boolean isUnsupportedMedia(String mimeType, String path) {
        if (!isImage(mimeType) && !isVideo(mimeType)) return true;
        return !isContentUri(path) && !new java.io.File(path).exists();
    }

    public static String getDefaultMimeType() {
        return MIME_TYPE_IMAGE;
    }

    public static String getMimeType(String path) {
        // Spaces are replaced first, because a space in the name keeps MimeTypeMap from finding an
        // extension. A null path becomes an empty string.
        String ext = MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : path.replace(' ', '_'));
        String mime = TextUtils.isEmpty(ext) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        // Example: "/a/b.MP4" gives the extension MP4, looked up as mp4, which gives video/mp4. A
        // path with no known extension gives image/jpeg.
        return mime == null ? MIME_TYPE_IMAGE : mime;
    }

    public static boolean isContentUri(String path) {
        return path != null && path.startsWith("content://");
    }

    public static boolean isContent(String path) {
        return isContentUri(path);
    }

    public static boolean isLocalUri(String path) {
        return isContentUri(path);
    }

    /**
     * The mimeType argument does not change the text; every tip method returns R.string.fileError.
     */
    public static String getErrorTip(Context context, String mimeType) {
        return context.getString(R.string.fileError);
    }

    public static String getNotExistTip(Context context, String mimeType) {
        return getErrorTip(context, mimeType);
    }

    public static String getFileErrorTip(Context context, String mimeType) {
        return getErrorTip(context, mimeType);
    }

    public static String getNotFoundTip(Context context, String mimeType) {
        return getErrorTip(context, mimeType);
    }

    public static String getNotFoundMessage(Context context, String mimeType) {
        return getErrorTip(context, mimeType);
    }
}
