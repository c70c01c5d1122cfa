/*
 * Hosts a four-tab media screen, switched by a RadioGroup, and drives sending the selected items
 * to a device over a zeroconf socket connection. A MediaStore content observer, a Wi-Fi state
 * receiver, an analysis-progress broadcast receiver and an IP-change callback feed changes in.
 * Album changes are debounced, then refresh the visible fragment, the presenter's album data and
 * the selection count read from DBManager. Sending is a command exchange: a send request asks the
 * device for storage_state or send_photo_status, loadServiceMsg records each reply in SendState
 * and socketMsgStatus, and a main-thread step then sends the total and finally compresses and
 * sends the files. The static showType records which tab is visible and gates most refresh calls.
 */
package com.obralia.metaframelibrary.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.obralia.aiapplib.AIAnlayzeService;
import com.obralia.metaframelibrary.AppConfig;
import com.obralia.metaframelibrary.BaseActivity2;
import com.obralia.metaframelibrary.MetaSDKInit;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.databinding.ActivityPhotoAlbumSdkBinding;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.dialog.CompressProgressDialog;
import com.obralia.metaframelibrary.dialog.DialogListeners.CancelOkCallback;
import com.obralia.metaframelibrary.dialog.DialogListeners.OkListener;
import com.obralia.metaframelibrary.dialog.SendPhotoDialog;
import com.obralia.metaframelibrary.dialog.SmartAnalyzeDialog;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.model.OtherBackModel;
import com.obralia.metaframelibrary.receiver.WifiReceiver;
import com.obralia.metaframelibrary.ui.fragment.AllPictureFragment;
import com.obralia.metaframelibrary.ui.fragment.FindFragment;
import com.obralia.metaframelibrary.ui.fragment.SearchFragment;
import com.obralia.metaframelibrary.ui.fragment.VideosFragment;
import com.obralia.metaframelibrary.utils.DensityUtils;
import com.obralia.metaframelibrary.utils.ErrorLog;
import com.obralia.metaframelibrary.utils.IpChangeCallBack;
import com.obralia.metaframelibrary.utils.LogUtils;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;
import com.obralia.metaframelibrary.utils.MetaEnum;
import com.obralia.metaframelibrary.utils.SendState;
import com.obralia.metaframelibrary.utils.ThreadUtils;
import com.obralia.metaframelibrary.widget.PhotoCheckManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.jmdns.ServiceEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import config.AiAnalyzeConfig;

import observer.MediaAlbumObserver;

import zeroconf.ZeroconfDiscovery;

import mvp.PhotoAlbumPresenter;
import mvp.PhotoAlbumView;

import listener.WifiListener;

/**
 * Receives callbacks from the presenter (PhotoAlbumView), the tab RadioGroup, zeroconf discovery
 * and three dialogs, so socket replies, tab changes and dialog choices all arrive as methods on
 * this one activity.
 */
