/*
 * Parcelable wrapper around one NetConfigBean of network settings. Only that bean is written and
 * read, so a rebuilt NetData holds the bean as it was parcelled, not the values the default
 * constructor would compute.
 */
package com.nortetia.nebula.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldelia.security.network.entity.NetConfigBean;
import com.nortetia.nebula.base.AppContextHolder;
import com.nortetia.nebula.base.R;
import com.nortetia.nebula.base.utils.TimeZoneModel;

import netparams.NetParamUtils;

public class NetData implements Parcelable {
    public NetConfigBean netConfigBean;

    /**
     * Builds the config from the account server URL string resource, the client parameters and the
     * timeZoneGMT value of the local time zone. Each of these is read through
     * AppContextHolder.INSTANCE, so it must be available before the first NetData is created.
     */
    public NetData() {
        netConfigBean = new NetConfigBean(AppContextHolder.INSTANCE.getString(R.string.nbl_account_server_url), NetParamUtils.getClientParam(AppContextHolder.INSTANCE), TimeZoneModel.getLocalTimeZone(AppContextHolder.INSTANCE).timeZoneGMT);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        netConfigBean = in.readParcelable(NetConfigBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(netConfigBean, flags);
    }

    public static final Creator<NetData> CREATOR = new Creator<NetData>() {
        @Override
        public NetData createFromParcel(Parcel source) {
            return new NetData(source);
        }

        @Override
        public NetData[] newArray(int size) {
            return new NetData[size];
        }
    };

    protected NetData(Parcel in) {
        netConfigBean = in.readParcelable(NetConfigBean.class.getClassLoader());
    }

      @Override
    public String toString() {
        return "NetData{" +
                "netConfigBean=" + netConfigBean +
                "}";
    }
}
