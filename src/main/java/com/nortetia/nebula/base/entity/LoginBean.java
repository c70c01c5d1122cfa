/*
 * Login account data that can pass between Android components as a Parcelable. writeToParcel
 * writes the fields in one fixed order. The protected constructor, used by CREATOR, reads them
 * back in that order, and so does readFromParcel, which refills an existing instance.
 */
package com.nortetia.nebula.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginBean implements Parcelable {

    public long id;
    public String auth_token;
    public String avatar;
    public String ab_code;
    public String domain;
    public String email;
    public String geo_key;
    public String mac_addr;
    public String nick_name;
    public int token_expires_at;
    public String user_id;
    public boolean auth_login;
    public int privilege;
    public String phone;
    public String phone_code;
    public String captcha_id;
    public String item;
    public SecretInfoModel server_secret_info;
    public String public_key;

    /**
     * Leaves every field at its Java default: zero, false or null.
     */
    public LoginBean() {
    }

    /**
     * Must read exactly the fields that writeToParcel writes, in the same order and with the same
     * types. A field added to only one side would shift every later read.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        auth_token = in.readString();
        avatar = in.readString();
        ab_code = in.readString();
        domain = in.readString();
        email = in.readString();
        geo_key = in.readString();
        mac_addr = in.readString();
        nick_name = in.readString();
        token_expires_at = in.readInt();
        user_id = in.readString();
        // The boolean is stored as one byte, so any non-zero byte reads back as true.
        auth_login = in.readByte() != 0;
        privilege = in.readInt();
        phone = in.readString();
        phone_code = in.readString();
        captcha_id = in.readString();
        item = in.readString();
        // The nested SecretInfoModel is read with its own class loader so that its CREATOR can be
        // found. A null written by writeParcelable reads back as null.
        server_secret_info = in.readParcelable(SecretInfoModel.class.getClassLoader());
        public_key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(auth_token);
        dest.writeString(avatar);
        dest.writeString(ab_code);
        dest.writeString(domain);
        dest.writeString(email);
        dest.writeString(geo_key);
        dest.writeString(mac_addr);
        dest.writeString(nick_name);
        dest.writeInt(token_expires_at);
        dest.writeString(user_id);
        // Writes 1 or 0, which matches the byte read in readFromParcel and in the constructor.
        dest.writeByte(auth_login ? (byte) 1 : (byte) 0);
        dest.writeInt(privilege);
        dest.writeString(phone);
        dest.writeString(phone_code);
        dest.writeString(captcha_id);
        dest.writeString(item);
        dest.writeParcelable(server_secret_info, flags);
        dest.writeString(public_key);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild LoginBean instances and arrays from a parcel; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel source) {
            return new LoginBean(source);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };

    /**
     * Repeats readFromParcel field for field, so both must change together whenever the parcel
     * layout changes.
     */
    protected LoginBean(Parcel in) {
        id = in.readLong();
        auth_token = in.readString();
        avatar = in.readString();
        ab_code = in.readString();
        domain = in.readString();
        email = in.readString();
        geo_key = in.readString();
        mac_addr = in.readString();
        nick_name = in.readString();
        token_expires_at = in.readInt();
        user_id = in.readString();
        auth_login = in.readByte() != 0;
        privilege = in.readInt();
        phone = in.readString();
        phone_code = in.readString();
        captcha_id = in.readString();
        item = in.readString();
        server_secret_info = in.readParcelable(SecretInfoModel.class.getClassLoader());
        public_key = in.readString();
    }

    @Override
    public String toString() {
        // Lists each field with its name; strings are quoted, and null values appear as null.
        return "LoginBean{" +
                "id=" + id +
                ", auth_token='" + auth_token + '\'' +
                ", avatar='" + avatar + '\'' +
                ", ab_code='" + ab_code + '\'' +
                ", domain='" + domain + '\'' +
                ", email='" + email + '\'' +
                ", geo_key='" + geo_key + '\'' +
                ", mac_addr='" + mac_addr + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", token_expires_at=" + token_expires_at +
                ", user_id='" + user_id + '\'' +
                ", auth_login=" + auth_login +
                ", privilege=" + privilege +
                ", phone='" + phone + '\'' +
                ", phone_code='" + phone_code + '\'' +
                ", captcha_id='" + captcha_id + '\'' +
                ", item='" + item + '\'' +
                ", server_secret_info=" + server_secret_info +
                "}" + "public_key=" + public_key
                ;
    }
}
