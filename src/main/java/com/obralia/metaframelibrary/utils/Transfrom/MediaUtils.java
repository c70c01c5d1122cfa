/*
 * Reads the pixel size of an image without decoding its pixels, and the size of a video from its
 * metadata. Every method returns a two-element array of width then height, with 0 for anything it
 * cannot read.
 */
package com.obralia.metaframelibrary.utils.Transfrom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.InputStream;

/**
 * Width and height {w, h} of an image or video, read from the file when MediaStore gave none;
 * {0, 0} when they can't be read.
 */
public class MediaUtils {
    public static int[] getImageSizeForUri(Context context, Uri uri) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating the bitmap.
        o.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (Exception e) {
            return new int[]{0, 0};
        }
        // BitmapFactory leaves the size at -1 when it cannot decode the stream, and Math.max turns
        // that into 0.
        return new int[]{Math.max(0, o.outWidth), Math.max(0, o.outHeight)};
    }

    public static int[] getImageSizeForUrl(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // decodeFile returns instead of throwing when the file is missing or is not an image. The
        // -1 sizes then become 0 below.
        BitmapFactory.decodeFile(path, o);
        return new int[]{Math.max(0, o.outWidth), Math.max(0, o.outHeight)};
    }

    public static int[] getVideoSizeForUri(Context context, Uri uri) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(context, uri);
            // A missing source, or a width that is not a number, throws here; the catch turns it
            // into {0, 0}.
            return videoSize(r);
        } catch (Exception e) {
            return new int[]{0, 0};
        } finally {
            // The retriever is released on every path, including after a successful return.
            release(r);
        }
    }

    public static int[] getVideoSizeForUrl(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            return videoSize(r);
        } catch (Exception e) {
            return new int[]{0, 0};
        } finally {
            release(r);
        }
    }

    private static int[] videoSize(MediaMetadataRetriever r) {
        String w = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String h = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // extractMetadata returns null when the file has no such key, and that is read as 0.
        return new int[]{w == null ? 0 : Integer.parseInt(w), h == null ? 0 : Integer.parseInt(h)};
    }

    private static void release(MediaMetadataRetriever r) {
        try {
            // A failure while freeing the retriever is swallowed so it cannot replace the size
            // already returned.
            r.release();
        } catch (Exception ignored) {
        }
    }
}
