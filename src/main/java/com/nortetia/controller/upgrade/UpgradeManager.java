/*
 * Keeps one process-wide instance that checks the server for a newer app version, downloads the
 * full APK to a fixed path on external storage with resumable progress kept in a database record
 * keyed by otaId, verifies it by MD5, and launches the system installer. downloadApkFile starts
 * the flow on a background thread: a local file matching the stored MD5 ends it at once, otherwise
 * rxDownload builds or reuses the DownInfo record and hands it to HttpDownManager. The shared
 * listener then reports progress, success, MD5 failure or error as EventBus events and clears the
 * static isDownloading flag, which with currentDownloadUrl stops a second request for the same URL
 * from starting while one runs.
 */
package com.nortetia.controller.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.arasthel.asyncjob.AsyncJob;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.network.Network;
import com.nortetia.controller.base.util.FileUtil;
import com.nortetia.controller.base.vo.BaseVo;
import com.nortetia.controller.config.AnkerAction;
import com.nortetia.controller.event.ApkDownloadFailEvent;
import com.nortetia.controller.event.ApkDownloadSuccessEvent;
import com.nortetia.controller.event.ApkProgressUpdateEvent;
import com.nortetia.controller.event.Md5CheckFailEvent;
import com.nortetia.controller.logic.MD5Util;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.rxdownload.download.DownInfo;
import com.nortetia.controller.rxdownload.download.DownState;
import com.nortetia.controller.rxdownload.download.HttpDownManager;
import com.nortetia.controller.rxdownload.listener.HttpDownOnNextListener;
import com.nortetia.controller.rxdownload.utils.DbDownUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpgradeManager {
    private String TAG = "UpgradeManager";
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    private volatile static UpgradeManager instance;
    private Context mAppContext;
    private IUpgradeNetwork upgradeNetwork;

    private HttpDownManager manager;
    private DbDownUtil dbUtil;
    private DownInfo apkDownInfo;
    private volatile static boolean isDownloading;//是否正在下载Apk包标志位
    private volatile static String currentDownloadUrl = "";//当前下载URL，目前只支持一个APK包下载

    /**
     * The directory is created in the constructor; UPGRADE_FILE_NAME inside it is the single file
     * that download, MD5 check, deletion and install all use.
     */
    private String UPGRADE_FILE_PATH = Environment.getExternalStorageDirectory() + "/capsule_control/";
    private String UPGRADE_FILE_NAME = "upgrade.apk";

    /**
     * Fixed record id, so only one APK download record is kept in the database and a new URL
     * replaces it through update.
     */
    private long otaId = 1000;
    /**
     * Expected MD5 of the APK, supplied through setCurrentUpgradeFileMd5 and read by
     * checkLocalUpgradeFileMD5, both before a download starts and when one completes.
     */
    private volatile static String currentUpgradeFileMd5 = "";

    /**
     * 创建RxDownload单例模式的构造函数
     *
     * @param mContext context
     */
    private UpgradeManager(Context mContext) {
        // Holds the application context rather than the caller's, so the long-lived singleton does
        // not keep an Activity alive.
        this.mAppContext = mContext.getApplicationContext();
        this.upgradeNetwork = Network.getRetrofit().create(IUpgradeNetwork.class);
        initRxDownload();

        // Creates the download directory up front so the downloader has a place to write the APK.
        File path = new File(UPGRADE_FILE_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever is passed.
     */
    public static UpgradeManager getInstance(Context mContext) {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the version-check request from the app name, a constant app version, the platform
     * model and the device serial and ROM version, then sends it asynchronously; the answer goes
     * to Network.NetworkCallBack with this requestId and baseVo, nothing is returned here.
     */
    public void checkNewVersion(String requestId, BaseVo baseVo) {
        CheckUpdateRequest checkUpdateRequest = new CheckUpdateRequest(requestId);
        checkUpdateRequest.setApp_name(AnkerAction.APP_UPDATE_NAME);
        checkUpdateRequest.setApp_version(342);
        checkUpdateRequest.setModel("Android");
        String sn = Util.getDeviceSn(mAppContext);
        String rom_version = Util.getDeviceRomVersion(mAppContext);
        MLog.i(TAG, "sn :" + sn + "romVersion:" + rom_version);
        checkUpdateRequest.setSn(sn);
        checkUpdateRequest.setRom_version(rom_version);
        upgradeNetwork.checkNewVersion(checkUpdateRequest).enqueue(new Network.NetworkCallBack<>(checkUpdateRequest, baseVo));
    }

    public static void setCurrentUpgradeFileMd5(String currentUpgradeFileMd5) {
        UpgradeManager.currentUpgradeFileMd5 = currentUpgradeFileMd5;
    }

    /**
     * 升级文件的MD5验证
     * Controller采用下载完整的Apk包进行升级，因此对于升级文件要进行MD5验证
     *
     * @return boolean
     */
    public boolean checkLocalUpgradeFileMD5() {
        // Hashes the file at the fixed upgrade path and compares the result with
        // currentUpgradeFileMd5.
        File file = new File(UPGRADE_FILE_PATH + UPGRADE_FILE_NAME);
        MLog.d(TAG, "currentUpgradeFileMd5:" + currentUpgradeFileMd5);
        return MD5Util.checkMD5(currentUpgradeFileMd5, file);
    }

    private void initRxDownload() {
        manager = HttpDownManager.getInstance();
        dbUtil = DbDownUtil.getInstance();
    }

    /**
     * Removes a partial or finished APK so the next download starts from byte zero; a missing file
     * is left alone.
     */
    private void deleteOriginalFile() {
        File oldFile = new File(UPGRADE_FILE_PATH + UPGRADE_FILE_NAME);
        if (oldFile.exists()) {
            oldFile.delete();
        }
    }

    /**
     * Returns the DownInfo to hand to HttpDownManager, reusing the stored otaId record when it
     * points at the same URL so an interrupted download can resume. A missing record or one for
     * another URL is replaced by a new START record at the fixed save path, and the old file is
     * deleted. The result is also stored in the apkDownInfo field, which updateApkDownInfo
     * persists later.
     */
    private DownInfo getApkDownInfo(String fileUrl) {
        apkDownInfo = dbUtil.queryDownBy(otaId);
        MLog.d(TAG, "Apk下载信息  fileUrl:" + fileUrl);
        if (apkDownInfo != null) {
            MLog.d(TAG, "数据库查询到的Apk下载信息  fileUrl:" + apkDownInfo.getUrl());
        } else {
            MLog.d(TAG, "数据库查询到的Apk下载信息 apkDownInfo is null ");
        }

        File oldFile = new File(UPGRADE_FILE_PATH + UPGRADE_FILE_NAME);
        //数据库中没有记录或记录的URL与fileUrl不一致时，重建下载信息
        if (apkDownInfo == null || !TextUtils.equals(fileUrl, apkDownInfo.getUrl())) {
            deleteOriginalFile();
            DownInfo newDownInfo = new DownInfo(fileUrl);
            newDownInfo.setId(otaId);
            newDownInfo.setState(DownState.START);
            newDownInfo.setSavePath(oldFile.getAbsolutePath());
            if (apkDownInfo == null) {
                MLog.d(TAG, "  dbUtil.save()");
                dbUtil.save(newDownInfo);
            } else {
                MLog.d(TAG, " dbUtil.update()");
                dbUtil.update(newDownInfo);
            }

            // Re-reads the record so the returned object is the database copy; if the write is not
            // yet visible, the in-memory record is used instead.
            apkDownInfo = dbUtil.queryDownBy(otaId);
            //数据还没有保存到数据库
            if (apkDownInfo == null) {
                MLog.d(TAG, " apkDownInfo is null");
                apkDownInfo = newDownInfo;
            } else {
                MLog.d(TAG, " apkDownInfo is not null");
            }
        }


        MLog.d(TAG, " apkDownInfo 100");
        //本地文件不存在或小于记录的已下载长度时，要重新全部下载
        if (!oldFile.exists() || FileUtil.getFileSize(oldFile) < apkDownInfo.getReadLength()) {
            apkDownInfo.setState(DownState.START);
            apkDownInfo.setReadLength(0);
            apkDownInfo.setCountLength(0);
            deleteOriginalFile();
        }
        MLog.d(TAG, "Apk包文件是否存在:" + oldFile.exists());
        MLog.d(TAG, "Apk包文件大小:" + FileUtil.getFileSize(oldFile));
        MLog.d(TAG, "Apk包文件数据库记录的已下载长度:" + apkDownInfo.getReadLength());
        // Attached on every call, reused records included, so callbacks for any returned DownInfo
        // reach httpDownOnNextListener.
        apkDownInfo.setListener(httpDownOnNextListener);
        MLog.d(TAG, "Apk下载信息:\n" + apkDownInfo.toString());
        return apkDownInfo;
    }

    /**
     * Writes the in-memory apkDownInfo to the database on a background thread, inserting it if the
     * otaId row is absent; does nothing before getApkDownInfo has filled the field.
     */
    public void updateApkDownInfo() {
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                if (apkDownInfo != null) {
                    DownInfo downInfo = dbUtil.queryDownBy(otaId);
                    if (downInfo == null) {
                        MLog.d(TAG, "updateApkDownInfo dbUtil.save() downInfo is null");
                        dbUtil.save(apkDownInfo);
                    } else {
                        dbUtil.update(apkDownInfo);
                    }
                }

            }
        });
    }

    /**
     * 本地升级包通过MD5验证则直接通知下载成功，否则开始下载
     *
     * @param fileUrl 下载链接
     */
    public synchronized void downloadApkFile(String fileUrl) {
        // Only a request for the URL already downloading is dropped; a different URL goes on and
        // takes over the single shared record.
        if (isDownloading) {
            if (TextUtils.equals(currentDownloadUrl, fileUrl)) {
                MLog.d(TAG, "some version is downloading... currentDownloadUrl: " + currentDownloadUrl + " fileUrl: " + fileUrl);
                return;
            }
        }

        // Hashing the file and touching the database run off the caller's thread; any exception is
        // logged, not rethrown.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                try {
                    // 判断文件是否已经下载好了,下载好就没必要再提供下载了
                    if (checkLocalUpgradeFileMD5()) {
                        MLog.d(TAG, "通过MD5验证，包已经下载好了，不用重新下载");
                        ApkDownloadSuccessEvent apkDownloadSuccessEvent = new ApkDownloadSuccessEvent();
                        // isLocalFinish tells subscribers no download took place because the
                        // existing file already matched.
                        apkDownloadSuccessEvent.isLocalFinish = true;
                        EventBus.getDefault().post(apkDownloadSuccessEvent);
                    } else {
                        MLog.e(TAG, "MD5 Check failed!");
                        rxDownload(fileUrl);
                    }
                } catch (Exception e) {
                    MLog.e(TAG, e);
                }
            }
        });
    }

    /**
     * 开始升级包下载
     *
     * @param fileUrl 下载链接
     */
    private synchronized void rxDownload(String fileUrl) {
        DownInfo apkDownInfo = getApkDownInfo(fileUrl);
        // A record left in FINISH state whose file failed the MD5 check is restarted from zero
        // instead of being treated as done.
        if (apkDownInfo.getState() == DownState.FINISH) {
            deleteOriginalFile();
            apkDownInfo.setState(DownState.START);
            apkDownInfo.setReadLength(0);
            apkDownInfo.setCountLength(0);
        }
        // Flag and URL are set before startDown so a repeated downloadApkFile for the same URL is
        // ignored while this one runs.
        isDownloading = true;
        currentDownloadUrl = fileUrl;
        manager.startDown(apkDownInfo);
        // Posts the starting percent at once, e.g. 40 for a resumed record with readLength 400 of
        // countLength 1000, before any progress callback arrives.
        notifyProgressUI(apkDownInfo);
    }

    public synchronized void rxStopDownload(String fileUrl) {
        Log.i(TAG, "rxStopDownload fileUrl:" + fileUrl);
        // Builds or reuses the record for this URL through the same checks as a start, then passes
        // it to stopDown.
        DownInfo apkDownInfo = getApkDownInfo(fileUrl);
        isDownloading = false;
        manager.stopDown(apkDownInfo);
    }

    /**
     * One listener shared by every DownInfo this class hands out; onNext, onComplete, onError,
     * onPause and onStop each clear isDownloading so a later downloadApkFile call for the same URL
     * can start again.
     */
    HttpDownOnNextListener<DownInfo> httpDownOnNextListener = new HttpDownOnNextListener<DownInfo>() {
        @Override
        public void onNext(DownInfo downInfo) {
            MLog.d(TAG, "onNext 提示：下载完成");
            isDownloading = false;
        }

        @Override
        public void onStart() {
            oldProcess = 0;
            newProcess = 0;
            MLog.d(TAG, "提示:开始下载");
        }

        @Override
        public void onComplete() {
            MLog.d(TAG, "提示：下载结束");
            // The finished file is verified again: a matching MD5 posts ApkDownloadSuccessEvent
            // without setting isLocalFinish, otherwise Md5CheckFailEvent.
            EventBus.getDefault().post(checkLocalUpgradeFileMD5() ? new ApkDownloadSuccessEvent() : new Md5CheckFailEvent());
            isDownloading = false;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            MLog.e(TAG, "失败:" + e.toString());
            EventBus.getDefault().post(new ApkDownloadFailEvent());
            isDownloading = false;
        }

        @Override
        public void onPause() {
            super.onPause();
            MLog.d(TAG, "提示:暂停");

            isDownloading = false;
        }

        @Override
        public void onStop() {
            super.onStop();
            MLog.d(TAG, "提示:下载任务停止");

            isDownloading = false;
        }

        @Override
        public void updateProgress(long readLength, long countLength) {
            // Converts bytes to a whole percent, e.g. 512 of 2048 gives 25; the event and database
            // write fire only when that percent changes, not on every byte callback.
            newProcess = (int) ((float) readLength / countLength * 100);
            if (oldProcess != newProcess) {
                MLog.d(TAG, "提示:oldProcess:" + oldProcess + "   newProcess：" + newProcess);
                ApkProgressUpdateEvent progressEvent = new ApkProgressUpdateEvent();
                progressEvent.progress = newProcess;
                progressEvent.downloadUrl = currentDownloadUrl;
                EventBus.getDefault().post(progressEvent);

                updateApkDownInfo();

            }
            oldProcess = newProcess;
        }
    };

    /**
     * Last reported percent, reset in onStart and replayed by refreshProgress.
     */
    public int oldProcess = 0;
    public int newProcess = 0;

    public void notifyProgressUI(DownInfo downInfo) {
        if (downInfo != null) {
            int progress = 0;
            // A zero total, as in a fresh or reset record, reports 0 instead of dividing by zero.
            if (downInfo.getCountLength() != 0) {
                progress = (int) ((float) downInfo.getReadLength() / downInfo.getCountLength() * 100);
            }
            MLog.d(TAG, "notifyProgressUI 提示:progress:" + progress);
            ApkProgressUpdateEvent progressEvent = new ApkProgressUpdateEvent();
            progressEvent.progress = progress;
            progressEvent.downloadUrl = currentDownloadUrl;
            EventBus.getDefault().post(progressEvent);
        } else {
            MLog.d(TAG, "notifyProgressUI downInfo is null");
        }

    }

    /**
     * Re-posts the last percent seen by updateProgress with the current URL, without querying the
     * downloader.
     */
    public void refreshProgress() {
        MLog.d(TAG, "refreshProgress 提示:progress:" + oldProcess);
        ApkProgressUpdateEvent progressEvent = new ApkProgressUpdateEvent();
        progressEvent.progress = oldProcess;
        progressEvent.downloadUrl = currentDownloadUrl;
        EventBus.getDefault().post(progressEvent);
    }

    public void installApk(Context context) {
        if (context == null) {
            return;
        }
        File apkfile = new File(UPGRADE_FILE_PATH + UPGRADE_FILE_NAME);
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.oceanwing.controller.fileprovider", apkfile);

            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        // Required because the context passed in need not be an Activity, for example the
        // application context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
