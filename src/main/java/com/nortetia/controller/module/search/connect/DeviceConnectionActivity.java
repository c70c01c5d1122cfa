/*
 * Runs the device-connection screen for one device type. It first shows an unsupported page or a
 * discovery page, moves to a device-list page as search results come in, and closes with a toast
 * or a result flag when the search stops. The presenter hands out the page fragments by class
 * simple name and runs the search, calling back through the View methods here. Each page switch
 * hides the fragment found under mCurrentFragmentTag, then shows or adds the new one and stores
 * its tag, so one page is visible at a time. mIsDiscoveryFinished makes the stop handling on the
 * discovery page run only once.
 */
package com.nortetia.controller.module.search.connect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.base.util.ToastUtils;
import com.nortetia.controller.dialog.dialog.DeviceConnectingDialog;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.module.search.connect.discovery.DeviceDiscoveryFragment;
import com.nortetia.controller.module.search.connect.select.DeviceSelectedFragment;
import com.nortetia.controller.module.search.connect.unsupport.UnsupportFragment;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.utils.LocationUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceConnectionActivity extends BaseActivity<DeviceConnectionContract.Presetner>
        implements DeviceConnectionContract.View {

    private static final String TAG = "DeviceConnectionActivity";

    @BindView(R.id.fl_device_connection_content)
    FrameLayout flDeviceConnectionContent;

    @BindView(R.id.tv_device_connection_title)
    TextView tvDeviceConnectionTitle;

    @BindView(R.id.tv_device_connection_close)
    ImageView tvDeviceConnectionClose;

    @BindView(R.id.iv_device_connection_bg)
    ImageView ivDeviceConnectionContentBg;

    /**
     * Tag of the visible page, which is also the class simple name used as the key with the
     * presenter. It is null until initData loads the first page, so loadDiscoveryPage() and
     * onBluetoothOrWifiClosed(), which call equals on it, need a page to be loaded first.
     */
    private String mCurrentFragmentTag;
    /**
     * Kept so that dismissConnectingProgress can pass the connection result to the open dialog.
     */
    private DeviceConnectingDialog mDeviceConnectingDialog;
    /**
     * Set once the stop handling has run on the discovery page; after that, both notifySearchStop
     * and onDiscoveryTimeOut skip that branch.
     */
    private boolean mIsDiscoveryFinished;

    /**
     * Starts the screen for a result, passing the type info under "data". initData and
     * loadDiscoveryPage() read it back from that key, and notifySearchStop may set result code
     * 1000 on the same intent.
     */
    public static void startActivity(Activity activity, SmartDeviceTypeInfo smartDeviceTypeInfo, int requestCode) {
        Intent intent = new Intent(activity, DeviceConnectionActivity.class);
        intent.putExtra("data", smartDeviceTypeInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected DeviceConnectionContract.Presetner initPresenter() {
        return new DeviceConnectionPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_connection;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Cleared on each initData so a new screen handles the stop again.
        mIsDiscoveryFinished = false;

        SmartDeviceTypeInfo smartDeviceTypeInfo = getIntent().getParcelableExtra("data");
        // The presenter receives the type info before either page is added.
        if (mPresenter != null) {
            mPresenter.setSmartDeviceTypeInfo(smartDeviceTypeInfo);
        }
        // isEnable picks the first page; loadDiscoveryPage() can later switch from the unsupported
        // page to discovery.
        if (DeviceControllerManager.getInstance().isEnable(smartDeviceTypeInfo, this)) {
            loadDiscoveryPage(smartDeviceTypeInfo);
        } else {
            loadUnsupportPage(smartDeviceTypeInfo);
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        // The title starts as the type's display name; setTitle replaces it with the found
        // device's type name once results arrive.
        tvDeviceConnectionTitle.setText(smartDeviceTypeInfo.getDisplayName());

        // Loads a shape drawable into the background view, blurred with radius 25 and sampling 14.
        Glide.with(this).load(R.drawable.shape_dialog_bg_device_connection_bottom).fitCenter()
                .transform(new BlurTransformation(25, 14)).into(ivDeviceConnectionContentBg);
    }

    /**
     * Hides the current page if there is one, then shows the unsupported fragment, or on first use
     * adds it to the content frame with the type info as its "data" argument.
     * commitAllowingStateLoss lets the switch run even after the activity has saved its state.
     */
    private void loadUnsupportPage(SmartDeviceTypeInfo smartDeviceTypeInfo) {
        UnsupportFragment fragment = (UnsupportFragment) mPresenter.getTabFragment(UnsupportFragment.class.getSimpleName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // On the first load the tag is still empty, so there is nothing to hide.
        if (!TextUtils.isEmpty(mCurrentFragmentTag)) {
            Fragment currentFragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
            if (currentFragment != null) {
                tx.hide(currentFragment);
            }
        }
        mCurrentFragmentTag = UnsupportFragment.class.getSimpleName();
        // Arguments are set only before the first add; a fragment that is already added keeps its
        // first arguments.
        if (fragment.isAdded()) {
            tx.show(fragment).commitAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", smartDeviceTypeInfo);
            fragment.setArguments(bundle);
            tx.add(R.id.fl_device_connection_content, fragment, mCurrentFragmentTag).commitAllowingStateLoss();
        }
    }

    /**
     * Same hide-then-show-or-add steps as loadUnsupportPage, for the discovery fragment.
     */
    public void loadDiscoveryPage(SmartDeviceTypeInfo smartDeviceTypeInfo) {
        DeviceDiscoveryFragment fragment = (DeviceDiscoveryFragment) mPresenter.getTabFragment(DeviceDiscoveryFragment.class.getSimpleName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        if (!TextUtils.isEmpty(mCurrentFragmentTag)) {
            Fragment currentFragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
            if (currentFragment != null) {
                tx.hide(currentFragment);
            }
        }
        mCurrentFragmentTag = DeviceDiscoveryFragment.class.getSimpleName();
        if (fragment.isAdded()) {
            tx.show(fragment).commitAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", smartDeviceTypeInfo);
            fragment.setArguments(bundle);
            tx.add(R.id.fl_device_connection_content, fragment, mCurrentFragmentTag).commitAllowingStateLoss();
        }
    }

    /**
     * Switches to the device-list page. The list and the finished flag reach the fragment only
     * when it is first added; if it is already added, it is just shown. The title comes from
     * deviceList.get(0), so an empty list throws IndexOutOfBoundsException.
     */
    @Override
    public void showSearchResult(ArrayList<SmartDeviceInfo> deviceList, boolean finished) {
        DeviceSelectedFragment fragment = (DeviceSelectedFragment) mPresenter.getTabFragment(DeviceSelectedFragment.class.getSimpleName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        Fragment currentFragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment != null) {
            tx.hide(currentFragment);
        }
        mCurrentFragmentTag = DeviceSelectedFragment.class.getSimpleName();
        if (fragment.isAdded()) {
            tx.show(fragment).commitAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data_list", deviceList);
            // The key ends with a space; the fragment has to read it with exactly this string.
            bundle.putBoolean("device_discovery_is_finished ", finished);
            fragment.setArguments(bundle);
            tx.add(R.id.fl_device_connection_content, fragment, mCurrentFragmentTag).commitAllowingStateLoss();
        }

        setTitle(deviceList.get(0));
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields; DeviceConnectionActivity_ViewBinding does the lookups.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
        // throttleFirst lets the first tap close the screen and drops further taps within one
        // second.
        RxView.clicks(tvDeviceConnectionClose).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    /**
     * Starts the search through the presenter's initSearchPloy with the given type.
     */
    public void startDiscovery(SmartDeviceTypeInfo smartDeviceTypeInfo) {
        mPresenter.initSearchPloy(smartDeviceTypeInfo);
    }

    /**
     * Passes the end of the discovery animation on to the presenter, if there is one.
     */
    public void onDiscoveryAnimatorTerminal() {
        if (mPresenter != null) {
            mPresenter.onDiscoveryAnimatorTerminal();
        }
    }

    @Override
    public void notifySearchStart() {
    }

    /**
     * If the list page is already current, the new device goes to it. Otherwise the current page
     * is hidden and the list page is shown; when it is first added, its list holds just this
     * device and finished is false. If no fragment has the current tag, no page changes, but the
     * title still updates.
     */
    @Override
    public void notifySearchResultRefresh(SmartDeviceInfo smartDeviceInfo) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
        if (fragment != null && fragment instanceof DeviceSelectedFragment) {
            DeviceSelectedFragment deviceSelectedFragment = (DeviceSelectedFragment) fragment;
            if (deviceSelectedFragment != null) {
                deviceSelectedFragment.notifySearchListRefresh(smartDeviceInfo);
            }
        } else if (fragment != null) {
            FragmentTransaction tx = fragmentManager.beginTransaction();
            tx.hide(fragment);
            mCurrentFragmentTag = DeviceSelectedFragment.class.getSimpleName();
            DeviceSelectedFragment tabFragment = (DeviceSelectedFragment) mPresenter.getTabFragment(DeviceSelectedFragment.class.getSimpleName());
            if (tabFragment.isAdded()) {
                tx.show(tabFragment).commitAllowingStateLoss();
            } else {
                Bundle bundle = new Bundle();
                ArrayList<SmartDeviceInfo> deviceList = new ArrayList<>();
                deviceList.add(smartDeviceInfo);
                bundle.putParcelableArrayList("data_list", deviceList);
                bundle.putBoolean("device_discovery_is_finished ", false);
                tabFragment.setArguments(bundle);
                tx.add(R.id.fl_device_connection_content, tabFragment, mCurrentFragmentTag).commitAllowingStateLoss();
            }
        }
        setTitle(smartDeviceInfo);
    }

    private void setTitle(SmartDeviceInfo smartDeviceInfo) {
        tvDeviceConnectionTitle.setText(smartDeviceInfo.getDeviceTypeInfo().getDisplayName());
    }

    /**
     * type selects the message: 1 gives the Wi-Fi not-found toast, 3 the d3000 toast, -1 the
     * no-device toast, and any other value the Bluetooth toast. For 3 and the other values, a
     * count of 0 with location services off sets result 1000 with show_location_service_dialog
     * instead of a toast. The activity then finishes. On the list page, the stop is only
     * forwarded. It is synchronized together with onDiscoveryTimeOut.
     */
    @Override
    public synchronized void notifySearchStop(int type, int mSearchDeviceCount) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        // The stop is handled only on the discovery page and only once.
        if ((currentFragment instanceof DeviceDiscoveryFragment) && !mIsDiscoveryFinished) {
            MLog.d(TAG, "搜索结束，mSearchDeviceCount==" + mSearchDeviceCount);
            mIsDiscoveryFinished = true;
            if (type == 1) {
                ToastUtils.show(this, R.string.wifi_device_not_find, Toast.LENGTH_LONG);
            } else if (type == 3) {
                // Example: type 3 with count 0 and location off gives no toast and result 1000;
                // with location on, the d3000 toast shows.
                if (mSearchDeviceCount == 0) {
                    if (!LocationUtils.isLocationEnable(this)) {
                        MLog.d(TAG, "搜索结束，弹出location Service提示弹窗");
                        Intent intent = getIntent();
                        intent.putExtra("show_location_service_dialog", true);
                        setResult(1000, intent);
                    } else {
                        ToastUtils.show(this, R.string.d3000_device_not_discovery, Toast.LENGTH_LONG);
                    }
                } else {
                    ToastUtils.show(this, R.string.d3000_device_not_discovery, Toast.LENGTH_LONG);
                }
            } else if (type == -1) {
                ToastUtils.show(this, R.string.no_device, Toast.LENGTH_LONG);
            } else {
                if (mSearchDeviceCount == 0) {
                    if (!LocationUtils.isLocationEnable(this)) {
                        MLog.d(TAG, "搜索结束，弹出location Service提示弹窗");
                        Intent intent = getIntent();
                        intent.putExtra("show_location_service_dialog", true);
                        setResult(1000, intent);
                    } else {
                        ToastUtils.show(this, R.string.bluetooth_device_not_discovery, Toast.LENGTH_LONG);
                    }
                } else {
                    ToastUtils.show(this, R.string.bluetooth_device_not_discovery, Toast.LENGTH_LONG);
                }
            }
            // Finishes after every case of the discovery-page stop.
            finish();
        } else if (currentFragment instanceof DeviceSelectedFragment) {
            DeviceSelectedFragment deviceSelectedFragment = (DeviceSelectedFragment) currentFragment;
            deviceSelectedFragment.notifySearchStop();
        }
    }

    /**
     * Acts only while the unsupported page is current; on any other page it does nothing.
     */
    @Override
    public void loadDiscoveryPage() {
        SmartDeviceTypeInfo smartDeviceTypeInfo = getIntent().getParcelableExtra("data");
        if (mCurrentFragmentTag.equals(UnsupportFragment.class.getSimpleName())) {
            loadDiscoveryPage(smartDeviceTypeInfo);
        }
    }

    /**
     * The error code goes in as the stop type with count -1. Since -1 is never 0, a toast always
     * shows rather than the location result; for example, err_code 1 gives the Wi-Fi toast.
     */
    @Override
    public void onBluetoothOrWifiClosed(int err_code) {
        if (mCurrentFragmentTag.equals(DeviceDiscoveryFragment.class.getSimpleName())) {
            notifySearchStop(err_code, -1);
        }
    }

    /**
     * Shows the connecting dialog for the device's connection type. A successful result opens
     * HomeActivity with the reported device; a failed one does nothing here.
     */
    public void showConnectingProgress(SmartDeviceInfo smartDeviceInfo) {
        mDeviceConnectingDialog = CustomDialogHelper.showDeviceConnectingDialog(this,
                smartDeviceInfo.getDeviceTypeInfo().getConnectionType(),
                new DeviceConnectingDialog.OnResultCallback() {
                    @Override
                    public void onResult(boolean ret, SmartDeviceInfo deviceInfo) {
                        if (ret) {
                            HomeActivity.startActivity(DeviceConnectionActivity.this, deviceInfo);
                        }
                    }
                });
    }

    /**
     * The result reaches the dialog only while it is still showing; otherwise it is dropped.
     */
    public void dismissConnectingProgress(boolean ret, SmartDeviceInfo deviceInfo) {
        if (mDeviceConnectingDialog != null && mDeviceConnectingDialog.isShowing()) {
            mDeviceConnectingDialog.showResult(ret, deviceInfo);
        }
    }

    /**
     * reason is not used. Scanning stops only while the discovery page is current and the stop has
     * not yet been handled.
     */
    public synchronized void onDiscoveryTimeOut(int reason) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if ((currentFragment instanceof DeviceDiscoveryFragment) && !mIsDiscoveryFinished) {
            MLog.d(TAG, "超时，取消搜索");
            mPresenter.stopScanDevice();
        }
    }

    private void releaseConnectingProgress() {

    }

    @Override
    protected void onDestroy() {
        releaseConnectingProgress();
        super.onDestroy();
    }
}
