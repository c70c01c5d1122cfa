/*
 * Holds one CLOUD_MEDIA row: a nullable _id row key, set by CloudMediaDao after insert, plus a
 * media ID and its path. The constructor's argument order matches columns 0 to 2, which
 * CloudMediaDao.readEntity relies on.
 */
package com.obralia.metaframelibrary.db;

public class CloudMedia {

    public CloudMedia(Long _id, long mediaID, String mediaPath) {
        this._id = _id;
        this.mediaID = mediaID;
        this.mediaPath = mediaPath;
    }

    public CloudMedia() {
    }

    Long _id;

    long mediaID;

    String mediaPath;

    public long getMediaID() {
        return mediaID;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public Long get_id() {
        return _id;
    }

    public void setMediaID(long mediaID) {
        this.mediaID = mediaID;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
