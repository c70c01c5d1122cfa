/*
 * Downloads a file to local storage through the FileDownloader library and reports progress,
 * success with the resulting File, or failure to a ProgressCallBack. A lazily created shared
 * instance also builds an OkHttp client with 30-second timeouts and a JSON Content-Type header.
 * downLoadFile joins the directory and the name into a target path, starts the task, and maps the
 * library's listener events onto the callback.
 */
package com.nortetia.controller.module.upgrade.ploy;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.nortetia.controller.base.log.MLog;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloadManager {
    private static final String TAG = FileDownloadManager.class.getSimpleName();
    private OkHttpClient client;
    private static volatile FileDownloadManager instance = null;

    /**
     * Synchronized lazy singleton: the first call creates the instance, and every later call
     * returns that same instance.
     */
    public static synchronized FileDownloadManager getInstance() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }
        return instance;
    }

    public FileDownloadManager() {
        if (client == null) {
            getClient();
        }
    }

    /**
     * Builds the client only on the first call and returns the cached one after that.
     */
    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Adds Content-Type: application/json to every request sent through
                            // this client, whatever its body.
                            Request real = chain.request().newBuilder().addHeader("Content-Type", "application/json").build();
                            return chain.proceed(real);
                        }
                    })
                    .build();
        }
        return client;
    }

    public void downLoadFile(String url, final Object tag, String path, String name,
                             final ProgressCallBack callBack) {
        String localPath = createLocalFilePath(path, name);
        // Asks the library for at most 100 progress callbacks over the whole download.
        FileDownloader.getImpl().create(url)
                .setPath(localPath)
                .setCallbackProgressTimes(100)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The argument order is swapped to match onProgress(tag, total, current).
                        // The int byte counts are widened to long.
                        callBack.onProgress(tag, totalBytes, soFarBytes);
                    }

                    // Pause events are ignored, like pending and warn, so the callback hears
                    // nothing until a later completion or error.
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        String filePath = task.getPath();
                        File file = new File(filePath);
                        MLog.d(TAG, "completed,path==" + filePath);
                        // onSuccess receives a java.io.File for the downloaded path, so callers
                        // must cast data to File.
                        callBack.onSuccess(file);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callBack.onFailure("下载失败:" + e.toString());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Joins with the platform separator: "/sdcard/dl" and "fw.ota" give "/sdcard/dl/fw.ota". A
     * path that already ends in a separator gets a doubled one.
     */
    private String createLocalFilePath(String path, String name) {
        return String.format(Locale.ENGLISH, "%s%s%s", path, File.separator, name);
    }

    public interface NetCallback {
        void onSuccess(Object data);

        void onFailure(String msg);
    }

    public interface ProgressCallBack extends NetCallback {
        void onProgress(Object tag, long total, long current);
    }
}
