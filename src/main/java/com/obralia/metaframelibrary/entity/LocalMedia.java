/*
 * A plain data holder with an empty constructor, a constructor that takes every field in
 * declaration order, a getter and setter per field, and Parcel read and write code. Some booleans
 * have two accessor styles, such as getIsChecked and isChecked or setIsChecked and setChecked,
 * that read and write the same field. writeToParcel and the Parcel constructor must list the
 * fields in the same order with matching types, because a Parcel carries no field names. Adding a
 * field means adding it at the same place in both of them and in the full constructor.
 */
package com.obralia.metaframelibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo or video of the phone's album as the SDK keeps it: the MediaStore data, the selection
 * state (table SELECTEDPICTURE, LocalMediaDao) and the AI tags (people, places, things as
 * comma-joined "{id}" tokens). Parcelable for the preview and video screens.
 */
public class LocalMedia implements Parcelable {
    /**
     * Boxed Long so it can be null, unlike the primitive id; the Parcel code uses writeValue and
     * readValue so that null survives the round trip.
     */
    private Long _id;
    private long addTime;
    /**
     * Package-private and boxed: it can be null, and other classes in this package can set it
     * without going through setTaskTime.
     */
    Long taskTime;
    /**
     * Primitive, so it is 0 until set, while _id starts as null.
     */
    private long id;
    private String path;
    private String realPath;
    private String originalPath;
    private String compressPath;
    private String cutPath;
    private String androidQToPath;
    private long duration;
    private boolean isChecked;
    private boolean isCut;
    /**
     * Public field, so code can change it directly or through setPosition; both write the same
     * value.
     */
    public int position;
    private int num;
    private String mimeType;
    private int chooseModel;
    private boolean compressed;
    private int width;
    private int height;
    private long size;
    private boolean isOriginal;
    private String fileName;
    private String parentFolderName;
    /**
     * Field name starts with a capital F, and the full constructor's parameter has the same name,
     * while the accessors are getFolderTime and setFolderTime.
     */
    private long FolderTime;
    private int orientation;
    private long bucketId;
    private boolean isCloud;
    private boolean isMaxSelectEnabledMask;
    private long createTime;
    /**
     * Primitive doubles start at 0.0, so an item whose location was never set reads 0,0 and not
     * null.
     */
    private double latitude;
    private double longitude;
    private double marginLeft;
    private double marginTop;
    private String marginRatio;
    private String cropInfoData;
    private int imageCount;
    private boolean isShowHideImg;
    private boolean isEndImg;
    private String header;
    private String url;
    private long imgDate;
    private String peopleID;
    private String placesCity;
    private String thingsCategory;
    private String faceId;
    private String moreShowPath;
    private boolean isDolby;

    /**
     * Leaves every reference field null and every number or boolean at 0 or false, for the caller
     * to fill through the setters.
     */
    public LocalMedia() {
    }

