package com.obralia.metaframelibrary.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 位置信息基本对象
 */
@Entity
public class Loaction implements Parcelable {
    //主键
    @Id(autoincrement = true)
    Long id;
    //地点
    String city;

    //地点所包含的图片数量
    int count;

    //地点所包含的其中一张图片的绝对路径
    String imgPath;

    //纬度
    double lat;

    //经度
    double lon;

    //保留字段
    String reserve;

    public Loaction(Long id, String city, String imgPath, int count, double lat, double lon, String reserve) {
        this.id = id;
        this.city = city;
        this.imgPath = imgPath;
        this.count = count;
        this.lat = lat;
        this.lon = lon;
        this.reserve = reserve;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(this==obj){
            return true;
        }
        if(obj instanceof Loaction){
            return this.getCity().equals(((Loaction)obj).city)&&this.getImgPath().equals(((Loaction)obj).getImgPath());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        int hashcode = 527 + imgPath.hashCode();
        hashcode = hashcode*31 + city.hashCode();
        return hashcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(this.city);
        dest.writeString(this.imgPath);
        dest.writeInt(this.count);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.reserve);
    }

    @Generated(hash = 1305810558)
    public Loaction() {
    }

    protected Loaction(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.city = in.readString();
        this.imgPath = in.readString();
        this.count = in.readInt();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.reserve = in.readString();
    }

    public static final Creator<Loaction> CREATOR = new Creator<Loaction>() {
        @Override
        public Loaction createFromParcel(Parcel source) {
            return new Loaction(source);
        }

        @Override
        public Loaction[] newArray(int size) {
            return new Loaction[size];
        }
    };

    public String getCity() {
        return this.city;
    }

    public int getCount() {
        return this.count;
    }

    public Long getId() {
        return this.id;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLon() {
        return this.lon;
    }

    public String getReserve() {
        return this.reserve;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
