/*
 * Callback reporting the current uploaded length against the total length.
 */
package com.nortetia.controller.rxdownload.listener.upload;

public interface UploadProgressListener {

    void onProgress(long currentLength, long totalLength);

}
