/*
 * Hosts the home remote screen, a frame layout that shows either one device-controller fragment,
 * chosen by device type, or the device-add fragment. The presenter supplies the single child
 * fragment instance for each class simple name. Each controller loader hides the fragment named by
 * the stored tag, records the new fragment's simple name in that tag, then either shows the
 * fragment again or fills its arguments and adds it. The same tag backs the four top-fragment
 * queries. Bluetooth and Wi-Fi receiver managers are created in initData; they are unregistered,
 * and all device controllers released, in onDestroyView.
 */
package com.nortetia.controller.module.home.remote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.base.util.ToastUtils;
import com.nortetia.controller.manager.BluetoothReceiverManager;
import com.nortetia.controller.manager.WifiReceiverManager;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.guide.GuideActivity;
import com.nortetia.controller.module.help.HelpActivity;
import com.nortetia.controller.module.home.HomeContract;
import com.nortetia.controller.module.home.HomePresenter;
import com.nortetia.controller.module.home.add.DeviceAddFragment;
import com.nortetia.controller.module.home.d3000.D3000DeviceControllerFragment;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerFragment;
import com.nortetia.controller.module.home.wifi.WifiDeviceControllerFragment;
import com.nortetia.controller.module.restart.RestartD3000DeviceHintActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.nebula.account.customview.CommonDialog;
import com.nortetia.nebula.account.login.login.LoginActivity;
import com.nortetia.nebula.account.manager.AnkerAccountManager;
import com.nortetia.nebula.base.log.LogUploadManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import statusbar.StatusBarUtils;

public class RemoteFragment extends BaseFragment<HomeContract.Presetner> implements HomeContract.View {

    private static final String TAG = RemoteFragment.class.getSimpleName();
    /**
     * Container for every child fragment. ButterKnife binds it in initView through the generated
     * binding class.
     */
    @BindView(R.id.fl_home_controller)
    FrameLayout mFlHomeController;
    private BluetoothReceiverManager mBluetoothReceiverManager;
    private WifiReceiverManager mWifiReceiverManager;
    /**
     * Simple class name of the fragment last added or shown by a loader. It is the child's
     * fragment-manager tag and the key for finding the fragment to hide on the next switch. It is
     * null until the first load call.
     */
    private String mCurrentFragmentTag;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Hands the presenter the activity's fragment manager and whether saved state exists,
        // before initPageData receives the same saved state.
        mPresenter.initHomeTabFragment(requireActivity().getSupportFragmentManager(), savedInstanceState != null);
        mPresenter.initPageData(savedInstanceState);
        StatusBarUtils.setTranslucent(getActivity(), null);
        // 初始化广播接收者
        initReceiver();

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected HomeContract.Presetner initPresenter() {
        return new HomePresenter(this, requireActivity());
    }

    /**
     * 初始化广播接受者
     */
    private void initReceiver() {
        // Both managers are built from the fragment's context here. onDestroyView null-checks
        // them, so it is harmless if the view is destroyed before this ran.
        mBluetoothReceiverManager = new BluetoothReceiverManager(getContext());
        mWifiReceiverManager = new WifiReceiverManager(getContext());
    }

    @Override
    public void loadControllerPage(SmartDeviceInfo deviceInfo) {
        // Defaults to: not connected, no volume or text-send type (each stored as -1 by the
        // loaders), the extra show flag off, and not simulated.
        loadControllerPage(deviceInfo, false, null, null, false, false);
    }

    @Override
    public void loadControllerPage(SmartDeviceInfo deviceInfo, boolean isNet, Integer volume, Integer textSendType,
                                   boolean showNetflix, boolean isSimulation) {
        // 设备类型: 1 = wifi, 2 = nebula, 3 = d3000
        switch (deviceInfo.getDeviceType()) {
            case 2:
                loadNebulaDeviceControllerPage(deviceInfo, isNet, volume, textSendType, isSimulation);
                break;
            case 1:
                loadWifiDeviceControllerPage(deviceInfo, isNet, volume, textSendType, showNetflix);
                break;
            case 3:
                loadD3000DeviceControllerPage(deviceInfo, isNet);
                break;
            // An unknown type changes nothing: the visible fragment stays and mCurrentFragmentTag
            // is untouched.
            default:
                break;
        }
    }

