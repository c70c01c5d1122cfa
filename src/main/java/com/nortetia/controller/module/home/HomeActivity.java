/*
 * Hosts one device page at a time in the fl_home_controller frame, chosen by a presenter that
 * calls back through HomeContract.View. loadControllerPage maps a device type to one of three
 * controller fragments, each fetched from the presenter by its simple class name. Each load method
 * hides the fragment under mCurrentFragmentTag, shows the new one or adds it with arguments, and
 * records its tag for the *IsTopFragment checks. Bluetooth and WiFi receiver managers are created
 * in initData and unregistered in onDestroy, which also releases every device controller. Back
 * presses open an exit confirmation instead of closing directly.
 */
package com.nortetia.controller.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.IDialogClickListener;
import com.nortetia.controller.manager.BluetoothReceiverManager;
import com.nortetia.controller.manager.WifiReceiverManager;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.guide.GuideActivity;
import com.nortetia.controller.module.help.NeedHelpActivity;
import com.nortetia.controller.module.home.add.DeviceAddFragment;
import com.nortetia.controller.module.home.d3000.D3000DeviceControllerFragment;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerFragment;
import com.nortetia.controller.module.home.wifi.WifiDeviceControllerFragment;
import com.nortetia.controller.module.restart.RestartD3000DeviceHintActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.utils.LocationUtils;

public class HomeActivity extends BaseActivity<HomeContract.Presetner> implements HomeContract.View {
    
    private static final String TAG = HomeActivity.class.getSimpleName();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

