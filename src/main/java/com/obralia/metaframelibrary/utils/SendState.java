package com.obralia.metaframelibrary.utils;

/**
 * The frame's last answers: free storage, screen resolution and whether it accepts a transfer
 * (1 free, 0 busy, -1 unknown).
 */
public class SendState {
    public static boolean storageState = false;
    public static String resolutionInfo = "";
    public static int sendPhotoStatus = -1;
}
