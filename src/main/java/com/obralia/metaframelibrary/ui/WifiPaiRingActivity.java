/*
 * Runs the Wi‑Fi pairing screen, which finds a device on the local network and opens a socket to
 * it, or lets the user type an IP by hand. initData either sends the user straight to
 * PhotoWallActivity or registers this activity as the ZeroconfDiscovery listener and a
 * WifiReceiver. Wi‑Fi changes lead to an error view or to showSearchWifiView, which starts
 * discovery and a one‑second timer. Each tick tries connectSocket when MetaSDKInit holds an IP,
 * and the last tick falls back to an empty-result or projector-search view. inNumber records the
 * visible screen so the back button can step back, and socketConnSuccess and socketVerify end the
 * flow.
 */
package com.obralia.metaframelibrary.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obralia.metaframelibrary.BaseActivity2;
import com.obralia.metaframelibrary.MetaSDKInit;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.databinding.ActivityWifiPaiRingBinding;
import com.obralia.metaframelibrary.dialog.DialogListeners;
import com.obralia.metaframelibrary.dialog.EnterWifiIpDialog;
import com.obralia.metaframelibrary.dialog.WifiConnectDialog;
import com.obralia.metaframelibrary.receiver.WifiReceiver;
import com.obralia.metaframelibrary.utils.ErrorLog;
import com.obralia.metaframelibrary.utils.IpChangeCallBack;
import com.obralia.metaframelibrary.utils.LogUtils;
import com.obralia.metaframelibrary.utils.MetaEnum;
import com.obralia.metaframelibrary.utils.ThreadUtils;
import com.obralia.metaframelibrary.utils.ToastUtils2;
import com.obralia.metaframelibrary.utils.ViewUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import javax.jmdns.ServiceEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import zeroconf.ZeroconfDiscovery;

import listener.WifiListener;

/**
 * WIFI配对界面
 */
