/*
 * Static helpers for the downloader: a connectivity check, trimming a URL down to its scheme and
 * host root, and writing a response body into a file from a resume offset through a memory-mapped
 * region. writeCache takes the offset and, when known, the total length from DownInfo.
 */
package com.nortetia.controller.rxdownload.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nortetia.controller.rxdownload.download.DownInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.ResponseBody;

public class AppUtil {
    /**
     * Returns true only when an active network exists, reports itself connected and is in the
     * CONNECTED state; any exception is printed and counted as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 截取url以/为分割线的左边部分 例如：http://www.baidu.com/ 返回 http://www.baidu.com/
     * http://www.baidu.com/dd/xx/ 返回 http://www.baidu.com/
     * http://www.baidu.com/dd 返回 http://www.baidu.com/
     */
    public static String getBasUrl(String url) {
        int headEndIndex = 0;
        String head = "";
        int index = url.indexOf("://");
        if (index != -1) {
            headEndIndex = index + "://".length();
            head = url.substring(0, headEndIndex);
            url = url.substring(headEndIndex);
        }
        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        return head + url;
    }

    public static void writeCache(ResponseBody responseBody, File file,
                                  DownInfo info) throws IOException {
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        long allLength;
        // A stored count of zero means the total is not yet known, so the response's content
        // length is used.
        if (info.getCountLength() == 0) {
            allLength = responseBody.contentLength();
        } else {
            allLength = info.getCountLength();
        }
        //使用随机流
        RandomAccessFile raf = null;
        FileChannel channelOut = null;
        try {
            raf = new RandomAccessFile(file, "rwd");
            channelOut = raf.getChannel();
            //内存文件映射
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE,
                    info.getReadLength(), allLength - info.getReadLength());
            byte[] buffer = new byte[1024 * 8];
            int len;
            while ((len = responseBody.byteStream().read(buffer)) != -1) {
                mappedBuffer.put(buffer, 0, len);
            }
        } finally {
            // The nested finally blocks close the stream, the channel and the file in turn, even
            // if an earlier close throws.
            try {
                responseBody.byteStream().close();
            } finally {
                try {
                    if (channelOut != null) {
                        channelOut.close();
                    }
                } finally {
                    if (raf != null) {
                        raf.close();
                    }
                }
            }
        }
    }

}
