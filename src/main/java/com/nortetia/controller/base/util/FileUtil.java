/*
 * Small file helpers over java.io and Android external storage; listFile, deleteFile and
 * getFileSize accept null or missing files and answer with null, no action or 0 instead of
 * throwing.
 */
package com.nortetia.controller.base.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Null when external storage is not mounted.
     */
    public static File getExternalStorageDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * The named folder under external storage, created if missing.
     */
    public static File getExternalDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        return dir;
    }

    public static File[] listFile(String dir) {
        if (dir == null) {
            return null;
        }
        // listFiles gives null when the path is not a directory or cannot be read.
        return new File(dir).listFiles();
    }

    /**
     * Copies file to dest and returns the copy, or null when the copy fails.
     */
    public static File cpFile(File file, String dest) {
        File target = new File(dest);
        // Both streams close on every exit; an existing file at dest is overwritten, copying 8 KB
        // at a time.
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException e) {
            // Any read or write failure yields null instead of an exception.
            return null;
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static long getFileSize(File file) {
        // A null or missing file counts as size 0.
        return file != null && file.exists() ? file.length() : 0;
    }
}
