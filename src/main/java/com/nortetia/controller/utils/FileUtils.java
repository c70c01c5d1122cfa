/*
 * Writes objects to files with Java object streams, reads them back, and resolves the app's cache
 * and storage folders, creating them when they are missing. getObjectSaveFile picks external cache
 * when storage is mounted, otherwise internal cache, and creates an empty file there, which
 * savaObject can write and getObject can read by path. The root, download and crash-log paths all
 * build on getRootFolder, whose base depends on AnkerAction.IS_SD_FOLDER, while the app-log path
 * always uses getSDCardFolder. Failures are logged through MLog and reported as false, null or a
 * still-missing file rather than thrown.
 */
package com.nortetia.controller.utils;

import android.os.Environment;

import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.config.AnkerAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ConcurrentModificationException;

/**
 * 功能描述：文件读写相关方法
 */

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Returns true only when writeObject, flush and close all succeed. An object that is not
     * Serializable raises an IOException and yields false, and a collection changed during the
     * write yields false through the ConcurrentModificationException branch.
     */
    public static boolean savaObject(final File file, Object obj) {
        ObjectOutputStream oos = null;
        // 只有写入并成功关闭流时才算保存成功
        boolean saved = false;
        try {
            // FileOutputStream opens without append, so any earlier content of the file is
            // replaced.
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(obj);
            oos.flush();
            saved = true;
        } catch (IOException e) {
            MLog.d(TAG, "error==" + e.toString());
        } catch (ConcurrentModificationException e) {
            MLog.e("error", "e==" + e.toString());
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                    MLog.d(TAG, "error==" + e.toString());
                    // A failed close resets the result, since buffered bytes may not have reached
                    // the file.
                    saved = false;
                }
            }
        }
        return saved;
    }

    /**
     * Returns null for a missing file, unreadable data or an unknown class, and also when the
     * stored object was itself null, so callers cannot tell these cases apart.
     */
    public static Object getObject(String path) {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        Object result = null;
        try {
            MLog.d(TAG, "getObject,path==" + path);
            fis = new FileInputStream(path);
            ois = new ObjectInputStream(fis);
            result = ois.readObject();
        } catch (Exception e) {
            MLog.e(TAG, "error==" + e.toString());
            result = null;
        } finally {
            // Closing the object stream also closes the file stream beneath it, so fis is closed
            // on its own only when the ObjectInputStream was never built.
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                    MLog.d(TAG, "error==" + e.toString());
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    MLog.d(TAG, "error==" + e.toString());
                }
            }
        }

        return result;
    }

    /**
     * name is resolved inside the chosen cache folder; if the file is missing it is created empty.
     */
    public static File getObjectSaveFile(String name) {
        File file = null;
        //判断sd卡是否存在，若存在则写入sd卡
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (android.os.Build.VERSION.SDK_INT >= 8) {
                file = ControllerApplication.getContext().getExternalCacheDir();
            }
            // getExternalCacheDir can return null, so the external path is then built by hand
            // under Android/data/<package>/cache.
            if (file == null) {
                file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + ControllerApplication.getContext().getPackageName() + "/cache/");
            }
        }
        // Used when external storage is not mounted, giving the internal cache directory.
        if (file == null) {
            file = ControllerApplication.getContext().getCacheDir();
        }
        //判断文件存在不存在，若不存在就创建file
        if (!file.exists()) {
            file.mkdirs();
        }
        // A freshly created empty file has no stream header, so getObject on it fails in the
        // ObjectInputStream constructor and returns null until savaObject has written to it.
        File saveFilePath = new File(file, name);
        if (!saveFilePath.exists()) {
            try {
                saveFilePath.createNewFile();
                MLog.d(TAG, "saveFilePath==" + saveFilePath.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saveFilePath;
    }

    public static String getRootPath() {
        return getRootFolder().getAbsolutePath();
    }

    /**
     * Either the external storage root or the app's internal files directory, chosen by
     * IS_SD_FOLDER, with a "capsule_control" folder inside.
     */
    public static File getRootFolder() {
        File root;
        if (AnkerAction.IS_SD_FOLDER) {
            root = new File(getSDCardFolder(), "capsule_control");
            MLog.d(TAG, "getRootFolder root:" + root.getAbsolutePath());
        } else {
            root = new File(ControllerApplication.getContext().getFilesDir(), "capsule_control");
            MLog.d(TAG, "getRootFolder root:" + root.getAbsolutePath());
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    public static File getSDCardFolder() {
        File sdFile;
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        boolean isSDCardAlable = "mounted".equals(Environment.getExternalStorageState());
        if (isSDCardAlable) {
            sdFile = Environment.getExternalStorageDirectory();
        } else {
            // Without external storage the system data directory is used as the base instead.
            sdFile = Environment.getDataDirectory();
        }
        return sdFile;
    }

    public static String getDownloadFilePath() {
        // With root ".../capsule_control" this gives ".../capsule_control/download", created if it
        // does not exist.
        String dfp = getRootPath() + File.separator + "download";
        File df = new File(dfp);
        if (!df.exists()) {
            df.mkdirs();
        }
        return dfp;
    }

    public static String getCrashLogPath() {
        String clp = getRootPath() + File.separator + "crash_log";
        File df = new File(clp);
        if (!df.exists()) {
            df.mkdirs();
        }
        return clp;
    }

    public static String getAppLogPath() {
        // Ignores IS_SD_FOLDER, so logs go under the SD or data directory even when the root
        // folder is internal.
        File root = new File(getSDCardFolder(), "capsule_control");
        if (!root.exists()) {
            root.mkdirs();
        }

        String alp = root.getAbsolutePath() + File.separator + "App_log";
        File df = new File(alp);
        if (!df.exists()) {
            df.mkdirs();
        }
        return alp;
    }

}
