/*
 * Callback for download progress: amount read, overall count, and whether it is finished.
 */
package com.nortetia.controller.rxdownload.download.DownLoadListener;

/**
 * des:下载进度的回掉
 */

public interface DownloadProgressListener {
    void update(long read, long count, boolean done);
}
