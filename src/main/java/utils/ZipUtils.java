package utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a folder (the zip itself may lie inside it; it is left out).
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    public static void zip(String srcDir, String zipPath) throws IOException {
        File root = new File(srcDir);
        File zipFile = new File(zipPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            add(out, root, root, zipFile);
        }
    }

    private static void add(ZipOutputStream out, File root, File file, File zipFile) throws IOException {
        if (file.equals(zipFile)) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, root, child, zipFile);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(root.toURI().relativize(file.toURI()).getPath()));
        Files.copy(file.toPath(), out);
        out.closeEntry();
    }
}