public class PhotoAlbumActivity extends BaseActivity2 implements PhotoAlbumView, RadioGroup.OnCheckedChangeListener, ZeroconfDiscovery.ZeroconfListener
        , SmartAnalyzeDialog.SmartAnalyzeListener, SendPhotoDialog.SendPhotoListener, CompressProgressDialog.CompressProgressListener {
    /**
     * Created in initData; the album-change runnable, the permission result and the media-change
     * path all reload through it.
     */
    private PhotoAlbumPresenter photoAlbumPresenter;
    /**
     * Inflated in initView; initData, setNum and smartStatus dereference it without checks and
     * rely on initView having run, while setTopLayout guards against null because fragments may
     * call it at other times.
     */
    public ActivityPhotoAlbumSdkBinding binding;
    //当前显示的tab类型
    public static int showType = 10001;
    /**
     * Each fragment stays null until its tab is first checked in onCheckedChanged, and is then
     * reused and only hidden or shown. Every refresh method here null-checks them for that reason.
     */
    private AllPictureFragment mAllPictureFragment;
    private VideosFragment mVideosFragment;
    private FindFragment mFindFragment;
    private SearchFragment mSearchFragment;
    /**
     * Both dialogs are built in initData with this activity as their listener, so their button
     * presses come back through onSendPhoto, onSendPreview and onAnalyzOpenSuccess.
     */
    private SendPhotoDialog mSendPhotoDialog;
    private SmartAnalyzeDialog mSmartAnalyzDialog;
    /**
     * Cached count of selected media, refreshed only by setNum. The send paths read this cached
     * value, which is why onActivityResult calls setNum before its send checks.
     */
    private int selectCount;

    /**
     * Dirty marks for tabs whose data changed while another tab was visible; delRoAddDataRefreshF
     * and the album-change runnable set them, and this class only ever sets them to true.
     */
    public boolean changeDataAllPicF = false,//图片页面相册数据改变刷新标记
            changeDataVideoF = false,  //视频页面相册数据改变刷新标记
            changeDataFindF = false,  //发现页面相册数据改变刷新标记
            changeDataSearchF = false;//搜索页面相册数据改变刷新标记

    private boolean isUiModeChange = false;
    /**
     * True while a send request waits for the device's storage_state or send_photo_status reply.
     * loadServiceMsg clears it before showing the send or low-storage dialog, so one request
     * yields one dialog.
     */
    private boolean isSendFile = false;

    /**
     * Written by loadServiceMsg on the thread that delivers the socket message and read later
     * inside its runOnUiThread runnable, hence volatile. Values 1 to 5 stand for the last
     * recognised reply key; -1 means none yet.
     */
    volatile int socketMsgStatus = -1;
    /**
     * Registered in initData through registerReceiver and unregistered in onDestroy; its listener
     * only raises zeroconfDiscovery.reconnectRequired and hides the loading dialog.
     */
    private WifiReceiver wifiReceiver;
    private CompressProgressDialog mCompressProgressDialog;
    /**
     * Created in initView. Its reconnectRequired flag is shared state: Wi-Fi loss and IP loss set
     * it, and the send button, socketBrokenPipe and onSendError read it to decide between sending
     * and reconnecting.
     */
    private ZeroconfDiscovery zeroconfDiscovery;
    /**
     * Registered in registerBroadcast for the app-internal analysis action and unregistered in
     * onDestroy.
     */
    private AnalyzeReceiver analyPhotoBroadcast;
    /**
     * Counted in sendDeviceTotal and reused by onSendDone so the success analytics carry the same
     * split as the start event; items that are neither video nor image add to neither count.
     */
    int photoCount = 0;
    int videoCount = 0;
    /**
     * Set when the first tab is checked; this class only ever sets it to true. It gates the year
     * animation calls on mAllPictureFragment in yearRun and dispatchTouchEvent.
     */
    private boolean isRbPhoto = false;

    /**
     * Restarts the all-picture fragment's year animation; scheduled by playSlideshowIn5Seconds
     * after a touch ends and cancelled on the next touch down.
     */
    private Runnable yearRun = new Runnable() {
        @Override
        public void run() {
            if (isRbPhoto) {//底部年份动画
                mAllPictureFragment.startYearAnim();
            }
        }
    };

    /**
     * Main-looper handler handed to MediaAlbumObserver; the album refresh itself is posted
     * separately through ThreadUtils' main handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public MediaAlbumObserver mMediaAlbumContentObserver = new MediaAlbumObserver(mHandler);
    /**
     * Despite its name this holds the video collection URI, while imageUri2 holds the image
     * collection URI; initMediaContentObserver watches both.
     */
    private Uri imageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private Uri imageUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Runs once after a burst of album changes. The order matters: the all-picture fragment and
     * presenter reload first, the analysis service is told that media were added or removed,
     * DBManager reconciles the stored selection with the album, and only then does setNum re-read
     * the selection count for the send button.
     */
    private Runnable mMediaAlbumChange = new Runnable() {
        @Override
        public void run() {
            LogUtils.debug("onChange:变化", "mMediaAlbumChange");
            if (mAllPictureFragment != null) {
                changeDataAllPicF = true;
                mAllPictureFragment.refreshData();
            }
            photoAlbumPresenter.loadAlbumData(PhotoAlbumActivity.this);
            AIAnlayzeService.commandIsAnlayze(PhotoAlbumActivity.this, AIAnlayzeService.code_photoAddOrDel);
            DBManager.getInstance().albumChangesRefreshSelectedData();
            setNum();
        }
    };

    /**
     * Registers the same observer for video and image collections with notifyForDescendants true,
     * so changes to individual items under either URI are reported too; every report funnels into
     * the debounce below.
     */
    private void initMediaContentObserver() {
        getContentResolver().registerContentObserver(imageUri, true, mMediaAlbumContentObserver);
        getContentResolver().registerContentObserver(imageUri2, true, mMediaAlbumContentObserver);
        mMediaAlbumContentObserver.setOnChangeListener(new MediaAlbumObserver.MediaChangeListener() {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                LogUtils.debug(TAG, "onChange:变化 " + uri + "=====" + selfChange);
                setMediaAlbumChangeRun();
            }
        });
    }

    /**
     * 相册变化后延时刷新，连续变化只执行最后一次
     */
    private void setMediaAlbumChangeRun() {
        // Removing the pending run before posting makes only the last change count. Example:
        // changes at 0, 200 and 400 ms each cancel the previous post, so mMediaAlbumChange runs
        // once at about 900 ms.
        ThreadUtils.getMainHandler().removeCallbacks(mMediaAlbumChange);
        ThreadUtils.getMainHandler().postDelayed(mMediaAlbumChange, 500);
    }

    /**
     * True while OnStopSend deliberately closes and reconnects the socket; socketBrokenPipe and
     * onSendError check it so that intentional drop does not trigger the automatic reconnect. The
     * subscriber in OnStopSend resets it.
     */
    private boolean sendColseSocket = false;

    /**
     * 五秒后重新播放年份动画
     */
    private void playSlideshowIn5Seconds() {
        // Cancelling first stops repeated touches from stacking runs. Example: touches ending at 0
        // s and 3 s leave a single run at 8 s.
        ThreadUtils.getMainHandler().removeCallbacks(yearRun);
        ThreadUtils.runOnUiThreadDelayed(yearRun, 5000);
    }

    /**
     * On the first tab, refreshDataIcloud is used when ImagesObservable holds folder data and the
     * call is not from search, otherwise refreshData; the other tabs then refresh with
     * isFindSearch true and the count is re-read. Its only caller here, clearRecord, passes false.
     */
    private void previewCallback(boolean isFormSearch) {
        //全部页面
        if (mAllPictureFragment != null && showType == 10001) {
            if (ImagesObservable.getInstance().getFolderData().size() != 0 && !isFormSearch) {
                mAllPictureFragment.refreshDataIcloud();
            } else {
                mAllPictureFragment.refreshData();
            }
        }
        refreshAllDataLaterOtherUIData(true);
        setNum();

    }

    /**
     * 获取到发现页数据后各页面刷新UI
     */
    public void refreshAllDataLaterOtherUIData(boolean isFindSearch) {

        //视频tab页面
        if (mVideosFragment != null && showType == 10002) {
            // Each branch is gated by showType, so at most the visible tab refreshes; hidden tabs
            // are left to their dirty marks.
            mVideosFragment.refreshDataNotify();
        }

        //发现页面
        if (mFindFragment != null && showType == 10006) {
            // isFindSearch picks a full cloud-data notify over the lighter
            // frequentRefreshOptimization; previewCallback always passes true.
            if (isFindSearch) {
                mFindFragment.notifyIcloudData();
            } else {
                mFindFragment.frequentRefreshOptimization();
            }
        }

        //搜索页面
        if (mSearchFragment != null && showType == 10007) {
            mSearchFragment.notifyDataSetChanged();
        }
    }

    /**
     * 刷新发现页人物分组
     */
    public void refreshPeople() {
        // Unlike the other refresh methods this ignores showType, so the people grouping refreshes
        // even when the find tab is hidden, as long as it was created once.
        if (mFindFragment != null) {
            mFindFragment.refreshPeople();
        }
    }

    /**
     * 刷新当前显示页面的数据
     */
    public void refreshSelectData() {
        // showType holds one value at a time, so at most one of these four branches runs.
        if (mAllPictureFragment != null && showType == 10001) {
            mAllPictureFragment.refreshData();
        }
        if (mVideosFragment != null && showType == 10002) {
            mVideosFragment.refreshData();
        }
        if (mFindFragment != null && showType == 10006) {
            mFindFragment.notifyData();
        }
        if (mSearchFragment != null && showType == 10007) {
            mSearchFragment.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the visible tab at once and marks two other tabs dirty for later. Example: with
     * showType 10002 the video fragment refreshes and changeDataFindF and changeDataSearchF become
     * true. For 10001 or any other value no case matches and nothing happens.
     */
    public void delRoAddDataRefreshF() {
        switch (showType) {
            case 10002:
                if (mVideosFragment != null) {
                    mVideosFragment.refreshData();
                }
                changeDataFindF = true;
                changeDataSearchF = true;
                break;
            case 10006:
                if (mFindFragment != null) {
                    mFindFragment.frequentRefreshOptimization();
                }
                changeDataSearchF = true;
                changeDataVideoF = true;
                break;
            case 10007:
                if (mSearchFragment != null) {
                    mSearchFragment.runSearchResultData();
                }
                changeDataFindF = true;
                changeDataVideoF = true;

                break;
        }
    }

    private void registerBroadcast() {
        // Listens for the app's analysis broadcast action; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out of this receiver.
        analyPhotoBroadcast = new AnalyzeReceiver();
        IntentFilter intentFilter2 = new IntentFilter("com.metaframe.app.ANALY");
        registerReceiver(analyPhotoBroadcast, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
    }

    private void registerReceiver() {

        // The three actions cover Wi-Fi on/off, connection to an access point and signal-strength
        // changes; WifiReceiver decides which listener callback each maps to.
        wifiReceiver = new WifiReceiver();

        IntentFilter intentFilter = new IntentFilter();
        /**
         * 监听wifi的打开与关闭，与wifi的连接无关
         */
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        /**
         * 监听wifi的连接状态即是否连上了一个有效无线路由
         */
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        registerReceiver(wifiReceiver, intentFilter);


        wifiReceiver.setWifiListener(new WifiListener() {
            @Override
            public void onWifiDisabled() {
                hideLoadingDlg();
                // Wi-Fi loss only flags a reconnect here; the next press of the send button sees
                // reconnectRequired and offers the pairing screen instead of sending.
                zeroconfDiscovery.reconnectRequired = true;
            }

            @Override
            public void onWifiEnabled() {

            }

            @Override
            public void onWifiConnected() {

            }

            @Override
            public void onWifiDisconnected() {
                hideLoadingDlg();
                zeroconfDiscovery.reconnectRequired = true;
            }
        });
    }

    @Override
    public void OnStopSend() {
        sendColseSocket = true;
        zeroconfDiscovery.stop();
        PhotoCheckManager.getInstance().disSendTool();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                zeroconfDiscovery.setContext(PhotoAlbumActivity.this);
                // sendStage is 10 during a transfer (sendStartFile) and goes back to 3 here, in
                // onSendDone and in onSendError.
                zeroconfDiscovery.sendStage = 3;
                String ip = MetaSDKInit.getInstance().ipAddress;
                boolean result = zeroconfDiscovery.connect(ip, 47628);
                emitter.onNext(result);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Repeats the send-tool teardown after the reconnect result arrives,
                        // before sendColseSocket is cleared so broken-pipe handling resumes.
                        PhotoCheckManager.getInstance().disSendTool();
                        sendColseSocket=false;
                        if (aBoolean) {

                        } else {

                        }
                    }
                });
        // Runs at once on the calling thread, without waiting for the reconnect above, so the tabs
        // and selection count refresh immediately.
        clearRecord();
    }

    /**
     * Hiding every created fragment before one is shown keeps exactly one tab visible in the
     * shared container.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (mAllPictureFragment != null) {
            transaction.hide(mAllPictureFragment);
        }
        if (mVideosFragment != null) {
            transaction.hide(mVideosFragment);
        }
        if (mFindFragment != null) {
            transaction.hide(mFindFragment);
        }

        if (mSearchFragment != null) {
            transaction.hide(mSearchFragment);
        }
    }

    @Override
    public void initData() {
        binding.layoutEmpty.setVisibility(View.GONE);
        initMediaContentObserver();

        setNum();
        photoAlbumPresenter = new PhotoAlbumPresenter(this);
        mSendPhotoDialog = new SendPhotoDialog(this, this);

        // Only the first entry of the inherited permission array is checked. On Android Q and
        // later, album loading waits for onRequestPermissionsResult with request code 123 when it
        // is not granted; older versions load at once.
        int hasPermission = ContextCompat.checkSelfPermission(this, mMeidaLocationPerms[0]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mMeidaLocationPerms, 123);
            } else {
                photoAlbumPresenter.loadAlbumData(this);
            }
        } else {
            photoAlbumPresenter.loadAlbumData(this);
        }
        // Wi-Fi receiver, IP-change callback and analysis receiver are set up here, and onDestroy
        // undoes all three.
        registerReceiver();
        registerIpChange();
        mSmartAnalyzDialog = new SmartAnalyzeDialog(this, this);
        // Checking the first tab fires onCheckedChanged, which creates AllPictureFragment, sets
        // showType to 10001 and sets isRbPhoto.
        binding.rgTab.check(R.id.rb_recents);
        registerBroadcast();

        binding.btnSend.setOnClickListener(new View.OnClickListener() {//发送按钮
            @Override
            public void onClick(View v) {

                // A pending reconnect blocks sending: the dialog's confirm button opens
                // WifiPaiRingActivity with a success-toast extra, and the click returns without
                // reaching the selection checks.
                if (zeroconfDiscovery.reconnectRequired) {

                    showCustomDialog(appManager.getCurrentActivity()
                            , getString(R.string.notification)
                            , getString(R.string.dis_connect_notification)
                            , getString(R.string.cancel)
                            , getString(R.string.connect), new CancelOkCallback() {

                                @Override
                                public void onOk() {
                                    Intent intent = new Intent(appManager.getCurrentActivity(), WifiPaiRingActivity.class); //直接启动,不判断相机权限，不判断wifi开关
                                    intent.putExtra("IS_SHOW_SUCCESS_TOAST", true);
                                    startActivity(intent);
                                    AppConfig.getInstance().setFlag(false);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    return;
                }

                // Three outcomes: nothing selected shows the empty-selection dialog; storage
                // already reported as available opens the send dialog; otherwise the device is
                // asked for storage_state and loadServiceMsg opens the dialog when the reply
                // arrives with status 1.
                if (selectCount == 0) {
                    showCustomDialog(PhotoAlbumActivity.this, getString(R.string.notification), getString(R.string.app_select_empty), getString(R.string.Ok),new OkListener() {
                        @Override
                        public void onOk() {

                        }
                    });
                } else {
                    if (SendState.storageState) {
                        mSendPhotoDialog.show(selectCount);
                    } else {
                        showLoadingDlg();
                        // Set before the command so the reply handler knows this storage_state
                        // reply belongs to a send request.
                        isSendFile = true;
                        zeroconfDiscovery.setContext(PhotoAlbumActivity.this);
                        zeroconfDiscovery.sendCommand("other", "storage_state");
                    }
                }
            }
        });

        mCompressProgressDialog = new CompressProgressDialog(this, this);


        isShowSocketBrokenPipe(binding.titleBar.layoutDisconnect);

        AIAnlayzeService.commandIsAnlayze(this, -1);

    }

    @Override
    public void initView() {
        setDataBuriedEventId("pw_selectpage_imp");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_album_sdk);
        binding.rgTab.setOnCheckedChangeListener(this);

        zeroconfDiscovery = ZeroconfDiscovery.create(this);
        zeroconfDiscovery.setContext(this);


        binding.titleBar.tvSelect.setVisibility(View.VISIBLE);
        binding.titleBar.tvSelect.setText(getString(R.string.select));
        binding.titleBar.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        binding.titleBar.ivAnalyze.setVisibility(View.VISIBLE);

        // Sets the analysis icon from the current AiAnalyzeConfig state; onAnalyzOpenSuccess calls
        // it again after toggling.
        smartStatus();
        binding.titleBar.ivAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSmartAnalyzDialog != null) {
                    mSmartAnalyzDialog.show();
                }
            }
        });
        binding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the count from DBManager into selectCount. The button stays visible in both branches;
     * only the label differs. For a pattern such as "Next (%d)", 3 gives "Next (3)", while 0 gives
     * "Next (0)" with the literal "(0)" then removed.
     */
    public void setNum() {
        selectCount = DBManager.getInstance().queryAllLocalMediaSize();
        if (selectCount > 0) {//已选择
            binding.btnSend.setVisibility(View.VISIBLE);
            binding.tvSend.setText(String.format(getString(R.string.send_next_step), selectCount));
        } else {//未选择
            binding.btnSend.setVisibility(View.VISIBLE);
            binding.tvSend.setText(String.format(getString(R.string.send_next_step), 0).replace("(0)", ""));
        }
    }

    /**
     * One bold span covers the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at
     * either edge from becoming bold.
     */
    public SpannableString blodText(String text) {
        SpannableString spanString = new SpannableString(text);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Resetting the unselected buttons with getText().toString() drops any bold span left from an
     * earlier selection, since toString returns plain text. setTextSize(float) is in sp, so the
     * selected tab shows at 18 sp and the others at 16 sp.
     */
    public void setSelectBlod(RadioButton selected, RadioButton unSelect1, RadioButton unSelect2, RadioButton unSelect3) {
        selected.setText(blodText(selected.getText().toString()));
        selected.setTextSize(18);
        unSelect1.setText(unSelect1.getText().toString());
        unSelect2.setText(unSelect2.getText().toString());
        unSelect3.setText(unSelect3.getText().toString());
        unSelect1.setTextSize(16);
        unSelect2.setTextSize(16);
        unSelect3.setTextSize(16);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        hideAllFragment(transaction);

        if (i == R.id.rb_recents) {

            isRbPhoto = true;
            setSelectBlod(binding.rbRecents, binding.rbVideo, binding.rbFind, binding.rbSearch);

            showType = 10001;
            if (mAllPictureFragment == null) {
                mAllPictureFragment = new AllPictureFragment();
                transaction.add(R.id.fragment, mAllPictureFragment, mAllPictureFragment.getClass().getSimpleName());
            }
            transaction.show(mAllPictureFragment);
        } else if (i == R.id.rb_video) {

            setSelectBlod(binding.rbVideo, binding.rbRecents, binding.rbFind, binding.rbSearch);

            showType = 10002;
            if (mVideosFragment == null) {
                mVideosFragment = new VideosFragment();
                transaction.add(R.id.fragment, mVideosFragment);
            }
            transaction.show(mVideosFragment);
        } else if (i == R.id.rb_find) {

            setSelectBlod(binding.rbFind, binding.rbVideo, binding.rbRecents, binding.rbSearch);

            showType = 10006;
            if (mFindFragment == null) {
                mFindFragment = new FindFragment();
                transaction.add(R.id.fragment, mFindFragment);
            }
            transaction.show(mFindFragment);
        } else if (i == R.id.rb_search) {

            setSelectBlod(binding.rbSearch, binding.rbFind, binding.rbVideo, binding.rbRecents);

            showType = 10007;
            if (mSearchFragment == null) {
                mSearchFragment = new SearchFragment();
                transaction.add(R.id.fragment, mSearchFragment);
            }
            transaction.show(mSearchFragment);

        }

        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Records that the configuration changed and raises the AppConfig flag; the pairing dialog
        // path in initData lowers it again.
        super.onConfigurationChanged(newConfig);
        isUiModeChange = true;
        AppConfig.getInstance().setFlag(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch down stops the year animation and cancels the pending restart; touch up schedules
        // a restart 5 s later. getAction is unmasked, so extra-finger pointer events match neither
        // case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isRbPhoto) {
                    mAllPictureFragment.stopYearAnim();
                    ThreadUtils.getMainHandler().removeCallbacks(yearRun);
                }
                break;
            case MotionEvent.ACTION_UP:
                playSlideshowIn5Seconds();
                break;
        }
        // An exception from normal dispatch is printed and the event is still reported as handled
        // by returning true.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        PhotoCheckManager.getInstance().disSendTool();
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        if (analyPhotoBroadcast != null) {
            unregisterReceiver(analyPhotoBroadcast);
        }
        getContentResolver().unregisterContentObserver(mMediaAlbumContentObserver);
        ThreadUtils.getMainHandler().removeCallbacks(mMediaAlbumChange);
        MetaSDKInit.getInstance().setIPChangeCallBack(null);
        super.onDestroy();

    }

    @Override
    public void loadPlaceListSuccess() {
        LogUtils.debug("dev_places", "main loadPlaceListSuccess");
        if (mFindFragment != null) {
            mFindFragment.loadPlacesData();
        }
    }

    @Override
    public void loadServiceMsg(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject obj = jsonObject.getJSONObject("otherBack");
            Gson gson = new Gson();
            OtherBackModel otherBackModel = gson.fromJson(obj.toString(), OtherBackModel.class);
            LogUtils.debug("返回内存和分辨率", otherBackModel.toString());
            String[] keyNames = otherBackModel.getKeyNames();
            // Each recognised key overwrites socketMsgStatus, so the last one wins. Example: keys
            // ["storage_state", "resolution_info"] store both values in SendState but leave status
            // 2, so the storage branch below does not run for that reply.
            for (int i = 0; i < keyNames.length; i++) {

                String key = keyNames[i];
                if (key.equals("storage_state")) {
                    socketMsgStatus = 1;
                    // The cast unboxes a Boolean; any other value type throws ClassCastException
                    // and ends in the catch block.
                    SendState.storageState = (boolean) otherBackModel.getKeyValues()[i];
                } else if (key.equals("resolution_info")) {
                    socketMsgStatus = 2;
                    SendState.resolutionInfo = (String) otherBackModel.getKeyValues()[i];
                } else if (key.equals("play_now")) {
                    socketMsgStatus = 3;
                } else if (key.equals("send_photo_status")) {
                    socketMsgStatus = 4;
                    // Gson turns JSON numbers read as Object into Double, so a status of 1 arrives
                    // as 1.0 and intValue gives 1; the Integer branch covers values that are
                    // already int.
                    if (otherBackModel.getKeyValues()[i] instanceof Double) {
                        SendState.sendPhotoStatus = Double.valueOf((Double) otherBackModel.getKeyValues()[i]).intValue();
                    } else if (otherBackModel.getKeyValues()[i] instanceof Integer) {
                        SendState.sendPhotoStatus = (int) otherBackModel.getKeyValues()[i];
                    }

                } else if (key.equals("send_photo_total")) {
                    socketMsgStatus = 5;
                }

            }
            // Status 1 means the reply succeeded and the recorded key decides the next step on the
            // main thread; any other status shows the device's error text.
            if (otherBackModel.getStatus() == 1) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDlg();
                        // A storage_state reply opens a dialog only when it answers a pending send
                        // request; isSendFile is cleared first so a later reply cannot reopen it.
                        if (socketMsgStatus == 1) {
                            if (isSendFile) {
                                isSendFile = false;
                                if (SendState.storageState) {
                                    mSendPhotoDialog.show(selectCount);
                                } else {
                                    showCustomDialog(PhotoAlbumActivity.this
                                            , getString(R.string.notification)
                                            , getString(R.string.app_understorage)
                                            , getString(R.string.Ok), new OkListener() {
                                                @Override
                                                public void onOk() {

                                                }
                                            });
                                }
                            }

                        } else if (socketMsgStatus == 3) {

                            // Reply to the play_now command sent from the success dialog in
                            // sendStartFile; it informs the SDK and lowers the appManager flag.
                            MetaSDKInit.getInstance().setPlayNow();
                            appManager.setFlag(false);
                        } else if (socketMsgStatus == 4) {

                            // Reply to send_photo_status, requested by onSendPhoto: 1 starts the
                            // transfer by sending the total, 0 shows the device-busy dialog, and
                            // -1 falls back to the storage check used by the send button.
                            if (SendState.sendPhotoStatus == 1) {
                                //进入发送图片流程
                                sendDeviceTotal();

                            } else if (SendState.sendPhotoStatus == 0) {
                                showCustomDialog(PhotoAlbumActivity.this, getString(R.string.notification), getString(R.string.app_device_send_occupy), getString(R.string.Ok), new OkListener() {
                                    @Override
                                    public void onOk() {

                                    }
                                });
                            } else if (SendState.sendPhotoStatus == -1) {
                                if (isSendFile) {
                                    isSendFile = false;
                                    if (SendState.storageState) {
                                        mSendPhotoDialog.show(selectCount);
                                    } else {
                                        showCustomDialog(PhotoAlbumActivity.this
                                                , getString(R.string.notification)
                                                , getString(R.string.app_understorage)
                                                , getString(R.string.Ok), new OkListener() {
                                                    @Override
                                                    public void onOk() {

                                                    }
                                                });
                                    }

                                }


                            }

                        } else if (socketMsgStatus == 5) {
                            // Reply to send_photo_total from sendDeviceTotal: the current
                            // selection is re-read and the file transfer begins. This is the last
                            // step of send_photo_status, then send_photo_total, then
                            // sendStartFile.
                            List<LocalMedia> list = DBManager.getInstance().queryAllLocalMedia();
                            sendStartFile(list);
                        }


                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCustomDialog(PhotoAlbumActivity.this, getString(R.string.notification), otherBackModel.getError(), getString(R.string.Ok), new OkListener() {
                            @Override
                            public void onOk() {

                            }
                        });
                        hideLoadingDlg();
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ErrorLog.error("dev_socket_msg_error", e.getMessage());
                    hideLoadingDlg();
                }
            });
        }
    }

    private void sendDeviceTotal() {
        // Reconciles the stored selection with the album before counting, so the total sent to the
        // device matches the list sendStartFile later re-reads.
        DBManager.getInstance().albumChangesRefreshSelectedData();
        List<LocalMedia> list = DBManager.getInstance().queryAllLocalMedia();
        photoCount=0;
        videoCount=0;
        for (LocalMedia media : list) {
            if (MediaTypeUtils.isVideo(media.getMimeType())) {
                videoCount++;
            } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                photoCount++;
            }
        }

        // Records the start event with the total and the photo/video split, then sizes the
        // progress dialog and sends the total; the device's reply arrives in loadServiceMsg as
        // status 5.
        setDataBuriedEventIdAndData("send_photo_start", list.size(), photoCount, videoCount);
        MetaSDKInit.getInstance().setStartSendPhoto();
        mCompressProgressDialog.setTotal(list.size());
        zeroconfDiscovery.sendCountCommand("send_photo_total", list.size());


    }

    private void sendStartFile(List<LocalMedia> picList) {
        // Marks the transfer stage; every callback below resets it to 3 when the transfer ends.
        zeroconfDiscovery.sendStage = 10;
        PhotoCheckManager.getInstance().compressSend(this, picList, new PhotoCheckManager.SendCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onSendDone() {
                // Reached when compressSend reports success; analytics reuse photoCount and
                // videoCount from sendDeviceTotal.
                zeroconfDiscovery.setContext(PhotoAlbumActivity.this);
                zeroconfDiscovery.sendStage = 3;
                setDataBuriedEventIdAndData("send_photo_success", picList.size(),photoCount,videoCount);
                // After 500 ms on the main thread, the selection views refresh, the send tool is
                // marked complete, the progress dialog closes and a dialog offers to play on the
                // device; confirming sends play_now, answered as status 3.
                Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {//延时后清理记录并提示播放
                    clearRecord();
                    PhotoCheckManager.getInstance().sendPhotoComplete();
                    mCompressProgressDialog.dismiss();
                    showCustomDialogPlayNew(PhotoAlbumActivity.this
                            , getString(R.string.play_slide_show_new)
                            , getString(R.string.play_slide_content)
                            , getString(R.string.cancel)
                            , getString(R.string.play_new)
                            , new CancelOkCallback() {
                        @Override
                        public void onOk() {
                            Log.e(TAG, "提示相框进入播放页！");
                            zeroconfDiscovery.setContext(PhotoAlbumActivity.this);
                            zeroconfDiscovery.sendCommand("other", "play_now");

                        }

                        @Override
                        public void onCancel() {
                            Log.e(TAG, "取消播放");

                        }
                    });

                });
            }


            @Override
            public void onSendError(int error, String data, int sendCount, int total) {
                ErrorLog.error("DEV_P", "onSendError:" + data + "====" + error);
                zeroconfDiscovery.setContext(PhotoAlbumActivity.this);
                zeroconfDiscovery.sendStage = 3;
                mCompressProgressDialog.dismiss();
                String error_type = "";
                // Error -1 with no data is treated as a dropped connection; an automatic reconnect
                // with the disconnect banner happens only when a reconnect is flagged and the drop
                // was not started by OnStopSend.
                if (error == -1 && TextUtils.isEmpty(data)) {
                    error_type = "连接断开";
                    if(zeroconfDiscovery.reconnectRequired&&!sendColseSocket){
                        binding.titleBar.layoutDisconnect.setVisibility(View.VISIBLE);
                        zeroconfDiscovery.reconnect();
                    }

                    PhotoCheckManager.getInstance().disSendTool();
                    LogUtils.debug("DEV_P", "onSendError:" + data + "====" + error + "=====socket异常断开！");
                } else if (!TextUtils.isEmpty(data)) {
                    // Coded errors apply only when data is non-empty; codes not listed here leave
                    // error_type empty and go straight to the generic dialogs below.
                    switch (error) {
                        case -999:

                            showCustomDialog(PhotoAlbumActivity.this, getString(R.string.notification), data + " (code:-9)", getString(R.string.Ok), new OkListener() {
                                @Override
                                public void onOk() {

                                }
                            });

                            break;
                        case 1001:
                            error_type = "CRC校验失败";
                            break;
                        case 1002:
                            error_type = "设备没有鉴权";
                            break;
                        case 1003:
                            error_type = "设备鉴权未通过";
                            String sn = "";
                            String mac = "";
                            try {
                                // For 1003 the data is a JSON object carrying "mac" and "sn",
                                // shown in the dialog; confirming it disconnects BLE.
                                JSONObject jsonObject = new JSONObject(data);
                                mac = jsonObject.getString("mac");
                                sn = jsonObject.getString("sn");
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                            String message = getString(R.string.app_authentication_fail) + "\n\n" + getString(R.string.app_sn) + sn + "\n" + getString(R.string.app_mac_address) + mac;
                            showCustomDialog(PhotoAlbumActivity.this, getString(R.string.notification), message, getString(R.string.Ok), false, new OkListener() {
                                @Override
                                public void onOk() {
                                    MetaSDKInit.getInstance().bleDisConnect();
                                }
                            });


                            break;
                        case 1004:
                            error_type = "设备存储空间不足";
                            // The device reported full storage, so the cached state is cleared and
                            // the next send press asks storage_state again instead of opening the
                            // send dialog.
                            SendState.storageState = false;
                            showCustomDialog(PhotoAlbumActivity.this
                                    , getString(R.string.notification)
                                    , getString(R.string.storage_full_text)
                                    , getString(R.string.Ok), new OkListener() {
                                        @Override
                                        public void onOk() {

                                        }
                                    });
                            break;
                        case 1008:
                            error_type = "其他错误";
                            break;
                    }
                }

                // These three codes already showed their own dialog, so the method returns before
                // the generic dialog, the fail analytics and sendPhotoComplete.
                if (error == -999 || error == 1004 || error == 1003) {
                    return;
                }


                // sendCount tells a failure with nothing sent apart from an interruption. Example:
                // 3 of 10 delivered shows the interrupted dialog filled with 3 and 10; both
                // dialogs refresh the selection views when dismissed.
                if (sendCount == 0) {
                    showCustomDialog(PhotoAlbumActivity.this
                            , getString(R.string.failed)
                            , getString(R.string.fail_send_content)

                            , getString(R.string.Ok), new OkListener() {
                                @Override
                                public void onOk() {
                                    clearRecord();
                                }
                            });

                } else {
                    showCustomDialog(PhotoAlbumActivity.this
                            , getString(R.string.interrupted)
                            , String.format(getString(R.string.interrupted_send_content), sendCount, total)
                            , getString(R.string.Ok), new OkListener() {
                                @Override
                                public void onOk() {
                                    clearRecord();
                                    LogUtils.debug(TAG, "提示相框进入播放页！");

                                }
                            });
                }
                setDataBuriedEventIdAndData("send_photo_fail", error_type, sendCount, total);
                PhotoCheckManager.getInstance().sendPhotoComplete();
            }

            @Override
            public void onSendProgress(int index, int count) {
                // The callback index is zero-based, so it is shifted by one for display. Example:
                // index 0 of 5 shows 1/5 while the first file uploads.
                index++;
                LogUtils.debug("DEV_P", index + "==========" + count);

                mCompressProgressDialog.setProgress(index, count);//正在上传第一张角标为0，进度为1/count


            }
        });
    }

    @Override
    public void loadServiceEvent(ServiceEvent serviceEvent) {

    }

    /**
     * Refreshes the visible tab and selection count after a send ends or is stopped; isFormSearch
     * is false so the first tab may take the cloud-data refresh.
     */
    private void clearRecord() {
        previewCallback(false);
    }

    /**
     * 重新加载人物数据
     */
    public void setPeopleName() {
        // Needs the find tab to have been opened already, since mFindFragment is created only
        // then.
        mFindFragment.loadPeopleData();
    }

    /**
     * 顶部显示
     *
     * @param show 是否显示
     */
    public void setTopLayout(boolean show) {
        // Fragments can call this before initView has inflated the layout; the call is then
        // ignored.
        if (binding == null) {
            return;
        }
        binding.titleBar.layoutTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.layoutTop.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mFindFragment != null) {
            mFindFragment.setShowPlaceholder(show);
        }
    }

    /**
     * Shows a single-column picker over date, starting at selectCursor. type picks the receiver:
     * 10001 goes to the all-picture fragment and 10002 to the video fragment; any other type
     * closes the picker without effect. An empty or null list returns before any picker is built.
     */
    public void showDateSelect(List<String> date, int selectCursor, int type) {
        if (date == null || date.size() <= 0) {
            return;
        }
        OptionsPickerView builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (type) {
                    case 10001:
                        if (mAllPictureFragment != null) {
                            mAllPictureFragment.setSelectDate(date.get(options1));
                        }
                        break;
                    case 10002:
                        if (mVideosFragment != null) {
                            mVideosFragment.setSelectDate(date.get(options1).toString());
                        }
                        break;
                }
            }
        }).setTitleText(getString(R.string.date_select)).setTitleColor(getResources().getColor(R.color.title_color_2c3030))
                .setSubmitText(getString(R.string.Ok)).setSubmitColor(getResources().getColor(R.color.color_global))
                .setTextColorCenter(getResources().getColor(R.color.tip_color_66)).setTextColorOut(getResources().getColor(R.color.tip_color_66))
                .setSelectOptions(selectCursor).build();
        // A single list makes a one-level picker, so only options1 is meaningful in the listener
        // above.
        builder.setPicker(date);
        builder.show();
    }

    @Override
    public void onError(int errCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used in initData; album data loads only if the first permission
        // was granted, otherwise the denial is just logged.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoAlbumPresenter.loadAlbumData(PhotoAlbumActivity.this);
            } else {
                LogUtils.debug(TAG, "权限拒绝,无法访问有经纬度的图片或视频。");
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setNum();
        if (resultCode==202){
            // When the people fragment exists its tertiary fragment is moved back; otherwise the
            // find fragment's own tertiary fragment is used if present.
            if (mFindFragment.peopleFragment!=null) {
                LogUtils.debug("MetaSDK","mFindFragment.peopleFragment.findTertiaryFragment:"+(mFindFragment.peopleFragment.findTertiaryFragment==null));
                mFindFragment.peopleFragment.findTertiaryFragment.moveToBack();
            }else if (mFindFragment.findTertiaryFragment!=null){
                mFindFragment.findTertiaryFragment.moveToBack();
            }
        }
        // Result 100 with isFinish true runs the same send sequence as the send button: empty
        // selection, known storage or a storage_state query.
        if (resultCode == 100) {
            boolean isFinish = data.getBooleanExtra("isFinish", false);
            if (!isFinish) {
                return;
            }
            if (selectCount == 0) {
                showCustomDialog(PhotoAlbumActivity.this, getString(R.string.notification), getString(R.string.app_select_empty), getString(R.string.Ok),new OkListener() {
                    @Override
                    public void onOk() {

                    }
                });
            } else {
                if (SendState.storageState) {
                    mSendPhotoDialog.show(selectCount);
                } else {
                    showLoadingDlg();
                    isSendFile = true;
                    zeroconfDiscovery.setContext(PhotoAlbumActivity.this);
                    zeroconfDiscovery.sendCommand("other", "storage_state");
                }
            }
        }
        // Return from SendPreViewActivity, started by onSendPreview; an isSend of true runs the
        // same send sequence.
        if (requestCode == 1913) {//发送预览页返回
            if (data != null && data.hasExtra("isSend")) {
                boolean isSend = data.getBooleanExtra("isSend", false);
                if (isSend) {
                    if (selectCount == 0) {
                        showCustomDialog(PhotoAlbumActivity.this, getString(R.string.notification), getString(R.string.app_select_empty), getString(R.string.Ok),new OkListener() {
                            @Override
                            public void onOk() {

                            }
                        });
                    } else {
                        if (SendState.storageState) {
                            mSendPhotoDialog.show(selectCount);
                        } else {
                            showLoadingDlg();
                            isSendFile = true;
                            zeroconfDiscovery.setContext(PhotoAlbumActivity.this);
                            zeroconfDiscovery.sendCommand("other", "storage_state");
                        }

                    }
                }
            }
        }

        if (resultCode == 202 || resultCode == 201) {
            refreshPeople();
        }
        refreshSelectData();

    }

    @Override
    public void onSendPhoto() {
        showLoadingDlg();
        isSendFile = true;
        zeroconfDiscovery.setContext(PhotoAlbumActivity.this);
        zeroconfDiscovery.sendCommand("other", "send_photo_status");
    }

    @Override
    public void onSendPreview() {
        if (mAllPictureFragment != null) {
            mAllPictureFragment.removeVideoView();
        }
        Intent intent = new Intent(this, SendPreViewActivity.class);
        startActivityForResult(intent, 1913);
    }

    @Override
    public void onAnalyzOpenSuccess() {
        AiAnalyzeConfig.setEnabled(!AiAnalyzeConfig.isEnabled());
        if (AiAnalyzeConfig.isEnabled()) {
            setDataBuriedEventId("open_ai_analysis");
        } else {
            setDataBuriedEventId("off_ai_analysis");
        }
        AIAnlayzeService.commandIsAnlayze(PhotoAlbumActivity.this, -1);
        smartStatus();
        if (mFindFragment != null) {
            mFindFragment.isShowAiAnalyData();
        }

    }

    /**
     * Only records the switch-off analytics event; the setting itself is not changed here.
     */
    public void offAnalyzed() {
        setDataBuriedEventId("off_ai_analysis");
    }

    public void smartStatus() {
        binding.titleBar.ivAnalyze.setImageResource(AiAnalyzeConfig.isEnabled() ? R.mipmap.icon_analyzed_on : R.mipmap.icon_analyzed_off);
    }

    /**
     * Handles two broadcast kinds from the analysis action: a "cluster" result stores a code for
     * an image path, and anything else carries progress as number and size.
     */
    private class AnalyzeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            //保存分析结果
            if (!TextUtils.isEmpty(intent.getStringExtra("cluster")) && intent.getStringExtra("cluster").equals("cluster")) {
                String picPath = intent.getStringExtra("imgPath");
                int code = intent.getIntExtra("code", -1);
                // Both a code other than the -1 default and a non-empty path are needed before
                // DBManager stores the result.
                if (code != -1) {
                    if (!TextUtils.isEmpty(picPath)) {
                        DBManager.getInstance().queryLocalMediaInsert(picPath, code);
                    }
                }
            } else {
                int number = intent.getIntExtra("number", -1);
                int size = intent.getIntExtra("size", -1);
                if (mFindFragment != null) {
                    // Progress is number/size as a percentage, truncated by the int cast. Example:
                    // 25 of 200 gives 12.5, shown as 12.
                    mFindFragment.setProgressSchedule((int) (((float) number / (float) size) * 100), false, number, size);
                }
                boolean refreshFace = intent.getBooleanExtra("refresh_face", false);
                // With refresh_face set, the fragment receives the same progress a second time
                // with its face-refresh flag true.
                if (refreshFace) {//人脸分析刷新UI
                    if (mFindFragment != null) {
                        mFindFragment.setProgressSchedule((int) (((float) number / (float) size) * 100), true, number, size);
                    }
                }
            }

        }
    }

    private void registerIpChange() {
        MetaSDKInit.getInstance().setIPChangeCallBack(new IpChangeCallBack() {
            @Override
            public void onIPChange(String data) {
                if (TextUtils.isEmpty(MetaSDKInit.getInstance().ipAddress) || MetaSDKInit.getInstance().ipAddress.equals("0.0.0.0")) {
                    zeroconfDiscovery.reconnectRequired = true;
                }
            }
        });
    }

    @Override
    public void socketVerify(int code, String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case -1:
                        String sn = "";
                        String mac = "";
                        try {
                            JSONObject jsonObject = new JSONObject(data);

                            mac = jsonObject.getString("mac");
                            sn = jsonObject.getString("sn");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        String message = getString(R.string.app_authentication_fail) + "\n\n" + getString(R.string.app_sn) + sn + "\n" + getString(R.string.app_mac_address) + mac;
                        showCustomDialog(PhotoAlbumActivity.this, getString(R.string.notification), message, getString(R.string.Ok), false, new OkListener() {
                            @Override
                            public void onOk() {
                                MetaSDKInit.getInstance().bleDisConnect();
                            }
                        });


                        break;
                    case -2:
                        String dnot_permission = getString(R.string.app_dnot_permission);
                        // For -2 the connection is closed before asking; authorising reconnects,
                        // and cancelling clears the discovery context and disconnects BLE.
                        zeroconfDiscovery.closeConnection();
                        showCustomDialog(PhotoAlbumActivity.this, getString(R.string.notification), dnot_permission, getString(R.string.cancel), getString(R.string.app_authorized), new CancelOkCallback() {
                            @Override
                            public void onOk() {
                                zeroconfDiscovery.reconnect();
                            }

                            @Override
                            public void onCancel() {
                                zeroconfDiscovery.setContext(null);
                                MetaSDKInit.getInstance().bleDisConnect();
                            }
                        });

                        break;
                    case -3:
                        String existing_conn_dev = getString(R.string.app_existing_conn_dev);

                        showCustomDialog(PhotoAlbumActivity.this, getString(R.string.notification), existing_conn_dev, getString(R.string.Ok), false, new OkListener() {
                            @Override
                            public void onOk() {
                                MetaSDKInit.getInstance().bleDisConnect();
                            }
                        });

                        break;
                }


            }
        });
    }

    public static void startPhotoAlbumActivity(Activity activity) {
        // Launches this screen from any activity with no extras.
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void socketBrokenPipe() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("dev_photo", sendColseSocket + "====" + !zeroconfDiscovery.reconnectRequired);
                if (!sendColseSocket && zeroconfDiscovery.reconnectRequired) {
                    hideLoadingDlg();
                    if (mCompressProgressDialog != null && mCompressProgressDialog.isShowing()) {
                        PhotoCheckManager.getInstance().disSendTool();
                        mCompressProgressDialog.dismiss();
                    }
                    MetaSDKInit.getInstance().setMetaCallBack(MetaEnum.SOCKET_DIS_CON);
                    if (customDialogAB != null && customDialogAB.isShowing()) {
                        customDialogAB.dismiss();
                    }
                    binding.titleBar.layoutDisconnect.setVisibility(View.VISIBLE);
                    zeroconfDiscovery.reconnect();
                }
            }
        });
        LogUtils.debug(TAG, "socket 连接断了....");
    }

    @Override
    public void socketConnSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MetaSDKInit.getInstance().setMetaCallBack(MetaEnum.SOCKET_CON);
                binding.titleBar.layoutDisconnect.setVisibility(View.GONE);
            }
        });

        LogUtils.debug(TAG, "socket 连接成功....");
    }

    @Override
    public void finish() {
        super.finish();
    }
}
