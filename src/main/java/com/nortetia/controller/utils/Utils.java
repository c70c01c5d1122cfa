/*
 * Screen size and hex formatting helpers.
 */
package com.nortetia.controller.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class Utils {

    public static Point screenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // Fills size with the default display's width and height in pixels.
        wm.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * The first len bytes as upper-case hex pairs separated by spaces.
     */
    public static String byte2HexStr(byte[] bytes, int len) {
        StringBuilder sb = new StringBuilder();
        // Stops at len or the array end, whichever comes first: {0x0A, (byte) 0xFF} with len 5
        // gives "0A FF", and len 0 gives an empty string.
        for (int i = 0; i < len && i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // The mask stops negative bytes from sign-extending, so -1 prints as FF.
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