public class WifiPaiRingActivity extends BaseActivity2 implements ZeroconfDiscovery.ZeroconfListener,
        EnterWifiIpDialog.EnterIpListener, WifiConnectDialog.OffDialogListener {
    /**
     * Created in initView; every show*View method and the listeners set in initData write through
     * it, so it must exist before any of them runs.
     */
    private ActivityWifiPaiRingBinding binding;
    /**
     * Shared instance from ZeroconfDiscovery.getInstance; it is assigned in initData only after
     * the early redirect check, so it stays null when the activity redirects.
     */
    private ZeroconfDiscovery zeroconfDiscovery;
    private WifiReceiver wifiReceiver;
    private EnterWifiIpDialog mEnterWifiIpDialog;
    private WifiConnectDialog mWifiEnterIpConnectDialog;
    /**
     * Subscription of the manual-IP connect in onEnterIPOk, kept so onOffDialog can drop the
     * pending result when the user closes the connecting dialog.
     */
    private Disposable connDisposable;
    //每秒查询一次,5次获取不到查询结果则提示查询结果为空
    private Timer timer;
    /**
     * Kept so disTimerconnect can cancel the task as well as the Timer.
     */
    private TimerTask timerTask;
    /**
     * Number of ticks before a search gives up; searchNumber is incremented before the check, so
     * starting from 1 the ticks at 0, 1, 2, 3 and 4 s raise it to 6 and the fifth tick ends the
     * search, while a start from 0 needs six ticks.
     */
    private int maxSearchCount = 5; //展示投影仪搜索的次数
    private int searchNumber = 1;
    /**
     * Index of the visible screen, read by the back button: 0 search or Wi‑Fi error, 1 empty
     * result or projector prompt, 2 Wi‑Fi tips, 3 manual IP entry.
     */
    private int inNumber = 0;
    private String wifiName;
    private String connIp = "";
    /**
     * Set to true only after a Wi‑Fi connect event finds a usable device IP; while true, back from
     * screen 1 closes the activity.
     */
    private boolean isWifiConn = false;
    /**
     * Read from the IS_SHOW_SUCCESS_TOAST extra; with isShowToast, which the error views set, it
     * decides whether socketConnSuccess shows the success toast.
     */
    private boolean isShowSuccessToast = false;
    private boolean isShowToast = false;
    /**
     * True while connectSocket's background work runs; the timer neither starts another attempt
     * nor ends the search while it is set. Volatile because the Timer thread, the io thread and
     * the UI thread all read it.
     */
    private volatile boolean isLoadConn = false;
    /**
     * Result of the last connectSocket attempt; once true, later attempts return at once without
     * connecting again.
     */
    private volatile boolean isConn;
    /**
     * Requests fine location with request code 123 only when ToastUtils2 reports that it is needed
     * and it is not yet granted; the answer arrives in onRequestPermissionsResult.
     */
    private void applyLocationPermissions() {
        int locationPermissionState = ContextCompat.checkSelfPermission(this, locationFine[0]);
        if (ToastUtils2.needsLocationPermission() && locationPermissionState != PackageManager.PERMISSION_GRANTED) {
            // 请求权限
            ActivityCompat.requestPermissions(this, locationFine, 123);
        }
    }

    /**
     * Builds an Observable whose body runs later on the io scheduler, so synchronized guards only
     * its creation, not the connect. The value emitted is always false because isLoadConn is
     * cleared just before onNext, and the subscriber ignores it.
     */
    private synchronized void connectSocket() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                // Set before the isConn check so the timer sees an attempt in progress from the
                // moment the io thread starts.
                isLoadConn = true;
                if (isConn) {
                    ErrorLog.log("wifi_pair", "connect Socket isConn " + isConn);
                    return;
                }
                String ipAddress = MetaSDKInit.getInstance().ipAddress;
                // Blocking connect to the IP held by MetaSDKInit on port 47628; this is why it
                // runs on Schedulers.io and not on the timer or UI thread.
                isConn = zeroconfDiscovery.connect(ipAddress, 47628);
                LogUtils.debug("WIFI", "isConn:" + isConn);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                isLoadConn = false;
                emitter.onNext(isLoadConn);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {

            }
        });
    }


    /**
     * Reads the current connection and stores the SSID without its surrounding quotes; the int
     * named ssid holds the IP address, which int2ip formats for the log.
     */
    private void getWifiInfo() {
        WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
        @SuppressLint("MissingPermission") WifiInfo wifiInfo = wm.getConnectionInfo();
        int ssid = wifiInfo.getIpAddress();
        wifiName = wifiInfo.getSSID().replace("\"", "").replace("\"", "");
        LogUtils.debug("WIFI", wifiName + "===" + int2ip(ssid) + "===" + wifiInfo.toString());
    }

    /**
     * WIFI IP地址转换内网IP地址
     * ps：将一个整形的数据转换成ip 格式。
     * 原因看下面：
     * 方式1：使用int类型的整数数据 记录ip，
     * 0           --            000000000  --  00000000 是ip  0.0.0.0 模式。
     * -1        ---           11111111   --- 11111111 是ip  255.255.255.255 模式。
     * 所以一个int类型的整数可以 记录ip，int类型的32bit，一个ip地址 8bit 也是32bit。
     * 方式2：传统的ip地址的每四位都是一个字节  也是32bit。
     */
    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Calls the Activity overload of registerReceiver for Wi‑Fi state, network state and
     * signal-strength broadcasts, then routes them to the views; onDetachedFromWindow unregisters
     * the instance stored in wifiReceiver.
     */
    private void registerReceiver() {
        wifiReceiver = new WifiReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        registerReceiver(wifiReceiver, mFilter);
        wifiReceiver.setWifiListener(new WifiListener() {
            @Override
            public void onWifiEnabled() {
            }

            @Override
            public void onWifiDisabled() {
                isWifiConn = false;
                showWIFIError();
            }

            @Override
            public void onWifiConnected() {
                // Clears state first so back-button and timer logic do not act on the previous
                // network until the deferred check below has run.
                connIp = "";
                isWifiConn = false;
                // The network check runs on the main thread 100 ms after the broadcast, not inside
                // it.
                ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean isWifiNetWork = isWifiConnected();
                        LogUtils.debug("窝草", "isWifiNetWork:" + isWifiNetWork);
                        if (!isWifiNetWork) {
                            showWIFIError();
                            return;
                        }
                        if (!TextUtils.isEmpty(MetaSDKInit.getInstance().ipAddress) && !MetaSDKInit.getInstance().ipAddress.equals("0.0.0.0")) {
                            isWifiConn = true;
                            showSearchWifiView(getString(R.string.search_wifi));
                        } else {
                            showDeviceWIFIError();
                        }
                    }
                }, 100);
            }

            @Override
            public void onWifiDisconnected() {
                isWifiConn = false;
                showWIFIError();
            }
        });
    }

    /**
     * Shows the projector-search prompt as screen 1, so back from here returns to the Wi‑Fi error
     * view. The button restarts the search with the projector text, and startSearchTimer compares
     * that text when the search ends to choose the outcome.
     */
    private void show113View(){
        inNumber = 1;
        binding.wifiErrorLayout.setVisibility(View.GONE);
        binding.projectorSearchLayout.setVisibility(View.VISIBLE);
        binding.startProjectorSearchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discovery is stopped here and restarted by showSearchWifiView, so each projector
                // search begins a fresh discovery run.
                zeroconfDiscovery.stopDiscovery();
                binding.projectorSearchLayout.setVisibility(View.GONE);
                showSearchWifiView(getString(R.string.app_search_projectors));
            }
        });
    }

    /**
     * Error view for a phone on Wi‑Fi with no usable device IP. Unlike showWIFIError it hides both
     * buttons and leaves discovery enabled, and it waits for MetaSDKInit to report a new IP.
     */
    private void showDeviceWIFIError() {
        if (mEnterWifiIpDialog != null && mEnterWifiIpDialog.isShowing()) {
            mEnterWifiIpDialog.dismiss();
        }
        isShowToast = true;
        disTimerconnect();
        inNumber = 0;
        searchNumber = 0;
        binding.searchContainer.setVisibility(View.VISIBLE);
        binding.searchingLayout.setVisibility(View.GONE);
        binding.wifiErrorLayout.setVisibility(View.VISIBLE);
        binding.openWifiSettingsButton.setVisibility(View.GONE);
        binding.projectorSearchButton.setVisibility(View.GONE);
        binding.wifiErrorImage.setImageResource(R.mipmap.icon_phone_not_wifi);
        binding.wifiErrorText.setText(getString(R.string.app_device_not_wifi));
        // Re-enters the search as soon as a usable IP arrives; onDestroy clears this callback.
        MetaSDKInit.getInstance().setIPChangeCallBack(new IpChangeCallBack() {
            @Override
            public void onIPChange(String ip) {
                if (!TextUtils.isEmpty(MetaSDKInit.getInstance().ipAddress) && !MetaSDKInit.getInstance().ipAddress.equals("0.0.0.0")) {
                    showSearchWifiView(getString(R.string.search_wifi));
                }
            }
        });
        binding.openWifiSettingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openWifiSettings();
            }
        });
        binding.projectorSearchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                show113View();
            }
        });
        binding.searchResultLayout.setVisibility(View.GONE);
        binding.wifiTipLayout.setVisibility(View.GONE);
        binding.enterIpLayout.setVisibility(View.GONE);
    }

    /**
     * Common entry for every search: it dismisses the IP dialog, starts discovery, shows the
     * looping Lottie animation and restarts the timer. searchNumber is not reset here, so the
     * number of ticks depends on the value left by the last view.
     */
    private void showSearchWifiView(String text) {
        if (mEnterWifiIpDialog != null && mEnterWifiIpDialog.isShowing()) {
            mEnterWifiIpDialog.dismiss();
        }
        zeroconfDiscovery.startDiscovery();
        binding.titleBar.titleText.setTextColor(getColor(R.color.title_color_2c3030));
        inNumber = 0;
        binding.searchContainer.setVisibility(View.VISIBLE);
        binding.searchingLayout.setVisibility(View.VISIBLE);
        binding.wifiErrorLayout.setVisibility(View.GONE);
        binding.projectorSearchLayout.setVisibility(View.GONE);
        binding.searchStatusText.setText(text);
        binding.searchResultLayout.setVisibility(View.GONE);
        binding.wifiTipLayout.setVisibility(View.GONE);
        binding.enterIpLayout.setVisibility(View.GONE);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        binding.searchAnimationView.setImageAssetsFolder("images");
        binding.searchAnimationView.setAnimation("wifi_search.json");
        binding.searchAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        binding.searchAnimationView.playAnimation();
        // Cancelling first means only one timer is ever running, even when a search is restarted
        // while another is in progress.
        disTimerconnect();
        startSearchTimer();
    }

    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * View for Wi‑Fi being off or disconnected: it stops the timer, disables discovery, resets the
     * counters and offers Wi‑Fi settings or a projector search.
     */
    private void showWIFIError() {
        if (mEnterWifiIpDialog != null && mEnterWifiIpDialog.isShowing()) {
            mEnterWifiIpDialog.dismiss();
        }
        isShowToast = true;
        disTimerconnect();
        zeroconfDiscovery.disableDiscovery();
        inNumber = 0;
        searchNumber = 0;
        binding.searchContainer.setVisibility(View.VISIBLE);
        binding.searchingLayout.setVisibility(View.GONE);
        binding.wifiErrorLayout.setVisibility(View.VISIBLE);
        binding.projectorSearchLayout.setVisibility(View.GONE);
        binding.openWifiSettingsButton.setVisibility(View.VISIBLE);
        binding.projectorSearchButton.setVisibility(View.VISIBLE);
        binding.wifiErrorImage.setImageResource(R.mipmap.icon_not_open_wifi);
        binding.wifiErrorText.setText(getString(R.string.wifi_error_content));
        binding.openWifiSettingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openWifiSettings();
            }
        });
        binding.projectorSearchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                show113View();
            }
        });
        binding.searchResultLayout.setVisibility(View.GONE);
        binding.wifiTipLayout.setVisibility(View.GONE);
        binding.enterIpLayout.setVisibility(View.GONE);
    }

    /**
     * Manual IP screen (3); the step images switch to the Japanese versions when the locale
     * language is "ja". The button relies on mEnterWifiIpDialog, which initData creates.
     */
    private void showWifiEnterIp() {
        binding.titleBar.titleText.setTextColor(getColor(R.color.title_color_2c3030));
        inNumber = 3;
        binding.searchContainer.setVisibility(View.GONE);
        binding.searchResultLayout.setVisibility(View.GONE);
        binding.wifiTipLayout.setVisibility(View.GONE);
        binding.enterIpLayout.setVisibility(View.VISIBLE);
        if (getResources().getConfiguration().locale.getLanguage().equals("ja")) {
            binding.pairingStepOneImage.setImageResource(R.mipmap.icon_wifi_pairing_1_ja);
            binding.pairingStepTwoImage.setImageResource(R.mipmap.icon_wifi_pairing_2_ja);
        } else {
            binding.pairingStepOneImage.setImageResource(R.mipmap.icon_wifi_pairing_1);
            binding.pairingStepTwoImage.setImageResource(R.mipmap.icon_wifi_pairing_2);
        }
        binding.enterIpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mEnterWifiIpDialog.show();
            }
        });
    }

    /**
     * Screen 1 after a Wi‑Fi search finds nothing; the help link leads to the tips screen.
     */
    private void showWifiSearchResult() {
        binding.titleBar.titleText.setTextColor(getColor(R.color.white));
        inNumber = 1;
        binding.searchContainer.setVisibility(View.GONE);
        binding.searchResultLayout.setVisibility(View.VISIBLE);
        binding.wifiTipLayout.setVisibility(View.GONE);
        binding.enterIpLayout.setVisibility(View.GONE);
        binding.searchResultText.setText(getString(R.string.search_wifi_empty));
        binding.searchEmptyHelpText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showWifiTipView();
            }
        });
    }

    /**
     * Screen 2 shows the SSID held by MetaSDKInit, with links to search again or to enter an IP by
     * hand.
     */
    private void showWifiTipView() {
        binding.titleBar.titleText.setTextColor(getColor(R.color.title_color_2c3030));
        inNumber = 2;
        binding.searchContainer.setVisibility(View.GONE);
        binding.searchResultLayout.setVisibility(View.GONE);
        binding.wifiTipLayout.setVisibility(View.VISIBLE);
        binding.enterIpLayout.setVisibility(View.GONE);
        binding.wifiNameText.setText(MetaSDKInit.getInstance().ssId);
        binding.searchAgainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchWifiView(getString(R.string.search_wifi));
            }
        });
        binding.enterIpText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showWifiEnterIp();
            }
        });
    }

    /**
     * Ticks run on the Timer's own thread, the first at once and then every 1000 ms. A tick
     * attempts a connect whenever an IP is known and none is in flight, and it ends the search
     * only after maxSearchCount ticks with no connect in flight. View changes are posted to the UI
     * thread.
     */
    private void startSearchTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                searchNumber++;
                //单独判断 ip
                if (!TextUtils.isEmpty(MetaSDKInit.getInstance().ipAddress) && !isLoadConn) {
                    connectSocket();
                    connIp = MetaSDKInit.getInstance().ipAddress;
                }
                if (searchNumber > maxSearchCount && !isLoadConn) {
                    // Cancelled from inside its own task so no further tick runs after the outcome
                    // is chosen.
                    disTimerconnect();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //判断当前显示的是哪种搜索提示
                            String text = binding.searchStatusText.getText().toString();
                            // The status text tells which search ran: a Wi‑Fi search leads to the
                            // empty-result screen with the counter set to 1, and anything else is
                            // a projector search, which shows the failure toast and returns to the
                            // projector prompt with the counter set to 0.
                            if (text.equals(getString(R.string.search_wifi))) {
                                searchNumber = 1;
                                zeroconfDiscovery.clearDiscoveredServices();
                                showWifiSearchResult();
                                return;
                            }
                            searchNumber = 0;
                            zeroconfDiscovery.clearDiscoveredServices();
                            showToast(0);
                            show113View();
                        }
                    });
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Returns at once when no timer exists, so every view change can call it without checking
     * first. Only timer is set to null, which is the value the guard tests.
     */
    public void disTimerconnect() {
        if (timer == null) return;
        try {
            timer.cancel();
            timerTask.cancel();
            timer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redirects to PhotoWallActivity when no device is saved and the SDK IP equals
     * ZeroconfDiscovery.DEFAULT_IP_ADDRESS; otherwise it marks the SDK as pairing, registers as
     * the discovery listener and the Wi‑Fi receiver, and wires the back button and dialogs.
     */
    @Override
    public void initData() {
        ZeroconfDiscovery mInstance = ZeroconfDiscovery.getInstance(WifiPaiRingActivity.this);
        if (!mInstance.hasSavedDevice && ZeroconfDiscovery.DEFAULT_IP_ADDRESS.equals(MetaSDKInit.getInstance().ipAddress)) {
            Intent intent = new Intent(WifiPaiRingActivity.this, PhotoWallActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        MetaSDKInit.getInstance().setMetaCallBack(MetaEnum.SOCKET_PAIR);
        isShowSuccessToast = getIntent().getBooleanExtra("IS_SHOW_SUCCESS_TOAST", false);
        zeroconfDiscovery = ZeroconfDiscovery.getInstance(this);
        zeroconfDiscovery.setListener(this);
        registerReceiver();
        binding.titleBar.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back by screen: 0 closes the activity; 3 goes to 2 and 2 goes to 1.
                if (inNumber == 0) {
                    disTimerconnect();
                    WifiPaiRingActivity.this.finish();
                } else if (inNumber == 1) {
                    // On screen 1 the activity closes when Wi‑Fi pairing was reached or Wi‑Fi is
                    // enabled, which is what isWifiHotspot checks. Otherwise only the visible
                    // projector prompt returns to the Wi‑Fi error view.
                    if (isWifiConn) {
                        disTimerconnect();
                        finish();
                    } else if (isWifiHotspot()) {
                        finish();
                    } else {
                        if (binding.projectorSearchLayout.getVisibility() == View.VISIBLE) {
                            inNumber = 0;
                            showWIFIError();
                        }
                    }
                } else if (inNumber == 2) {
                    showWifiSearchResult();
                    inNumber = 1;
                } else if (inNumber == 3) {
                    showWifiTipView();
                    inNumber = 2;
                }
            }
        });
        binding.retrySearchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchWifiView(getString(R.string.search_wifi));
            }
        });
        // Underlines the two text links.
        binding.searchEmptyHelpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.searchEmptyHelpText.getPaint().setAntiAlias(true);
        binding.enterIpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.enterIpText.getPaint().setAntiAlias(true);
        // Both dialogs report back to this activity through its EnterIpListener and
        // OffDialogListener methods.
        mEnterWifiIpDialog = new EnterWifiIpDialog(this, this);
        mWifiEnterIpConnectDialog = new WifiConnectDialog(this, this);
    }

    @Override
    public void initView() {
        // Inflates the data-bound layout; binding is null until this runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wifi_pai_ring);
        binding.titleBar.titleText.setVisibility(View.VISIBLE);
        binding.titleBar.titleText.setText(getString(R.string.wifi_pairing));
    }

    /**
     * True only when the active network exists, its capabilities are known and they include Wi‑Fi
     * transport; a null network or null capabilities gives false.
     */
    public boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        Network network = connManager.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities capabilities = connManager.getNetworkCapabilities(network);
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        return false;
    }

    public boolean isWifiHotspot() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    /**
     * The try keeps super.onDestroy reachable: after an early redirect in initData,
     * zeroconfDiscovery is still null and stopDiscovery throws, which is caught here.
     */
    @Override
    protected void onDestroy() {
        try {
            zeroconfDiscovery.stopDiscovery();
            if (mEnterWifiIpDialog != null && mEnterWifiIpDialog.isShowing()) {
                mEnterWifiIpDialog.dismiss();
            }
            disTimerconnect();
            MetaSDKInit.getInstance().setIPChangeCallBack(null);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Unregisters the receiver stored by the last registerReceiver call.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
    }

    /**
     * Shows the connecting dialog and tries the typed IP on port 47628 on an io thread. On success
     * the IP and SSID are saved in MetaSDKInit; on failure the UI thread shows the failure toast
     * and clears the input field.
     */
    @Override
    public void onEnterIPOk(String ipAddress) {
        mWifiEnterIpConnectDialog.show();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                // This local shadows the isConn field, so a manual connect does not change the
                // field that connectSocket checks.
                boolean isConn = zeroconfDiscovery.connect(ipAddress, 47628);
                if (isConn) {
                    MetaSDKInit.getInstance().setWifiInfo(ipAddress, MetaSDKInit.getInstance().ssId);
                }
                LogUtils.debug("lzl_what", " subscribe  isConn:" + isConn);
                emitter.onNext(isConn);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so onOffDialog can dispose the subscription, after which onNext no longer
                // touches the dialog or toast.
                connDisposable = d;
            }

            @Override
            public void onNext(Boolean isConn) {
                LogUtils.debug("lzl_what", "isConn:" + isConn);
                mWifiEnterIpConnectDialog.dismiss();
                if (!isConn) {
                    showToast(0);
                    ViewUtils.resetInput(mEnterWifiIpDialog.binding.ipEdit);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                connDisposable.dispose();
            }
        });
        LogUtils.debug("WIFI-ENTER_IP", "IP：" + ipAddress);
    }

    /**
     * Runs when the connecting dialog is closed: it drops the pending result, disconnects any
     * socket and clears the typed IP.
     */
    @Override
    public void onOffDialog() {
        if (connDisposable != null && !connDisposable.isDisposed()) {
            connDisposable.dispose();
            connDisposable = null;
        }
        if (zeroconfDiscovery != null) {
            zeroconfDiscovery.disconnect();
        }
        ViewUtils.resetInput(mEnterWifiIpDialog.binding.ipEdit);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 123 matches applyLocationPermissions; only a grant of the first permission reads
        // Wi‑Fi info and registers a receiver again.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getWifiInfo();
            registerReceiver();
        }
    }

    public void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    /**
     * Bolds the first occurrence of changeTxt and gives it the main colour. changeTxt must occur
     * in sourceTxt, since indexOf returns -1 otherwise and setSpan rejects that range. Example:
     * "Tap OK" with "OK" gives index 4, so the span covers 4 to 6.
     */
    public SpannableString styleSpanMainColor(String sourceTxt, String changeTxt) {
        SpannableString ss = new SpannableString(sourceTxt);
        int highIndex = sourceTxt.indexOf(changeTxt);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getColor(R.color.color_meta_main));
        ss.setSpan(boldSpan, highIndex, highIndex + changeTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan1, highIndex, highIndex + changeTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @SuppressLint("WrongConstant")
    private void showToast(int state) {
        if (state == 1) {
            ToastUtils2.showIconToast(this, R.mipmap.icon_successfully, getString(R.string.successfully_connect));
        } else if (state == -1) {
            ToastUtils2.showIconToast(this, R.mipmap.icon_failed, getString(R.string.invalid_ip_address));
        } else if (state == 0) {
            ToastUtils2.showIconToast(this, R.mipmap.icon_failed, getString(R.string.conn_failed));
        }
    }

    @Override
    public void loadServiceEvent(ServiceEvent event) {
    }

    @Override
    public void loadServiceMsg(String message) {

    }

    /**
     * Called directly, not posted to the UI thread like the socket callbacks below.
     */
    @Override
    public void onInvalidIpAddress() {
        showToast(-1);
    }

    /**
     * A broken socket puts the SDK back into the pairing callback mode.
     */
    @Override
    public void socketBrokenPipe() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MetaSDKInit.getInstance().setMetaCallBack(MetaEnum.SOCKET_PAIR);
            }
        });
    }

    /**
     * On connect the SDK switches to SOCKET_CON, saves the current IP and SSID, and the activity
     * hands over to PhotoWallActivity and closes.
     */
    @Override
    public void socketConnSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MetaSDKInit.getInstance().setMetaCallBack(MetaEnum.SOCKET_CON);
                if (isShowSuccessToast || isShowToast) {
                    showToast(1);
                }
                MetaSDKInit.getInstance().setWifiInfo(MetaSDKInit.getInstance().ipAddress, MetaSDKInit.getInstance().ssId);
                startActivity(new Intent(WifiPaiRingActivity.this, PhotoWallActivity.class));
                finish();
            }
        });
    }

    /**
     * Maps verification status to a dialog: -3 and -1 offer only OK, which calls bleDisConnect; -2
     * offers cancel, which detaches the listener and disconnects, or authorise, which restarts the
     * Wi‑Fi search. Other statuses do nothing.
     */
    @Override
    public void socketVerify(int status, String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case -3:
                        String text = getString(R.string.app_existing_conn_dev);
                        showCustomDialog(WifiPaiRingActivity.this, getString(R.string.notification), text, getString(R.string.Ok), false, new DialogListeners.OkListener() {
                            @Override
                            public void onOk() {
                                MetaSDKInit.getInstance().bleDisConnect();
                            }
                        });
                        break;
                    case -2:
                        String text1 = getString(R.string.app_dnot_permission);
                        showCustomDialog(WifiPaiRingActivity.this, getString(R.string.notification), text1, getString(R.string.cancel), getString(R.string.app_authorized), new DialogListeners.CancelOkCallback() {
                            @Override
                            public void onCancel() {
                                zeroconfDiscovery.setListener(null);
                                MetaSDKInit.getInstance().bleDisConnect();
                            }

                            @Override
                            public void onOk() {
                                showSearchWifiView(getString(R.string.search_wifi));
                            }
                        });
                        break;
                    case -1:
                        try {
                            // For -1, str must be JSON with "mac" and "sn" strings; a parse error
                            // is rethrown as a RuntimeException on the UI thread.
                            JSONObject jsonObject = new JSONObject(str);
                            String mac = jsonObject.getString("mac");
                            String sn = jsonObject.getString("sn");
                            String content = getString(R.string.app_authentication_fail) + "\n\n" + getString(R.string.app_sn) + sn + "\n" + getString(R.string.app_mac_address) + mac;
                            showCustomDialog(WifiPaiRingActivity.this, getString(R.string.notification), content, getString(R.string.Ok), false, new DialogListeners.OkListener() {
                                @Override
                                public void onOk() {
                                    MetaSDKInit.getInstance().bleDisConnect();
                                }
                            });
                        } catch (JSONException err) {
                            throw new RuntimeException(err);
                        }
                        break;
                }
            }
        });
    }
}
