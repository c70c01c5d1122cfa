/*
 * Process-wide Application object. onCreate sets up logging, consent-gated statistics, the indexed
 * EventBus, the display config, networking, downloads and crash handling. Afterwards it serves as
 * a static holder for the app context, a config object, a list of tracked activities and a cached
 * device history. Order in onCreate matters: instance and context are set first so later code can
 * reach them, and the static config must exist before initNetwork and the statistics config read
 * domain_api. Activities are tracked only through explicit addActivity and removeActivity calls.
 */
package com.nortetia.controller;

import android.app.Activity;
import com.nortetia.nebula.base.BaseApplication;
import android.content.Context;
import android.os.Build;
import androidx.multidex.MultiDex;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.nortetia.controller.autofit.GetScreenSizeInfo;
import com.nortetia.controller.base.RUNMODE;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.network.Network;
import com.nortetia.controller.bean.AppConfig;
import com.nortetia.controller.crashlog.CrashHandler;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.rxdownload.RxRetrofitApp;
import com.nortetia.statistics.StatisticsManager;
import com.obralia.metaframelibrary.MetaSDKInit;
import config.StatisticsConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ControllerApplication extends BaseApplication {

    private static final String TAG = "ControllerApplication";
    private static Context context;

    private AppConfig mAppConfig;
    private List<SmartDeviceInfo> mHistoricDeviceInfo;
    private List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance() returns this object to any code reached during the rest of
        // onCreate; before onCreate it returns null.
        instance = this;
        context = this;

        /**日志路径设置**/
        String csstlogpath = this.getFilesDir().getPath()+"/logfile/";

        // Logging starts before the other steps so they can log; files go to a logfile folder
        // under the app's private files directory.
        MLog.init(TAG, csstlogpath, 2);
        MLog.d(TAG,"log path:"+ csstlogpath);

        // init DataStatistics
        if (Util.getLegalAgree(this)){
            initAnalytics();
            MLog.i(TAG, "用户同意隐私政策，初始化统计");
        }else {
            MLog.i(TAG, "用户不同意隐私政策，不初始化统计");
        }

        // init eventbus
        EventBus.builder().addIndex(new AppEventBusIndex()).installDefaultEventBus();

        // The photo-frame SDK gets the Application: its context holder, databases and tools.
        MetaSDKInit.getInstance().setApplication(this);

        //init screen config
        config = new DisplayConfig(this);
        // Uploads go to the display API; without init (no consent) this does nothing.
        StatisticsManager.getInstance().setConfig(new StatisticsConfig(config.domain_api(),
                BuildConfig.APPLICATION_ID, Build.SERIAL, BuildConfig.VERSION_NAME));

        // Must follow the DisplayConfig assignment above, because initNetwork calls domain_api()
        // on the static config field, which is null until then.
        initNetwork();
        // 初始化rx离线下载框架
        RxRetrofitApp.init(this,false);
        // 初始化适配屏幕尺寸
        GetScreenSizeInfo.initData(this);
        // init skin strategy
        initSkinStrategy();

        //init downloader
        initFileDownloader();

        // HistoricDeviceInfo
        mHistoricDeviceInfo = new ArrayList<>();

        mAppConfig = new AppConfig();
        CrashHandler.getInstance().init(this);
        printApkInfo();
    }

    private void printApkInfo(){
        MLog.d("NebulaApkInfo", "packageName:"+BuildConfig.APPLICATION_ID);
        MLog.d("NebulaApkInfo", "versionName:"+BuildConfig.VERSION_NAME);
        MLog.d("NebulaApkInfo", "versionCode:"+BuildConfig.VERSION_CODE);
        MLog.d("NebulaApkInfo", "BuildTime:"+BuildConfig.APK_BUILD_TIME);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so classes in secondary dex files can load during
        // the rest of startup.
        MultiDex.install(this);
    }

    private void initSkinStrategy() {
    }

    private void initAnalytics(){
        StatisticsManager.getInstance().init(this);
        StatisticsManager.getInstance().start();
    }

    private void initBugly(){
    }

    private void initFileDownloader() {
        // Download connections use 15 second connect and read timeouts; commit() applies the
        // builder settings.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                        ))
                .commit();
        FileDownloader.getImpl().setMaxNetworkThreadCount(3);
    }

    private void initNetwork() {
        MLog.i(TAG, "domian :" + config.domain_api());
        // Strips every trailing slash, so a configured value ending in api/v1// becomes api/v1.
        // Network.initRetrofit below still receives the unchanged value.
        NetRequestManager.BASE_URL = config.domain_api().replaceAll("/+$", "");
        // The second argument is true for any run mode other than production.
        Network.initRetrofit(config.domain_api(),
                !RUNMODE.is_production(),
                new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Headers are rebuilt for each request from the current default Locale and
                        // TimeZone, so a locale change after startup shows on the next call; a
                        // French locale in France sends country FR and language fr.
                        Request.Builder original = chain.request().newBuilder()
                                .addHeader("country", Locale.getDefault().getCountry())//添加请求头信息
                                .addHeader("language", Locale.getDefault().getLanguage())
                                .addHeader("timezone", TimeZone.getDefault().getID())
                                ;
                        Request request = original.build();
                        return chain.proceed(request);
                    }
                },
                15L);
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext(){
        return context;
    }

    private static ControllerApplication instance;

    public static ControllerApplication getInstance() {
        return instance;
    }

    /**
     * The list holds strong references, so an activity stays in it until removeActivity or
     * finishActivity(Activity) removes it.
     */
    public void addActivity(Activity activity){
        activities.add(activity);
    }

    public void removeActivity(Activity activity){
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * finish only asks each tracked activity to close, and System.exit(0) follows right after.
     */
    public void exit() {
        for(Activity activity : activities) {
            if(activity != null) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    /**
     * Same loop as exit, but ends the process by killing its own pid.
     */
    public void finishActivity() {
        for(Activity activity : activities) {
            if(activity != null) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public AppConfig getAppConfig() {
        return mAppConfig;
    }

    public void resetAppConfig() {
        mAppConfig.reset();
    }

    /**
     * Reads the first line of procfs cmdline, where arguments are separated by NUL characters.
     * trim drops NULs and spaces at both ends, so name:remote followed by NULs comes back as
     * name:remote. Any failure is printed and yields null.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Copies into the existing list rather than replacing it, so a list obtained earlier from
     * getHistoryDeviceInfo sees the new contents. A null argument makes addAll throw after the
     * list has already been cleared.
     */
    public void setHistoryDeviceInfo(List<SmartDeviceInfo> deviceInfoList) {
        mHistoricDeviceInfo.clear();
        mHistoricDeviceInfo.addAll(deviceInfoList);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter the cached history.
     */
    public List<SmartDeviceInfo> getHistoryDeviceInfo() {
        return mHistoricDeviceInfo;
    }

    private static DisplayConfig config;

}
