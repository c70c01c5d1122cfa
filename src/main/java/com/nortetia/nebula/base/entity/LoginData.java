/*
 * Parcelable holder of login state: the account data, a logged-in flag and a key string. The
 * nested LoginBean is written by its own Parcelable code, and the fields are read back in the
 * order they were written.
 */
package com.nortetia.nebula.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginData implements Parcelable {
    public LoginBean loginBean;
    public boolean isLogin;
    public String encryptKey;

    public LoginData() {
    }

    public void readFromParcel(Parcel in) {
        loginBean = in.readParcelable(LoginBean.class.getClassLoader());
        // The flag travels as one byte; writeToParcel writes 1 for true, and any non-zero byte
        // reads back as true.
        isLogin = in.readByte() != 0;
        encryptKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(loginBean, flags);
        dest.writeByte(isLogin ? (byte) 1 : (byte) 0);
        dest.writeString(encryptKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LoginData(LoginBean bean, boolean isLogin, String encryptKey) {
        this.loginBean = bean;
        this.isLogin = isLogin;
        this.encryptKey = encryptKey;
    }

    public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
        @Override
        public LoginData createFromParcel(Parcel source) {
            return new LoginData(source);
        }

        @Override
        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };

    /**
     * Mirrors readFromParcel, so both must stay in step with writeToParcel.
     */
    protected LoginData(Parcel in) {
        loginBean = in.readParcelable(LoginBean.class.getClassLoader());
        isLogin = in.readByte() != 0;
        encryptKey = in.readString();
    }

}