    /**
     * 加载 d3000 设备
     *
     * @param deviceInfo
     */
    private void loadD3000DeviceControllerPage(SmartDeviceInfo deviceInfo, boolean isNet) {
        // The presenter must return a non-null instance of this exact type for the cast and the
        // isAdded check below.
        D3000DeviceControllerFragment d3000ControllerFragment = (D3000DeviceControllerFragment) mPresenter.getTabFragment(D3000DeviceControllerFragment.class.getSimpleName());
        FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Finds the previously shown child by the stored tag. When no fragment matches, nothing is
        // hidden.
        Fragment fragment = supportFragmentManager.findFragmentByTag(mCurrentFragmentTag);
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }

        // Set before the add, so this one value is the new fragment's tag and what the next switch
        // will hide.
        mCurrentFragmentTag = D3000DeviceControllerFragment.class.getSimpleName();

        // An already-added instance is only shown again. Its arguments are not rebuilt, so a new
        // deviceInfo or isNet does not reach it on this path.
        if (d3000ControllerFragment.isAdded()) {
            // commitAllowingStateLoss lets the switch run even after the activity saved its state.
            // The cost is that this transaction can be lost if the activity is later restored.
            fragmentTransaction.show(d3000ControllerFragment).commitAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("connected_device_info ", deviceInfo);
            MLog.d(TAG, deviceInfo);
            bundle.putBoolean("device_is_connected ", isNet);
            d3000ControllerFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_home_controller, d3000ControllerFragment, mCurrentFragmentTag).commitAllowingStateLoss();
        }

    }

    /**
     * 加载 Nebula 设备
     *
     * @param deviceInfo
     */
    private void loadNebulaDeviceControllerPage(SmartDeviceInfo deviceInfo, boolean isNet, Integer volume, Integer textSendType,
                                                boolean isSimulation) {
        NebulaDeviceControllerFragment nebulaDeviceControllerFragment = (NebulaDeviceControllerFragment) mPresenter.getTabFragment(NebulaDeviceControllerFragment.class.getSimpleName());
        FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        Fragment fragment = supportFragmentManager.findFragmentByTag(mCurrentFragmentTag);
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }

        mCurrentFragmentTag = NebulaDeviceControllerFragment.class.getSimpleName();

        // Same flow as the type-3 loader, but the show and the add both use fade animations.
        // setCustomAnimations only affects operations added after it, so it must come before show
        // or add.
        if (nebulaDeviceControllerFragment.isAdded()) {
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).show(nebulaDeviceControllerFragment).commitAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("connected_device_info ", deviceInfo);
            MLog.d(TAG, deviceInfo);
            bundle.putBoolean("device_is_connected ", isNet);
            bundle.putBoolean("device_info_is_simulation ", isSimulation);
            // A Bundle int cannot hold null, so a null volume or text-send type becomes -1. For
            // example, volume null gives device_volume = -1, and volume 7 gives 7.
            bundle.putInt("device_volume", volume == null ? -1 : volume);
            bundle.putInt("device_text_send_type", textSendType == null ? -1 : textSendType);
            nebulaDeviceControllerFragment.setArguments(bundle);
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.fl_home_controller, nebulaDeviceControllerFragment, mCurrentFragmentTag).commitAllowingStateLoss();
        }

    }

    /**
     * 加载 wifi设备
     *
     * @param deviceInfo
     */
    private void loadWifiDeviceControllerPage(SmartDeviceInfo deviceInfo, boolean isNet, Integer volume, Integer textSendType,
                                              boolean showNetflix) {
        // Same hide, then show-or-add flow, without animations. This type also receives volume,
        // text-send type and the show flag in its arguments.
        WifiDeviceControllerFragment RemoteLanControllerFragment = (WifiDeviceControllerFragment) mPresenter.getTabFragment(WifiDeviceControllerFragment.class.getSimpleName());
        FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        Fragment fragment = supportFragmentManager.findFragmentByTag(mCurrentFragmentTag);
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
        mCurrentFragmentTag = WifiDeviceControllerFragment.class.getSimpleName();
        if (RemoteLanControllerFragment.isAdded()) {
            fragmentTransaction.show(RemoteLanControllerFragment).commitAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("connected_device_info ", deviceInfo);
            MLog.d(TAG, deviceInfo);
            bundle.putBoolean("device_is_connected ", isNet);
            bundle.putInt("device_volume", volume == null ? -1 : volume);
            bundle.putInt("device_text_send_type", textSendType == null ? -1 : textSendType);
            bundle.putBoolean("device_show_netflix", showNetflix);
            RemoteLanControllerFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_home_controller, RemoteLanControllerFragment, mCurrentFragmentTag).commitAllowingStateLoss();
        }

    }


    @Override
    public void loadEmptyPage() {
        MLog.d(TAG, "current fgm tag " + mCurrentFragmentTag);
        // There is no hide step here; only the add fragment's own visibility changes.
        DeviceAddFragment deviceAddFragment = (DeviceAddFragment) mPresenter.getTabFragment(DeviceAddFragment.class.getSimpleName());
        // mCurrentFragmentTag is updated only on the first add. When the fragment was already
        // added, the tag keeps its previous value.
        if (!deviceAddFragment.isAdded()) {
            mCurrentFragmentTag = DeviceAddFragment.class.getSimpleName();
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_home_controller, deviceAddFragment, mCurrentFragmentTag).commitAllowingStateLoss();
        } else {
            MLog.d(TAG, "has added");
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .show(deviceAddFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.d(TAG, "onStart");

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistration is tied to the view, matching creation in initData during view setup.
        if (mBluetoothReceiverManager != null) {
            mBluetoothReceiverManager.unRegister();
        }

        if (mWifiReceiverManager != null) {
            mWifiReceiverManager.unRegister();
        }

        // 释放所有控制器
        DeviceControllerManager.getInstance().releaseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    /**
     * 当前是否是 nebula 设备
     *
     * @return true 代表当前是 nebula 设备, 否则不是
     */
    public boolean nebulaDeviceIsTopFragment() {
        // Compares with the tag recorded by the last load call, so a load must already have run,
        // because the tag starts null. The other three queries work the same way.
        return mCurrentFragmentTag.equals(NebulaDeviceControllerFragment.class.getSimpleName());
    }

    /**
     * 当前是否是 wifi 设备
     *
     * @return true 代表当前是 wifi 设备, 否则不是
     */
    public boolean wifiDeviceIsTopFragment() {
        return mCurrentFragmentTag.equals(WifiDeviceControllerFragment.class.getSimpleName());
    }

    /**
     * 当前是否是 d3000 设备
     *
     * @return true 代表当前是 d3000 设备, 否则不是
     */
    public boolean d3000DeviceIsTopFragment() {
        return mCurrentFragmentTag.equals(D3000DeviceControllerFragment.class.getSimpleName());
    }


    /**
     * 当前是否是 添加设备 页面
     *
     * @return true 代表当前是 添加设备 页面, 否则不是
     */
    public boolean deviceAddIsTopFragment() {
        return mCurrentFragmentTag.equals(DeviceAddFragment.class.getSimpleName());
    }


    @Override
    public void showGuideDialog() {
        GuideActivity.startActivity(getActivity());
    }

    /**
     * Leaves the decision to the presenter and does nothing while no presenter exists.
     */
    public void verifyShowNeedHelpDialog() {
        if (mPresenter != null) {
            mPresenter.verifyShowNeedHelpDialog();
        }
    }

    @Override
    public void showNeedHelpDialog() {
        final AnkerAccountManager USER_MANAGER = AnkerAccountManager.INSTANCE;
        // A logged-in user, or one whose session flag is already set, goes to help. Otherwise the
        // flag is set and the login page opens. For example, the first request while logged out
        // opens login, and the second opens help even without a login.
        if (USER_MANAGER.isLogin() || USER_MANAGER.isSessionFlag()){
            HelpActivity.startActivity(getActivity());
        } else {
            USER_MANAGER.setSessionFlag(true);
            startActivity(new Intent(requireContext(), LoginActivity.class));
        }
    }

    @Override
    public void showUploadLogDialog() {
        CommonDialog commonDialog = new CommonDialog(getString(R.string.nbl_upload_log_title)
                , getString(R.string.nbl_upload_log_meassage)
                , ""
                , getString(R.string.nbl_upload)
                , getString(R.string.cancel)
                , false);
        // The Kotlin Function0 type requires a Unit return, and returning null from Java satisfies
        // it.
        commonDialog.setPositiveListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                uploadLog();
                return null;
            }
        });
        commonDialog.show(getChildFragmentManager(), "upload_log");
    }

    private void uploadLog(){
        // Login is checked again when the button is tapped. A logged-out user gets a short failure
        // toast instead of an upload.
        if (AnkerAccountManager.INSTANCE.isLogin()) {
            LogUploadManager.INSTANCE.uploadLog(requireContext(), "");
        } else {
            ToastUtils.showShort(requireContext(), getString(R.string.nbl_failed_upload_log));
        }
    }

    @Override
    public void showRestartD3000DeviceDialog() {
        RestartD3000DeviceHintActivity.startActivity(getActivity());
    }

}
