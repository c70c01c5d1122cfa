/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, and returns an empty
 * string for null or on failure.
 */
package common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 hex digest (user id hash).
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Negative bytes print unsigned: -1 gives ff, and 10 gives 0a.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
