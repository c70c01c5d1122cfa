/*
 * Holds one person row plus a transient image count, and passes it between Android components as a
 * Parcel. writeToParcel and the Parcel constructor must write and read the six values in the same
 * order, count included. That is how the count survives the transfer even though the table has no
 * column for it.
 */
package com.obralia.aiapplib.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One person of the PEOPLE table: a group of faces with a name and a cover face (faceID, imgPath,
 * faceBox). count is not stored; the queries fill it with the number of images of the person.
 */
public class People implements Parcelable {
    Long id;

    String userName;

    String faceID;

    String imgPath;

    String faceBox;

    /**
     * Not set by either constructor, so it stays 0 until a query result fills it with setCount.
     */
    private int count;

    public People(Long id, String userName, String faceID, String imgPath, String faceBox) {
        this.id = id;
        this.userName = userName;
        this.faceID = faceID;
        this.imgPath = imgPath;
        this.faceBox = faceBox;
    }

    public People() {
    }

    protected People(Parcel in) {
        // readValue pairs with writeValue and keeps a null id as null, which a plain readLong
        // could not do.
        id = (Long) in.readValue(Long.class.getClassLoader());
        userName = in.readString();
        faceID = in.readString();
        imgPath = in.readString();
        faceBox = in.readString();
        count = in.readInt();
    }

    public static final Creator<People> CREATOR = new Creator<People>() {
        @Override
        public People createFromParcel(Parcel in) {
            return new People(in);
        }

        @Override
        public People[] newArray(int size) {
            return new People[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(userName);
        dest.writeString(faceID);
        dest.writeString(imgPath);
        dest.writeString(faceBox);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A person is the same person when the row id matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof People)) return false;
        // Because only id is compared, every person not yet saved (whose id is null) equals every
        // other unsaved person, and name, face and count never take part.
        return Objects.equals(id, ((People) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so People work as HashSet and HashMap keys.
        return Objects.hashCode(id);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceID() {
        return faceID;
    }

    public void setFaceID(String faceID) {
        this.faceID = faceID;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getFaceBox() {
        return faceBox;
    }

    public void setFaceBox(String faceBox) {
        this.faceBox = faceBox;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
