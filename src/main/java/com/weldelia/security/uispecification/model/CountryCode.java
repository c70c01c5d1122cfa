/*
 * Holds one country entry as a name, an abCode and a telephone code. Entries sort by name, and the
 * entry can be passed through a Parcel.
 */
package com.weldelia.security.uispecification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryCode implements Comparable<CountryCode>, Parcelable {
    public String name;
    public String abCode;
    public String telephoneCode;

    public CountryCode(String name, String abCode, String telephoneCode) {
        this.name = name;
        this.abCode = abCode;
        this.telephoneCode = telephoneCode;
    }

    public int compareTo(CountryCode another) {
        // Uses case-sensitive String order, so "Zambia" sorts before "albania". A null name throws
        // NullPointerException.
        return this.name.compareTo(another.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(abCode);
        dest.writeString(telephoneCode);
    }

    /**
     * Reads the three strings in the same order writeToParcel wrote them; changing either order
     * mixes up the fields.
     */
    protected CountryCode(Parcel in) {
        name = in.readString();
        abCode = in.readString();
        telephoneCode = in.readString();
    }

    public static final Creator<CountryCode> CREATOR = new Creator<CountryCode>() {
        @Override
        public CountryCode createFromParcel(Parcel source) {
            return new CountryCode(source);
        }

        @Override
        public CountryCode[] newArray(int size) {
            return new CountryCode[size];
        }
    };
}
