/*
 * Parcelable holder of a single public key string. Its parcel layout is just that one string, and
 * LoginBean writes it as a nested parcelable.
 */
package com.nortetia.nebula.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SecretInfoModel implements Parcelable {
    public String public_key;

    public SecretInfoModel() {
    }

    public void readFromParcel(Parcel in) {
        public_key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(public_key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecretInfoModel> CREATOR = new Creator<SecretInfoModel>() {
        @Override
        public SecretInfoModel createFromParcel(Parcel source) {
            return new SecretInfoModel(source);
        }

        @Override
        public SecretInfoModel[] newArray(int size) {
            return new SecretInfoModel[size];
        }
    };

    /**
     * Used by CREATOR; readFromParcel does the same single read to refill an existing instance.
     */
    protected SecretInfoModel(Parcel in) {
        public_key = in.readString();
    }
}