    /**
     * Parameters follow field declaration order exactly. Many neighbouring parameters share a
     * type, such as runs of Strings, longs and booleans, so swapping two still compiles and puts
     * the values in the wrong fields.
     */
    public LocalMedia(Long _id, long addTime, Long taskTime, long id, String path, String realPath, String originalPath, String compressPath, String cutPath, String androidQToPath, long duration, boolean isChecked, boolean isCut, int position, int num, String mimeType, int chooseModel, boolean compressed, int width, int height, long size, boolean isOriginal, String fileName, String parentFolderName, long FolderTime, int orientation, long bucketId, boolean isCloud, boolean isMaxSelectEnabledMask, long createTime, double latitude, double longitude, double marginLeft, double marginTop, String marginRatio, String cropInfoData, int imageCount, boolean isShowHideImg, boolean isEndImg, String header, String url, long imgDate, String peopleID, String placesCity, String thingsCategory, String faceId, String moreShowPath, boolean isDolby) {
        this._id = _id;
        this.addTime = addTime;
        this.taskTime = taskTime;
        this.id = id;
        this.path = path;
        this.realPath = realPath;
        this.originalPath = originalPath;
        this.compressPath = compressPath;
        this.cutPath = cutPath;
        this.androidQToPath = androidQToPath;
        this.duration = duration;
        this.isChecked = isChecked;
        this.isCut = isCut;
        this.position = position;
        this.num = num;
        this.mimeType = mimeType;
        this.chooseModel = chooseModel;
        this.compressed = compressed;
        this.width = width;
        this.height = height;
        this.size = size;
        this.isOriginal = isOriginal;
        this.fileName = fileName;
        this.parentFolderName = parentFolderName;
        this.FolderTime = FolderTime;
        this.orientation = orientation;
        this.bucketId = bucketId;
        this.isCloud = isCloud;
        this.isMaxSelectEnabledMask = isMaxSelectEnabledMask;
        this.createTime = createTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRatio = marginRatio;
        this.cropInfoData = cropInfoData;
        this.imageCount = imageCount;
        this.isShowHideImg = isShowHideImg;
        this.isEndImg = isEndImg;
        this.header = header;
        this.url = url;
        this.imgDate = imgDate;
        this.peopleID = peopleID;
        this.placesCity = placesCity;
        this.thingsCategory = thingsCategory;
        this.faceId = faceId;
        this.moreShowPath = moreShowPath;
        this.isDolby = isDolby;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it into a long without a check throws
     * NullPointerException.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * Can return null like get_id, so callers that need a primitive must check it first.
     */
    public Long getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(Long taskTime) {
        this.taskTime = taskTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Reads the same field as isChecked further down; setIsChecked and setChecked both write it.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getIsCut() {
        return isCut;
    }

    public void setIsCut(boolean isCut) {
        this.isCut = isCut;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getChooseModel() {
        return chooseModel;
    }

    public void setChooseModel(int chooseModel) {
        this.chooseModel = chooseModel;
    }

    public boolean getCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getParentFolderName() {
        return parentFolderName;
    }

    public void setParentFolderName(String parentFolderName) {
        this.parentFolderName = parentFolderName;
    }

    public long getFolderTime() {
        return FolderTime;
    }

    public void setFolderTime(long FolderTime) {
        this.FolderTime = FolderTime;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public boolean getIsCloud() {
        return isCloud;
    }

    public void setIsCloud(boolean isCloud) {
        this.isCloud = isCloud;
    }

    public boolean getIsMaxSelectEnabledMask() {
        return isMaxSelectEnabledMask;
    }

    public void setIsMaxSelectEnabledMask(boolean isMaxSelectEnabledMask) {
        this.isMaxSelectEnabledMask = isMaxSelectEnabledMask;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(double marginLeft) {
        this.marginLeft = marginLeft;
    }

    public double getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(double marginTop) {
        this.marginTop = marginTop;
    }

    public String getMarginRatio() {
        return marginRatio;
    }

    public void setMarginRatio(String marginRatio) {
        this.marginRatio = marginRatio;
    }

    public String getCropInfoData() {
        return cropInfoData;
    }

    public void setCropInfoData(String cropInfoData) {
        this.cropInfoData = cropInfoData;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public boolean getIsShowHideImg() {
        return isShowHideImg;
    }

    public void setIsShowHideImg(boolean isShowHideImg) {
        this.isShowHideImg = isShowHideImg;
    }

    public boolean getIsEndImg() {
        return isEndImg;
    }

    public void setIsEndImg(boolean isEndImg) {
        this.isEndImg = isEndImg;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getImgDate() {
        return imgDate;
    }

    public void setImgDate(long imgDate) {
        this.imgDate = imgDate;
    }

    public String getPeopleID() {
        return peopleID;
    }

    public void setPeopleID(String peopleID) {
        this.peopleID = peopleID;
    }

    public String getPlacesCity() {
        return placesCity;
    }

    public void setPlacesCity(String placesCity) {
        this.placesCity = placesCity;
    }

    public String getThingsCategory() {
        return thingsCategory;
    }

    public void setThingsCategory(String thingsCategory) {
        this.thingsCategory = thingsCategory;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getMoreShowPath() {
        return moreShowPath;
    }

    public void setMoreShowPath(String moreShowPath) {
        this.moreShowPath = moreShowPath;
    }

    public boolean getIsDolby() {
        return isDolby;
    }

    public void setIsDolby(boolean isDolby) {
        this.isDolby = isDolby;
    }

    /**
     * Boolean-style alias of getIsChecked over the same field; isCut, isCompressed, isOriginal,
     * isCloud and isMaxSelectEnabledMask below mirror their get-prefixed twins the same way.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public boolean isCut() {
        return isCut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public boolean isMaxSelectEnabledMask() {
        return isMaxSelectEnabledMask;
    }

    /**
     * Same effect as setIsChecked; only isChecked and isOriginal have a second setter like this.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A mismatch in order or type shifts
     * every later value, so this list and writeToParcel must change together.
     */
    protected LocalMedia(Parcel in) {
        // readValue pairs with writeValue and returns null when null was written, which keeps _id
        // and taskTime nullable.
        _id = (Long) in.readValue(Long.class.getClassLoader());
        addTime = in.readLong();
        taskTime = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        originalPath = in.readString();
        compressPath = in.readString();
        cutPath = in.readString();
        androidQToPath = in.readString();
        duration = in.readLong();
        // Each boolean arrives as one byte; any nonzero byte reads as true, and writeToParcel only
        // writes 1 or 0.
        isChecked = in.readByte() != 0;
        isCut = in.readByte() != 0;
        position = in.readInt();
        num = in.readInt();
        mimeType = in.readString();
        chooseModel = in.readInt();
        compressed = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        isOriginal = in.readByte() != 0;
        fileName = in.readString();
        parentFolderName = in.readString();
        FolderTime = in.readLong();
        orientation = in.readInt();
        bucketId = in.readLong();
        isCloud = in.readByte() != 0;
        isMaxSelectEnabledMask = in.readByte() != 0;
        createTime = in.readLong();
        // Coordinates and margins are written and read as full doubles, so they arrive with the
        // same values.
        latitude = in.readDouble();
        longitude = in.readDouble();
        marginLeft = in.readDouble();
        marginTop = in.readDouble();
        marginRatio = in.readString();
        cropInfoData = in.readString();
        imageCount = in.readInt();
        isShowHideImg = in.readByte() != 0;
        isEndImg = in.readByte() != 0;
        header = in.readString();
        url = in.readString();
        imgDate = in.readLong();
        peopleID = in.readString();
        placesCity = in.readString();
        thingsCategory = in.readString();
        faceId = in.readString();
        moreShowPath = in.readString();
        // Last field read, matching the last write in writeToParcel.
        isDolby = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type marker with the value so a null Long can be written; writeLong
        // takes a primitive and could not carry null.
        dest.writeValue(_id);
        dest.writeLong(addTime);
        dest.writeValue(taskTime);
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(originalPath);
        dest.writeString(compressPath);
        dest.writeString(cutPath);
        dest.writeString(androidQToPath);
        dest.writeLong(duration);
        // Stored as byte 1 for true or 0 for false, which the Parcel constructor turns back with
        // != 0.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isCut ? 1 : 0));
        dest.writeInt(position);
        dest.writeInt(num);
        dest.writeString(mimeType);
        dest.writeInt(chooseModel);
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeByte((byte) (isOriginal ? 1 : 0));
        dest.writeString(fileName);
        dest.writeString(parentFolderName);
        dest.writeLong(FolderTime);
        dest.writeInt(orientation);
        dest.writeLong(bucketId);
        dest.writeByte((byte) (isCloud ? 1 : 0));
        dest.writeByte((byte) (isMaxSelectEnabledMask ? 1 : 0));
        dest.writeLong(createTime);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(marginLeft);
        dest.writeDouble(marginTop);
        dest.writeString(marginRatio);
        dest.writeString(cropInfoData);
        dest.writeInt(imageCount);
        dest.writeByte((byte) (isShowHideImg ? 1 : 0));
        dest.writeByte((byte) (isEndImg ? 1 : 0));
        dest.writeString(header);
        dest.writeString(url);
        dest.writeLong(imgDate);
        dest.writeString(peopleID);
        dest.writeString(placesCity);
        dest.writeString(thingsCategory);
        dest.writeString(faceId);
        dest.writeString(moreShowPath);
        // Last field written, so it must stay the last one read in the Parcel constructor.
        dest.writeByte((byte) (isDolby ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors, which holds since every field is a number,
        // a boolean or a String.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild LocalMedia objects from a
     * Parcel, for example when one is passed in an Intent or Bundle.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields back in write order.
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            // Used when an array of LocalMedia is read from a Parcel; the slots start null and are
            // filled one by one from createFromParcel.
            return new LocalMedia[size];
        }
    };
}
