/*
 * Dumps the device log buffer into a hidden, timestamped file in an external capsulelog directory.
 * The dump is preceded by a header with SDK level, device, app version code and package name.
 * extractLogToFile runs logcat as a child process, copies its output into the file and returns the
 * file path. It returns null when logcat cannot start or when any read or write fails.
 */
package com.nortetia.controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.util.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CrashLogHelper
{
    private final static String TAG = "CrashLogHelper";

    private Context mContext;

    public CrashLogHelper(Context context) {
        mContext = context;
    }

    private String generateCrashFileName() {
        // Names have one-second resolution in the default time zone, so two dumps within the same
        // second share a name and the later one overwrites the earlier.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public String extractLogToFile() {
        PackageManager manager;
        PackageInfo info;
        manager = mContext.getPackageManager();
        info = null;
        try {
            // If the lookup fails, info stays null and the header prints (null) for version and
            // package.
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Should never happen.
        }
        String model = Build.MODEL;
        // Manufacturer Maker with model M10 gives Maker M10, while a model that already starts
        // with Maker is kept as it is.
        if (!model.startsWith(Build.MANUFACTURER)) {
            model = Build.MANUFACTURER + " " + model;
        }

        // The leading dot hides the file from listings that skip dot files.
        String logfileName =
                FileUtil.getExternalDir("capsulelog").
                getPath() + "/." + generateCrashFileName();
        File file = new File(logfileName);

        InputStreamReader reader = null;
        FileWriter writer = null;

        try {
            String cmd;
            // Up to SDK 15, only the three named tags are dumped at every level and *:s silences
            // the rest; later versions dump everything. -d makes logcat print its buffer and exit,
            // which lets the copy loop below end.
            if (Build.VERSION.SDK_INT <= 15) {
                cmd = "logcat -d -v time MyApp:v dalvikvm:v System.err:v *:s";
            } else {
                cmd = "logcat -d -v time";
            }

            // dump logcat
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(cmd);
            } catch (IOException e) {
                e.printStackTrace();
                // No file has been opened yet, so there is nothing to close here.
                return null;
            }

            reader = new InputStreamReader(process.getInputStream());

            writer = new FileWriter(file);
            writer.write("Android version: " + Build.VERSION.SDK_INT + "\n");
            writer.write("Device: " + model + "\n");
            writer.write("App version: " + (info == null ? "(null)" : info.versionCode) + "\n");
            writer.write("App package name: " + (info == null ? "(null)" : info.packageName) + "\n");

            // Copies up to 10000 chars per read until read returns -1 at end of stream.
            char[] buffer = new char[10000];
            do {
                int n = reader.read(buffer, 0, buffer.length);
                if (n == -1) break;
                writer.write(buffer, 0, n);
            } while (true);

            reader.close();

            writer.close();

        } catch (IOException e) {
            // On failure both streams are closed with errors ignored, and a partly written file is
            // left in place.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    // Ignore.
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    // Ignore.
                }
            }
            MLog.e(TAG, e.getMessage());
            e.printStackTrace();

            return null;
        }
        return logfileName;
    }
}
