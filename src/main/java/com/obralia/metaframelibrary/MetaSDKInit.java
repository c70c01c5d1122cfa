/*
 * Provides the library's process-wide entry point: a lazily created singleton. setApplication must
 * prime it with the application context before the database session, file path or discovery
 * shutdown are used. Host callbacks are stored in fields, and each notification method forwards to
 * its callback only when one is set, otherwise logging and returning. The Wi-Fi address and SSID
 * given to setWifiInfo are kept in public fields, and the address is pushed to the IP-change
 * listener. startPhotoWall records the calling activity, which the screen-launch methods then
 * reuse.
 */
package com.obralia.metaframelibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import appcontext.ContextHolder;
import config.LogConfig;
import zeroconf.ZeroconfDiscovery;

import com.obralia.aiapplib.AppDaoProvider;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.db.DaoMaster;
import com.obralia.metaframelibrary.db.DaoSession;
import com.obralia.metaframelibrary.ui.PhotoAlbumActivity;
import com.obralia.metaframelibrary.ui.WifiPaiRingActivity;
import com.obralia.metaframelibrary.utils.DataBuriedCallBack;
import com.obralia.metaframelibrary.utils.MetaCallBack;
import com.obralia.metaframelibrary.utils.MetaEnum;
import com.obralia.metaframelibrary.utils.IpChangeCallBack;
import com.obralia.metaframelibrary.utils.ErrorLog;
import com.obralia.metaframelibrary.utils.GreenDaoOpenHelper;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MetaSDKInit {

    /**
     * volatile, so a thread that reads instance sees a fully constructed object.
     */
    private volatile static MetaSDKInit instance;
    private Activity activity;
    public Context mContext;
    protected DataBuriedCallBack mBuriedCallBack;
    private Map<String, Object> buriedMap;
    private DaoSession daoSession;

    private MetaCallBack mMetaCallBack;
    private IpChangeCallBack mIpChangeCallBack;

    public String ssId;
    public String ipAddress = "";
    public final static int SOCKET_PROT = 47628;

    private MetaSDKInit() {
        buriedMap = new HashMap<>();
    }

    /**
     * The whole body runs inside the class lock, so concurrent first calls create exactly one
     * instance.
     */
    public static MetaSDKInit getInstance() {
        synchronized (MetaSDKInit.class) {
            if (instance == null) {
                synchronized (MetaSDKInit.class) {
                    if (instance == null) {
                        instance = new MetaSDKInit();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Reads mContext, so it must run after the context is assigned in setApplication. It opens
     * meta_app.db for writing, which SQLiteOpenHelper creates if it is absent, and keeps one
     * session for getDaoSession.
     */
    private void initGreenDao() {
        LogConfig.debugEnabled = false;
        SQLiteOpenHelper helper = new GreenDaoOpenHelper(mContext, "meta_app.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }
    /**
     * Stops discovery and marks the shared config as disconnected. Discovery is looked up by
     * mContext, so setApplication must have run first.
     */
    public void bleDisConnect() {
        ErrorLog.log("MetaSdk", "bleDisConnect");
        ZeroconfDiscovery.getInstance(mContext).stop();
        AppConfig.getInstance().setConnected(false);
    }
    public String filePath() {
        File file = mContext.getExternalFilesDir(null);
        // climb up until leaving the "/Android" part of the app-specific path
        do {
            // Example: for /storage/emulated/0/Android/data/pkg/files, the loop steps up through
            // .../pkg, .../data and .../Android, each of which still contains /Android. It stops
            // at /storage/emulated/0 and returns /storage/emulated/0/Pictures. A null external
            // directory, or running out of parents, throws NullPointerException from
            // requireNonNull.
            file = Objects.requireNonNull(file).getParentFile();
        } while (Objects.requireNonNull(file).getAbsolutePath().contains("/Android"));
        return file.getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
    }
    public void setApplication(Application application) {
        ErrorLog.log("MetaSdk", "Application init");
        // mContext must be set first, because initGreenDao reads it, and bleDisConnect and
        // filePath depend on it later.
        mContext = application.getBaseContext();
        ContextHolder.setContext(mContext);
        AppDaoProvider.init(mContext);
        this.initGreenDao();
        RxFFmpegInvoke.getInstance().setDebug(false);
        DBManager.getInstance().delAllCropVideo();
    }
    void setDataBuriedEventId(String str) {
        // buriedMap is one shared instance, handed to the callback every time and always empty on
        // this path. It is cleared on each event, so a callback that keeps a reference sees its
        // contents change on the next event.
        buriedMap.clear();
        if (mBuriedCallBack == null) {
            ErrorLog.log("MetaSdk", "DataBuriedCallBack:NULL");
            return;
        }
        mBuriedCallBack.onBuryData(str, buriedMap);
        ErrorLog.log("MetaSdk", str);
    }
    void setDataBuriedEventIdAndData(String str, Object... obj) {
        buriedMap.clear();
        // Callers must pass at least three values. The known events read obj[0] to obj[2], and the
        // closing log, reached whenever a callback is set, reads all three for any event name,
        // including names that add nothing to the map. send_photo_start and send_photo_success
        // share the count keys; send_photo_fail records a reason and two counts.
        switch (str) {
            case "send_photo_start":
            case "send_photo_success":
                buriedMap.put("file_cnt", obj[0]);
                buriedMap.put("photo_cnt", obj[1]);
                buriedMap.put("video_cnt", obj[2]);
                break;
            case "send_photo_fail":
                buriedMap.put("fail_reason", obj[0]);
                buriedMap.put("success_cnt", obj[1]);
                buriedMap.put("fail_cnt", obj[2]);
                break;
        }
        if (mBuriedCallBack == null) {
            ErrorLog.log("MetaSdk", "DataBuriedCallBack:NULL");
            return;
        }
        mBuriedCallBack.onBuryData(str, buriedMap);
        ErrorLog.log("MetaSdk", str + ":" + obj[0] + "," + obj[1] + "," + obj[2]);
    }
    public void setDataDuriedCallBack(DataBuriedCallBack mDataBuriedCallBack) {
        ErrorLog.log("MetaSdk", "DataDuriedCallBack init:" + (mDataBuriedCallBack != null));
        this.mBuriedCallBack = mDataBuriedCallBack;
    }
    public void setDeviceNoStoragePermission() {
        if (mMetaCallBack == null) {
            Log.e("MetaSdk", "MetaCallBack:NULL");
            return;
        }
        mMetaCallBack.onDeviceNoStoragePermission();
        Log.e("MetaSdk", "setDeviceNoStoragePermission");
    }
    public void setMetaCallBack(MetaCallBack mMetaCallBack) {
        this.mMetaCallBack = mMetaCallBack;
    }
    public void setPlayNow() {
        if (mMetaCallBack == null) {
            ErrorLog.log("MetaSdk", "MetaCallBack:NULL");
            return;
        }
        mMetaCallBack.onPlayNow();
        ErrorLog.log("MetaSdk", "onPlayNow");
    }
    public void setStartSendPhoto() {
        if (mMetaCallBack == null) {
            ErrorLog.log("MetaSdk", "MetaCallBack:NULL");
            return;
        }
        mMetaCallBack.onSendPhotoStart();
        ErrorLog.log("MetaSdk", "onSendPhotoStart");
    }
    public void setWifiInfo(String ip, String ssid) {
        ErrorLog.log("MetaSdk", "setWifiInfo:" + ip + "," + ssid);
        this.ipAddress = ip;
        this.ssId = ssid;
        // Only the IP is forwarded; the SSID stays in ssId for callers to read.
        if (mIpChangeCallBack != null) {
            mIpChangeCallBack.onIPChange(ip);
        }
    }
    public void startPhotoWall(Activity activity) {
        ErrorLog.log("MetaSdk", "startPhotoWall");
        // The stored activity is also used by startPhotoAlbumA, so that method needs
        // startPhotoWall to have run first.
        this.activity = activity;
        this.startWifiPairingA();
    }
    //wifi配对
    void startWifiPairingA() {
        Intent intent = new Intent(activity, WifiPaiRingActivity.class);
        intent.putExtra("IS_SHOW_SUCCESS_TOAST", false);
        activity.startActivity(intent);
    }
    /**
     * Although it shares the setter's name, this overload forwards a socket status to the
     * registered callback and does not replace the callback.
     */
    public void setMetaCallBack(MetaEnum mMetaEnum) {
        if (mMetaCallBack == null) {
            ErrorLog.log("MetaSdk", "MetaCallBack:NULL");
            return;
        }
        ErrorLog.log("MetaSdk", "MetaEnum:status:" + mMetaEnum);
        mMetaCallBack.onSocketStatusChanged(mMetaEnum);
    }
    /**
     * Null until setApplication has run initGreenDao.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
    public Context getmContext() {
        return mContext;
    }
    public void setIPChangeCallBack(IpChangeCallBack mIpChangeCallBack) {
        this.mIpChangeCallBack = mIpChangeCallBack;
    }

    void startPhotoAlbumA() {
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        activity.startActivity(intent);
    }

    public static String oldLanguages = "";

}