	/**
	 * The device info goes under the key "connected_device_info " with its trailing space.
	 * onNewIntent and the fragment arguments use this exact string, so any reader must match it
	 * character for character.
	 */
	public static void startActivity(Context context, SmartDeviceInfo smartDeviceInfo) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("connected_device_info ", smartDeviceInfo);
		context.startActivity(intent);
	}

	@BindView(R.id.fl_home_controller)
	FrameLayout mFlHomeController;

	private BluetoothReceiverManager mBluetoothReceiverManager;
	private WifiReceiverManager mWifiReceiverManager;
	/**
	 * Tag of the fragment now shown in the frame. It stays null until a load method or
	 * loadEmptyPage sets it.
	 */
	private String mCurrentFragmentTag;
	private long mExitTime;

	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.d(TAG, "onCreate");

    }

	@Override
	protected HomeContract.Presetner initPresenter() {
		return new HomePresenter(this);
	}

	@Override
    protected void initData(Bundle saveInstanceState) {
		// The presenter gets the saved state first. The window flags and the receiver managers are
		// set up after it.
		mPresenter.initPageData(saveInstanceState);
		StatusBarUtil.setTransparentForImageViewInFragment(this, null);
		// LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR asks for
		// dark status icons. Together they replace any earlier system UI visibility value.
		getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		initReceiver();
	}

	/**
	 * Both managers are kept in fields so onDestroy can call unRegister on each. onDestroy
	 * therefore relies on initData having run.
	 */
	private void initReceiver() {
		//注册蓝牙广播接收器
		mBluetoothReceiverManager = new BluetoothReceiverManager(this);
		//注册WiFi设备广播接收器
		mWifiReceiverManager = new WifiReceiverManager(this);
	}
	
	@Override
	public void loadControllerPage(SmartDeviceInfo smartDeviceInfo) {
		// Short form: not connected, no showNetflix, not simulated. Volume and text-send type are
		// null, which the WiFi and Nebula loaders store as -1.
		loadControllerPage(smartDeviceInfo, false, null, null, false, false);
	}

	@Override
	public void loadControllerPage(SmartDeviceInfo smartDeviceInfo, boolean isConnected, Integer volume, Integer textSendType, boolean showNetflix, boolean isSimulation) {
		// Type codes 1, 2 and 3 pick the WiFi, Nebula and D3000 pages, the same codes
		// HomeModel.saveConnectedDeviceInfo branches on. Any other type leaves the current page
		// unchanged. showNetflix reaches only the WiFi page and isSimulation only the Nebula page.
		switch (smartDeviceInfo.getDeviceType()) {
			case 1 : 	//载入WiFi设备控制页面
				loadWifiDeviceControllerPage(smartDeviceInfo, isConnected, volume, textSendType, showNetflix);
				break;
			case 2 : 	//载入Nebula设备控制页面
				loadNebulaDeviceControllerPage(smartDeviceInfo, isConnected, volume, textSendType, isSimulation);
				break;
			case 3 : 	//载入D3000设备控制页面
				loadD3000DeviceControllerPage(smartDeviceInfo, isConnected);
				break;
			default:
				break;
		}
	}

	private void loadWifiDeviceControllerPage(SmartDeviceInfo smartDeviceInfo, boolean isConnected, Integer volume, Integer textSendType, boolean showNetflix) {
		// The cast expects getTabFragment to return a WifiDeviceControllerFragment for this tag. A
		// null result fails at isAdded below.
		WifiDeviceControllerFragment fragment = (WifiDeviceControllerFragment) mPresenter.getTabFragment(WifiDeviceControllerFragment.class.getSimpleName());
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The previous fragment is hidden rather than removed, so its view and state survive a
		// switch back. If there is no previous tag, or no fragment under it, nothing is hidden.
		Fragment oldFragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
		if (oldFragment != null) {
			transaction.hide(oldFragment);
		}
		mCurrentFragmentTag = WifiDeviceControllerFragment.class.getSimpleName();
		// An already-added fragment is only shown again, because the arguments below are set on
		// the first add only. Example: the WiFi page is added for device A, the user switches to
		// Nebula, then comes back with device B; the WiFi page is shown still holding A's
		// arguments.
		if (fragment.isAdded()) {
			transaction.show(fragment).commitAllowingStateLoss();
		} else {
			Bundle bundle = new Bundle();
			bundle.putParcelable("connected_device_info ", smartDeviceInfo);
			MLog.d(TAG, smartDeviceInfo);
			bundle.putBoolean("device_is_connected ", isConnected);		//传递是否已经连接的标记
			// A null volume or text-send type is stored as -1, so a volume of 12 arrives as 12 and
			// null arrives as -1.
			bundle.putInt("device_volume", volume == null ? -1 : volume);
			bundle.putInt("device_text_send_type", textSendType == null ? -1 : textSendType);
			bundle.putBoolean("device_show_netflix", showNetflix);
			fragment.setArguments(bundle);
			// commitAllowingStateLoss runs the transaction even after the activity has saved its
			// state. The change can then be lost if the activity is later restored.
			transaction.add(R.id.fl_home_controller, fragment, mCurrentFragmentTag).commitAllowingStateLoss();
		}
	}

	private void loadNebulaDeviceControllerPage(SmartDeviceInfo smartDeviceInfo, boolean isConnected, Integer volume, Integer textSendType, boolean isSimulation) {
		NebulaDeviceControllerFragment fragment = (NebulaDeviceControllerFragment) mPresenter.getTabFragment(NebulaDeviceControllerFragment.class.getSimpleName());
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment oldFragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
		if (oldFragment != null) {
			transaction.hide(oldFragment);
		}
		mCurrentFragmentTag = NebulaDeviceControllerFragment.class.getSimpleName();
		if (fragment.isAdded()) {
			// Only the Nebula page switches with fade-in and fade-out animations; the WiFi and
			// D3000 pages switch without custom animations.
			transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).show(fragment).commitAllowingStateLoss();
		} else {
			Bundle bundle = new Bundle();
			bundle.putParcelable("connected_device_info ", smartDeviceInfo);
			MLog.d(TAG, smartDeviceInfo);
			bundle.putBoolean("device_is_connected ", isConnected);	//传递是否已经连接的标记
			bundle.putBoolean("device_info_is_simulation ", isSimulation);	//传递是否是模拟的标记
			bundle.putInt("device_volume", volume == null ? -1 : volume);
			bundle.putInt("device_text_send_type", textSendType == null ? -1 : textSendType);
			fragment.setArguments(bundle);
			transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.fl_home_controller, fragment, mCurrentFragmentTag).commitAllowingStateLoss();
		}
	}

	private void loadD3000DeviceControllerPage(SmartDeviceInfo smartDeviceInfo, boolean isConnected) {
		D3000DeviceControllerFragment fragment = (D3000DeviceControllerFragment) mPresenter.getTabFragment(D3000DeviceControllerFragment.class.getSimpleName());
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment oldFragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
		if (oldFragment != null) {
			transaction.hide(oldFragment);
		}
		mCurrentFragmentTag = D3000DeviceControllerFragment.class.getSimpleName();
		if (fragment.isAdded()) {
			transaction.show(fragment).commitAllowingStateLoss();
		} else {
			// The D3000 page gets only the device info and the connected flag; volume, text-send
			// type and the other flags are not passed.
			Bundle bundle = new Bundle();
			bundle.putParcelable("connected_device_info ", smartDeviceInfo);
			MLog.d(TAG, smartDeviceInfo);
			bundle.putBoolean("device_is_connected ", isConnected);		//传递是否已经连接的标记
			fragment.setArguments(bundle);
			transaction.add(R.id.fl_home_controller, fragment, mCurrentFragmentTag).commitAllowingStateLoss();
		}
	}

	@Override
    public void loadEmptyPage() {
    	// Unlike the controller loaders, this adds DeviceAddFragment at once under its tag and
    	// makes it current. No previous fragment is hidden here.
    	DeviceAddFragment fragment = (DeviceAddFragment) mPresenter.getTabFragment(DeviceAddFragment.class.getSimpleName());
    	mCurrentFragmentTag = DeviceAddFragment.class.getSimpleName();
		getSupportFragmentManager().beginTransaction().add(R.id.fl_home_controller, fragment, mCurrentFragmentTag).commitAllowingStateLoss();
    }

	@Override
	public void showGuideDialog() {
		// Each show* method opens a separate activity rather than a dialog.
		GuideActivity.startActivity(this);
	}

	@Override
	public void showNeedHelpDialog() {
		NeedHelpActivity.startActivity(this);
	}

	@Override
	public void showRestartD3000DeviceDialog() {
		RestartD3000DeviceHintActivity.startActivity(this);
	}

	@Override
	protected void initView() {
		// Binds the @BindView fields, including mFlHomeController, whose id is the container every
		// fragment transaction targets.
		ButterKnife.bind(this);
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The presenter is told of every resume after the superclass runs. A null presenter is
		// skipped.
		if (mPresenter != null) {
			mPresenter.onResume();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		MLog.d(TAG, "onNewIntent");
		super.onNewIntent(intent);
		SmartDeviceInfo connectedDeviceInfo = intent.getParcelableExtra("connected_device_info ");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request 800 with result 1000 and a non-null result intent whose
		// show_location_service_dialog extra is true. In that case it asks the user to turn on
		// location service.
		if (requestCode == 800 && resultCode == 1000) {
			if (data != null) {
				boolean showLocationServiceDialog = data.getBooleanExtra("show_location_service_dialog", false);
				if (showLocationServiceDialog) {
					LocationUtils.showLocationServiceOpenConfirmDialog(this);
				}
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver managers created in initData and every device controller held by
		// DeviceControllerManager.
		super.onDestroy();
		//注销蓝牙广播接收器
		mBluetoothReceiverManager.unRegister();
		//注销WiFi广播接收器
		mWifiReceiverManager.unRegister();
		//释放所有获取到的设备连接控制管理器
		DeviceControllerManager.getInstance().releaseAll();
	}

	/**
	 * These checks compare the recorded tag, not the fragment manager's state. They need a page to
	 * have been loaded first, since mCurrentFragmentTag starts as null.
	 */
	public boolean deviceAddIsTopFragment() {
		return mCurrentFragmentTag.equals(DeviceAddFragment.class.getSimpleName());
	}

	public boolean d3000DeviceIsTopFragment() {
    	return mCurrentFragmentTag.equals(D3000DeviceControllerFragment.class.getSimpleName());
	}

	public boolean nebulaDeviceIsTopFragment() {
		return mCurrentFragmentTag.equals(NebulaDeviceControllerFragment.class.getSimpleName());
	}

	public boolean wifiDeviceIsTopFragment() {
    	return mCurrentFragmentTag.equals(WifiDeviceControllerFragment.class.getSimpleName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key-down, so default handling never finishes the
		// activity. The exit happens only when the dialog reports OK.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showExitDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void showExitDialog() {
		//显示对话框
		CustomDialogHelper.showNormalMessageDialog(this,
				getResources().getString(R.string.app_name),
				getResources().getString(R.string.exit_app),
				getResources().getString(R.string.btn_no),
				getResources().getString(R.string.btn_yes),
				new IDialogClickListener() {
					@Override
					public void onClick(DialogClickType dialogClickType) {
						// Any other click type leaves the activity running.
						if (dialogClickType == DialogClickType.OK) {
							HomeActivity.this.finish();
						}
					}
				});
	}

	/**
	 * Forwards to the presenter, skipping the call when there is none.
	 */
	public void verifyShowNeedHelpDialog() {
		if (mPresenter != null) {
			mPresenter.verifyShowNeedHelpDialog();
		}
	}
}
