/*
 * Holds one row of the CLOUDLOCALMEDIA table. Each row is a media item's numeric id, its path
 * variants, flags for cut, compressed and original, MIME type, size and file name, tagged with a
 * user ID, login mail, task time and a nullable _id row key. CloudLocalMediaDao builds instances
 * through the 17-argument constructor when reading rows. It reads them back through the getters
 * when binding statements. Value equality ignores _id and taskTime, so a stored copy and an
 * unsaved copy with the same content compare equal.
 */
package com.obralia.metaframelibrary.db;

import java.util.Objects;

public class CloudLocalMedia {

    /**
     * Parameters follow the DAO's column order, from 0 (_id) to 16 (fileName).
     * CloudLocalMediaDao.readEntity passes cursor values by position, so reordering or inserting a
     * parameter here silently shifts every field read from the database.
     */
    public CloudLocalMedia(Long _id, Long taskTime, Long userID, String loginMail, long id, String path,
                           String realPath, String originalPath, String compressPath, String cutPath,
                           String androidQToPath, boolean isCut, String mimeType, boolean compressed,
                           long size, boolean isOriginal, String fileName) {
        this._id = _id;
        this.taskTime = taskTime;
        this.userID = userID;
        this.loginMail = loginMail;
        this.id = id;
        this.path = path;
        this.realPath = realPath;
        this.originalPath = originalPath;
        this.compressPath = compressPath;
        this.cutPath = cutPath;
        this.androidQToPath = androidQToPath;
        this.isCut = isCut;
        this.mimeType = mimeType;
        this.compressed = compressed;
        this.size = size;
        this.isOriginal = isOriginal;
        this.fileName = fileName;
    }

    /**
     * Compares every field except _id and taskTime: primitives with ==, the Long and the Strings
     * with Objects.equals so that two nulls match; for example, two objects differing only in _id
     * (1 versus null) are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudLocalMedia media = (CloudLocalMedia) o;
        return id == media.id && isCut == media.isCut && compressed == media.compressed
                && size == media.size && isOriginal == media.isOriginal
                && Objects.equals(userID, media.userID) && Objects.equals(loginMail, media.loginMail)
                && Objects.equals(path, media.path) && Objects.equals(realPath, media.realPath)
                && Objects.equals(originalPath, media.originalPath) && Objects.equals(compressPath, media.compressPath)
                && Objects.equals(cutPath, media.cutPath) && Objects.equals(androidQToPath, media.androidQToPath)
                && Objects.equals(mimeType, media.mimeType) && Objects.equals(fileName, media.fileName);
    }

    /**
     * Hashes exactly the fields that equals compares, leaving out _id and taskTime, so equal
     * objects get equal hash codes; a field added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userID, loginMail, id, path, realPath, originalPath, compressPath,
                cutPath, androidQToPath, isCut, mimeType, compressed, size, isOriginal, fileName);
    }

    /**
     * Leaves all object references null and the primitives at 0 and false until setters are
     * called.
     */
    public CloudLocalMedia() {
    }

    /**
     * Row key, null until an insert, after which CloudLocalMediaDao.updateKeyAfterInsert sets it
     * to the new row id; it is package-private like taskTime, userID and loginMail, while the
     * fields below are private.
     */
    Long _id;

    Long taskTime;

    Long userID;

    String loginMail;

    /**
     * Stored in the NOT NULL ID column, separate from the _id row key; the table puts no unique
     * constraint on it, so several rows may carry the same id.
     */
    private long id;

    private String path;

    private String realPath;

    private String originalPath;

    private String compressPath;

    private String cutPath;

    private String androidQToPath;

    /**
     * This flag and the other two booleans are stored as 0 or 1 in NOT NULL integer columns.
     */
    private boolean isCut;

    private String mimeType;

    private boolean compressed;

    private long size;

    private boolean isOriginal;

    private String fileName;

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /**
     * Boolean getters keep the get prefix (getCompressed, getIsCut, getIsOriginal), and the DAO
     * calls these exact names when binding, so renaming them breaks CloudLocalMediaDao.
     */
    public boolean getCompressed() {
        return compressed;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getId() {
        return id;
    }

    public boolean getIsCut() {
        return isCut;
    }

    public boolean getIsOriginal() {
        return isOriginal;
    }

    public String getLoginMail() {
        return loginMail;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public long getSize() {
        return size;
    }

    public Long getTaskTime() {
        return taskTime;
    }

    public Long getUserID() {
        return userID;
    }

    /**
     * Null means the object has no row yet; CloudLocalMediaDao.hasKey tests exactly this.
     */
    public Long get_id() {
        return _id;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsCut(boolean isCut) {
        this.isCut = isCut;
    }

    public void setIsOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    public void setLoginMail(String loginMail) {
        this.loginMail = loginMail;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTaskTime(Long taskTime) {
        this.taskTime = taskTime;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    /**
     * The DAO calls this after an insert and when refilling an object from a cursor, so any key
     * set by hand is overwritten then.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }
}
