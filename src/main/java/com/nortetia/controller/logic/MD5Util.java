/*
 * Verifies a file by hashing it with MD5 in 8 KB chunks and comparing the lowercase hex digest
 * with the expected string, ignoring case.
 */
package com.nortetia.controller.logic;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file, compared case-insensitively with the expected hex string.
 */
public class MD5Util {

    public static boolean checkMD5(String md5, File file) {
        // A null or empty expected value, a null file, or a path that is not a regular file fails
        // the check without reading anything.
        if (md5 == null || md5.isEmpty() || file == null || !file.isFile()) {
            return false;
        }
        String fileMd5 = getFileMD5(file);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
    }

    private static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two zero-padded lowercase hex digits per byte, e.g. byte 0x0a becomes "0a",
                // giving 32 characters for the 16-byte digest.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
