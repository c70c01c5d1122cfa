/*
 * Carries one label row of an image plus a transient count, and passes it through a Parcel.
 * writeToParcel and the Parcel constructor handle the eight values in one fixed order. They use
 * writeValue and readValue for the boxed confidence and addTime so that a null stays null. The
 * count travels along even though the table does not store it.
 */
package com.obralia.aiapplib.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One thing label found in one image (THINGS table). count is not stored; the group queries fill
 * it with the number of images of the category.
 */
public class Things implements Parcelable {
    Long id;

    String category;

    String subCategory;

    String name;

    /**
     * Boxed so that a missing score can be null; the DAO stores it as REAL.
     */
    Float confidence;

    String imgPath;

    /**
     * Boxed Long that may be null; it maps to the INTEGER column ADD_TIME.
     */
    Long addTime;

    /**
     * Neither constructor sets it, so it is 0 until a grouping query calls setCount.
     */
    private int count;

    public Things(Long id, String category, String subCategory, String name, Float confidence,
            String imgPath, Long addTime) {
        this.id = id;
        this.category = category;
        this.subCategory = subCategory;
        this.name = name;
        this.confidence = confidence;
        this.imgPath = imgPath;
        this.addTime = addTime;
    }

    public Things() {
    }

    protected Things(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        category = in.readString();
        subCategory = in.readString();
        name = in.readString();
        // Must be read in the same position where writeToParcel writes confidence; a mismatch
        // would shift every later field.
        confidence = (Float) in.readValue(Float.class.getClassLoader());
        imgPath = in.readString();
        addTime = (Long) in.readValue(Long.class.getClassLoader());
        count = in.readInt();
    }

    public static final Creator<Things> CREATOR = new Creator<Things>() {
        @Override
        public Things createFromParcel(Parcel in) {
            return new Things(in);
        }

        @Override
        public Things[] newArray(int size) {
            return new Things[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(category);
        dest.writeString(subCategory);
        dest.writeString(name);
        dest.writeValue(confidence);
        dest.writeString(imgPath);
        dest.writeValue(addTime);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Things stand for their category in the lists, so two of one category are the same key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Things)) return false;
        // id, name, image and count are ignored. Two things with a null category are equal,
        // because Objects.equals treats two nulls as equal. A HashSet of Things therefore keeps
        // one entry per category.
        return Objects.equals(category, ((Things) o).category);
    }

    @Override
    public int hashCode() {
        // Hashes category alone to stay consistent with equals.
        return Objects.hashCode(category);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getConfidence() {
        return confidence;
    }

    public void setConfidence(Float confidence) {
        this.confidence = confidence;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
