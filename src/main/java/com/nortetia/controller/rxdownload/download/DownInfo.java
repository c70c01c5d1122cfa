/*
 * Plain record for one download, keyed by its id in the database and by its url in
 * HttpDownManager; the manager updates lengths and state while bytes arrive, and DbDownUtil stores
 * every field except the listener.
 */
package com.nortetia.controller.rxdownload.download;

import com.nortetia.controller.rxdownload.listener.HttpDownOnNextListener;

/**
 * One download: where from, where to, how far it got. Kept in the database by DbDownUtil so a
 * download can resume.
 */
public class DownInfo {
    private long id;
    private String url;
    private String savePath;
    /**
     * Total file size; stays 0 until a response reports a length.
     */
    private long countLength;
    /**
     * Bytes already saved; the next start requests from this offset.
     */
    private long readLength;
    /**
     * A new record starts as START; the manager later sets DOWN, FINISH, STOP or ERROR.
     */
    private DownState state = DownState.START;
    /**
     * Held in memory only, so a record read back from the database has no listener.
     */
    private HttpDownOnNextListener<DownInfo> listener;

    public DownInfo(String url) {
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public DownState getState() {
        return state;
    }

    public void setState(DownState state) {
        this.state = state;
    }

    public HttpDownOnNextListener<DownInfo> getListener() {
        return listener;
    }

    public void setListener(HttpDownOnNextListener<DownInfo> listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        return "DownInfo{id=" + id + ", url='" + url + "', savePath='" + savePath + "', countLength=" + countLength
                + ", readLength=" + readLength + ", state=" + state + "}";
    }
}
