/*
 * Describes one time zone by display name, GMT label, serial number, id and selection flag, and
 * can be passed in a Parcel. getLocalTimeZone maps the device's zone to a model: first by zone id,
 * then by short display name, and if both fail it builds one from the platform TimeZone. Lookups
 * read the bundled JSON list. Mode 2 with a numeric serial below 1000 reads the XML resource
 * instead. In both sources each entry's GMT label is recomputed from the platform zone before
 * comparing. The lookups read resources and are marked for worker threads.
 */
package com.nortetia.nebula.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.nortetia.nebula.base.AppContextHolder;
import com.nortetia.nebula.base.R;

import common.JsonUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时区管理类
 */
public class TimeZoneModel implements Parcelable {

    private static final String TAG = TimeZoneModel.class.getSimpleName();

    /**
     * Replaced on each loadTimeZones call, and findModel reloads the file on every lookup, so this
     * holds only the latest parse.
     */
    private static List<TimeZoneModel> zoneList = new ArrayList<>();

    public static final Creator<TimeZoneModel> CREATOR = new Creator<TimeZoneModel>() {
        @Override
        public TimeZoneModel createFromParcel(Parcel parcel) {
            return new TimeZoneModel(parcel);
        }

        @Override
        public TimeZoneModel[] newArray(int i) {
            return new TimeZoneModel[i];
        }
    };

    public String timeZoneName = "";
    public String timeZoneGMT = "";
    public String timeSn = "";//时区
    public String timeId = "";//时区ID
    /**
     * No lookup here sets this flag; it is carried only through Parcel and JSON.
     */
    public boolean isSelect = false;

    public TimeZoneModel() {
    }

    @WorkerThread
    public static TimeZoneModel getLocalTimeZone(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        String timeId = timeZone.getID();
        // Mode 1 is an exact match on the zone id, for example "Europe/Paris".
        TimeZoneModel model = findModel(context, 1, timeId);
        if (null == model) {
            Date today = new Date();
            String timeZoneGMT = null;
            String timeZoneName = null;
            // Zones that use daylight time take the daylight names while daylight time is in
            // effect, so the short name fits the current offset.
            if (timeZone.useDaylightTime()) {
                boolean inDaylightTime = timeZone.inDaylightTime(today);
                timeZoneGMT = timeZone.getDisplayName(inDaylightTime, TimeZone.SHORT);
                timeZoneName = timeZone.getDisplayName(inDaylightTime, TimeZone.LONG);
            } else {
                timeZoneGMT = timeZone.getDisplayName(false, TimeZone.SHORT);
                timeZoneName = timeZone.getDisplayName(false, TimeZone.LONG);
            }
            // Mode 3 compares against each entry's recomputed short name, not the label stored in
            // the resource.
            model = findModel(context, 3, timeZoneGMT);
            if (null == model) {
                // The fallback model gets serial "0".
                model = createModel("0", timeZone.getID(), timeZoneName, timeZoneGMT);
            }
        }
        return model;
    }

