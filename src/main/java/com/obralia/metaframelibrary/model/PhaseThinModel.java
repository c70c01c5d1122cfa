/*
 * Groups media under a folder name with an image path and a count, and implements Parcelable so it
 * can travel in a Bundle or Intent. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: imgPath, folderName, count and mediaList. Reordering one side misreads
 * every later field. count is stored on its own and is not derived from mediaList, so the two can
 * disagree.
 */
package com.obralia.metaframelibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obralia.metaframelibrary.entity.LocalMedia;

import java.util.List;

public class PhaseThinModel implements Parcelable {

    public String imgPath;
    public String folderName;
    public int count = 0;
    public List<LocalMedia> mediaList;

    public int getCount() {
        return count;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public PhaseThinModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgPath);
        dest.writeString(this.folderName);
        dest.writeInt(this.count);
        // writeTypedList writes a null list as a length of -1, and createTypedArrayList turns that
        // back into null, so a null mediaList survives the round trip. Each element is written and
        // rebuilt by LocalMedia's own Parcelable code.
        dest.writeTypedList(this.mediaList);
    }

    public PhaseThinModel(Parcel in) {
        this.imgPath = in.readString();
        this.folderName = in.readString();
        this.count = in.readInt();
        this.mediaList = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    public static final Creator<PhaseThinModel> CREATOR = new Creator<PhaseThinModel>() {
        @Override
        public PhaseThinModel createFromParcel(Parcel source) {
            return new PhaseThinModel(source);
        }

        @Override
        public PhaseThinModel[] newArray(int size) {
            return new PhaseThinModel[size];
        }
    };
}
