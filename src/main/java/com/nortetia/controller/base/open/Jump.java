/*
 * Carries a jump request as an int action code plus string parameters, and can travel through a
 * Parcel. parseParams fills the action from a URI query such as the one JumpUtil.generateUri
 * builds. writeToParcel stores the action first and the map second, and readFromParcel must read
 * them in that same order.
 */
package com.nortetia.controller.base.open;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

public class Jump implements Parcelable {

    /**
     * Stays -1 (ACTION_UNKNOWN) until parseParams or readFromParcel sets it.
     */
    public int action = JumpConstants.ACTION_UNKNOWN;
    protected HashMap<String, String> params;

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /**
     * Reads only the action query value, so params is left as it is. For "?action=202" it sets
     * action to 202. A missing or empty value leaves action unchanged, and a non-numeric one
     * throws NumberFormatException.
     */
    public void parseParams(Uri uri) {
        String actionStr = uri.getQueryParameter("action");
        if (!TextUtils.isEmpty(actionStr)) {
            action = Integer.parseInt(actionStr);
        }
    }

    public void handleExternalAction(Context context) {
    }

    public Jump() {
        params = new HashMap<>();
    }

    public Jump(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeMap(params);
    }

    public void readFromParcel(Parcel parcel) {
        action = parcel.readInt();
        params = parcel.readHashMap(this.getClass().getClassLoader());
    }

    public static final Creator<Jump> CREATOR = new Creator<Jump>() {
        public Jump createFromParcel(Parcel source) {
            return new Jump(source);
        }

        public Jump[] newArray(int size) {
            return new Jump[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