    private static String readStream(InputStream inputStream) {
        String jsonStr = "";
        // A newline follows every line, the last one included; if reading fails, whatever was read
        // so far is returned, possibly an empty string.
        StringBuffer buffer = new StringBuffer("");
        try (InputStream in = inputStream;
             InputStreamReader reader = new InputStreamReader(in, "UTF-8");
             BufferedReader bufferedReader = new BufferedReader(reader)) {
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonStr = buffer.toString();
        return jsonStr;
    }


    /**
     * Returns the daylight short name while the zone is in daylight time, and the standard short
     * name otherwise.
     */
    private static String getStandardDisplayName(TimeZone timezone) {
        Date today = new Date();
        String timeZoneGMT = timezone.getDisplayName(false, TimeZone.SHORT);
        if (timezone.useDaylightTime()) {
            boolean inDaylightTime = timezone.inDaylightTime(today);
            timeZoneGMT = timezone.getDisplayName(inDaylightTime, TimeZone.SHORT);
        }
        return timeZoneGMT;
    }

    public static TimeZoneModel createModel(String timeSn, String timeId, String timeZoneName, String timeZoneGMT) {
        TimeZoneModel model = new TimeZoneModel();
        model.timeId = timeId;
        model.timeZoneName = timeZoneName;
        model.timeSn = timeSn;
        // A label that already contains "GMT" is kept. Otherwise the label is rebuilt from the
        // offset now in effect, and timeZoneGMT must not be null.
        if (timeZoneGMT.contains("GMT")) {
            model.timeZoneGMT = timeZoneGMT;
        } else {

            long now = Calendar.getInstance().getTimeInMillis();
            // For an id it does not recognise, getTimeZone returns the GMT zone, so the offset is
            // 0 and the label becomes "GMT".
            TimeZone timezone = TimeZone.getTimeZone(timeId);

            final int totalOffset = timezone.getOffset(now);//当前时区的偏移(毫秒)
            final boolean neg = totalOffset < 0;
            // Example: an offset of 19800000 ms gives 330 minutes, which is 5 hours 30, so
            // "GMT+05:30". An offset of -12600000 ms gives "GMT-03:30". Seconds are dropped by the
            // integer division.
            final int totalMinutes = Math.abs(totalOffset) / 60000;
            final int offsetHours = totalMinutes / 60;
            final int offsetMinutes = totalMinutes % 60;

            model.timeZoneGMT = (offsetHours == 0 && offsetMinutes == 0) ?
                    ("GMT") : String.format(Locale.getDefault(), "GMT%s%02d:%02d", (neg ? "-" : "+"), offsetHours, offsetMinutes);
        }
        return model;
    }

    public static List<TimeZoneModel> loadTimeZones() {
        zoneList = new ArrayList<>();
        String timeZoneStr = "";
        Resources resources = AppContextHolder.INSTANCE.getResources();
        timeZoneStr = TimeZoneModel.readStream(resources.openRawResource(R.raw.time_zone_local));
        if (!TextUtils.isEmpty(timeZoneStr)) {
            // If the file is empty, the new empty list from above is kept and returned.
            zoneList = JsonUtil.parseList(timeZoneStr, TimeZoneModel.class);
        }
        return zoneList;
    }

    //matchMode：1 按 timeId，2 按 timeSn，3 按 GMT 显示名匹配
    @WorkerThread
    private static TimeZoneModel findModel(Context context, int matchMode, String matchValue) {
        try {
            // A non-numeric value throws here, is caught, and falls through to the JSON list, as
            // do values of 1000 or more. For serials below 1000 the XML result is returned even
            // when it is null, with no JSON fallback.
            if ((matchMode == 2) && Integer.parseInt(matchValue) < 1000) {
                return findModelInXml(context, matchMode, matchValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<TimeZoneModel> zones = loadTimeZones();
        TimeZoneModel result = null;
        for (TimeZoneModel model : zones) {
            String timeGMT = model.timeZoneGMT;
            String timeId = model.timeId;
            String timeSn = model.timeSn;
            String timeName = model.timeZoneName;

            TimeZone timezone = TimeZone.getTimeZone(timeId);
            // getTimeZone falls back to GMT for an unrecognised id, so this check passes for every
            // entry and the label is always recomputed.
            if (null != timezone) {//当这个时区在系统的时区表中存在时，timeZoneGMT等于系统已安的最新显示值。若不存在则直接使用本地存储的值
                timeGMT = getStandardDisplayName(timezone);
            }
            switch (matchMode) {
                case 3:
                    if (TextUtils.equals(timeGMT, matchValue)) {
                        result = createModel(timeSn, timeId, timeName, timeGMT);
                    }
                    break;
                case 1:
                    if (TextUtils.equals(timeId, matchValue)) {
                        result = createModel(timeSn, timeId, timeName, timeGMT);
                    }
                    break;
                case 2:
                    if (TextUtils.equals(timeSn, matchValue)) {
                        result = createModel(timeSn, timeId, timeName, timeGMT);
                    }
                    break;
            }
            // The first matching entry wins and the scan stops.
            if (null != result) break;
        }
        return result;
    }

    @WorkerThread
    private static TimeZoneModel findModelInXml(Context context, int matchMode, String matchValue) {
        TimeZoneModel currentModel = null;

        // Attributes are read by position: index 0 is the GMT label, 1 the id and 2 the serial.
        // nextText reads the element text as the name and moves the parser past it.
        try (XmlResourceParser xmlParse = context.getResources().getXml(R.xml.hub_timezones)) {
            while (xmlParse.next() != XmlResourceParser.END_DOCUMENT) {
                if (xmlParse.getEventType() == XmlResourceParser.START_TAG)
                    if (xmlParse.getName().equals("timezone")) {
                        String timeZoneGMT = xmlParse.getAttributeValue(0);
                        String timeId = xmlParse.getAttributeValue(1);
                        String timeSn = xmlParse.getAttributeValue(2);
                        String timeName = xmlParse.nextText();
                        //此处和getStandardDisplayName方法一样

                        TimeZone timezone = TimeZone.getTimeZone(timeId);
                        if (null != timezone) {
                            Date today = new Date();
                            if (timezone.useDaylightTime()) {
                                boolean inDaylightTime = timezone.inDaylightTime(today);
                                timeZoneGMT = timezone.getDisplayName(inDaylightTime, TimeZone.SHORT);
                            } else {
                                timeZoneGMT = timezone.getDisplayName(false, TimeZone.SHORT);
                            }
                        }
                        switch (matchMode) {
                            case 3:
                                if (TextUtils.equals(timeZoneGMT, matchValue)) {
                                    currentModel = createModel(timeSn, timeId, timeName, timeZoneGMT);
                                }
                                break;
                            case 1:
                                if (TextUtils.equals(timeId, matchValue)) {
                                    currentModel = createModel(timeSn, timeId, timeName, timeZoneGMT);
                                }
                                break;
                            case 2:
                                if (TextUtils.equals(timeSn, matchValue)) {
                                    currentModel = createModel(timeSn, timeId, timeName, timeZoneGMT);
                                }
                                break;
                        }
                        // This break leaves the while loop, so the first match is returned; a
                        // parse error is swallowed and returns what was found so far, possibly
                        // null.
                        if (null != currentModel) break;
                    }
            }
        } catch (Exception e) {
        }
        return currentModel;
    }


    /**
     * Written in the order name, GMT label, serial, flag, id, and the Parcel constructor must read
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(timeZoneName);
        parcel.writeString(timeZoneGMT);
        parcel.writeString(timeSn);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
        parcel.writeString(timeId);
    }

    protected TimeZoneModel(Parcel parcel) {
        timeZoneName = parcel.readString();
        timeZoneGMT = parcel.readString();
        timeSn = parcel.readString();
        isSelect = parcel.readByte() != 0;
        timeId = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return "TimeZoneModel{" +
                "timeZoneName='" + timeZoneName + '\'' +
                ", timeZoneGMT='" + timeZoneGMT + '\'' +
                ", timeSn='" + timeSn + '\'' +
                ", timeId='" + timeId + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
