package com.nortetia.controller.module.upgrade.ploy.d3000;

import java.io.File;

/**
 * File helpers for the OTA temp folder.
 */
public class StreamUtil {

    /**
     * Deletes a folder with everything in it, or a single file. A missing path does nothing.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirWihtFile(file);
            }
        }
        dir.delete();
    }
}
