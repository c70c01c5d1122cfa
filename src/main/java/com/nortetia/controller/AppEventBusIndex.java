/*
 * Supplies EventBus with a prebuilt table of which methods on which classes receive which event
 * types, so registering a listed class needs no reflective scan of its methods. A static block
 * maps each subscriber class to a SimpleSubscriberInfo that lists method name, event class and
 * delivery thread. The library calls getSubscriberInfo with each class it inspects during
 * registration and reads that class's entry. Every listed method uses ThreadMode.MAIN, so these
 * handlers run on the Android main thread and must not block.
 */
package com.nortetia.controller;

import com.nortetia.controller.base.vo.ErrorVo;
import com.nortetia.controller.event.ApkDownloadFailEvent;
import com.nortetia.controller.event.ApkDownloadSuccessEvent;
import com.nortetia.controller.event.ApkProgressUpdateEvent;
import com.nortetia.controller.event.ApkWriteFailEvent;
import com.nortetia.controller.event.DeviceConfigEvent;
import com.nortetia.controller.event.DeviceNotifyEvent;
import com.nortetia.controller.event.DeviceVolumeEvent;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.event.Md5CheckFailEvent;
import com.nortetia.controller.event.NetflixDownloadEvent;
import com.nortetia.controller.event.NetflixGetUrlEvent;
import com.nortetia.controller.event.NewAdEvent;
import com.nortetia.controller.event.SwitchModeEvent;
import com.nortetia.controller.review.vo.AppPushCheckVo;
import com.nortetia.controller.review.vo.CampaignPushCheckVo;
import com.nortetia.controller.review.vo.UserVisitActionVo;
import com.nortetia.controller.upgrade.CheckUpdateVo;
import com.nortetia.controller.upgrade.HomeCheckUpdateVo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class AppEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact class object, so a class without its own entry finds nothing here, even
     * if a related class is listed.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled only in this block when the class loads and only read afterwards, so the table is
        // fixed for the life of the process.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry passes true as SimpleSubscriberInfo's superclass-check flag. Each name string
        // must match a method declared on that class whose single parameter is the given event
        // type. The library resolves it by name and type when the class registers and throws its
        // own exception if no such method exists, so renaming a handler means editing its string
        // here as well.
        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.logger.D3000DeviceLogcatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCustomCommandEvent", EventFactory.D3000CustomCommandEvent.class, ThreadMode.MAIN),
        }));

        // ConnectStatusEvent is listed for ten classes in this table, so one post of it reaches
        // every registered instance of each of them.
        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.manager.DeviceManagePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectStatusEvent", EventFactory.ConnectStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHistoricDeviceInfoRefresh", EventFactory.HistoricDeviceInfoRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Takes both radio state events next to connection status; WifiStateEvent is listed for
        // three classes and BluetoothStateEvent for five.
        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.search.connect.DeviceConnectionPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectStatusEvent", EventFactory.ConnectStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBluetoothStateChanged", EventFactory.BluetoothStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWifiStateChanged", EventFactory.WifiStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.upgrade.FirmwareUpgradePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectStatusEvent", EventFactory.ConnectStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBluetoothStateEvent", EventFactory.BluetoothStateEvent.class, ThreadMode.MAIN),
        }));

        // D3000CustomCommandEvent goes to three classes: this presenter, the logcat activity above
        // and the D3000 controller presenter at the end of the table.
        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.setting.D3000SettingsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCustomCommandEvent", EventFactory.D3000CustomCommandEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectStatusEvent", EventFactory.ConnectStatusEvent.class, ThreadMode.MAIN),
        }));

        // This entry and the Wi-Fi controller entry share the notify, volume and config events.
        // SwitchModeEvent arrives here as onSwitchModeEvent but there as onTouchModeSwitch, so one
        // event type can have different name strings.
        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.home.nebula.NebulaDeviceControllerPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeviceNotifyEvent", DeviceNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceVolumeChangeEvent", DeviceVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceConfigSyncEvent", DeviceConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectStatusEvent", EventFactory.ConnectStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchModeEvent", SwitchModeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBluetoothStateEvent", EventFactory.BluetoothStateEvent.class, ThreadMode.MAIN),
        }));

        // Largest entry, with nine handlers. Its onUpgradeCheck takes HomeCheckUpdateVo, while
        // AboutActivity's onUpgradeCheck takes CheckUpdateVo, so a post of either update type
        // reaches only one of the two.
        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.home.HomePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeviceNotifyEvent", DeviceNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectStatusEvent", EventFactory.ConnectStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBluetoothStateEvent", EventFactory.BluetoothStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWifiStateEvent", EventFactory.WifiStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpgradeCheck", HomeCheckUpdateVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewAdEvent", NewAdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppPushCheckVo", AppPushCheckVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCampaignPushCheckVo", CampaignPushCheckVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserVisitActionVo", UserVisitActionVo.class, ThreadMode.MAIN),
        }));

        // ErrorVo has three receivers under three names: onError here, onErrorVo on BaseActivity
        // and onVo on BaseFragment.
        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.about.AboutActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onError", ErrorVo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpgradeCheck", CheckUpdateVo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.search.connect.select.DeviceSelectedPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectStatusEvent", EventFactory.ConnectStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceNotifyEvent", DeviceNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.home.wifi.WifiDeviceControllerPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeviceNotifyEvent", DeviceNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceVolumeChangeEvent", DeviceVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceConfigSyncEvent", DeviceConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectStatusEvent", EventFactory.ConnectStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTouchModeSwitch", SwitchModeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetflixDownloadEvent", NetflixDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetflixGetUrlEvent", NetflixGetUrlEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWifiStateEvent", EventFactory.WifiStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.base.ui.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onErrorVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        // All five events of the APK download flow go to this one class: MD5 failure, progress,
        // success, download failure and write failure.
        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.upgrade.DownloadUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMd5CheckFailEvent", Md5CheckFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadProgressUpdate", ApkProgressUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadSuccess", ApkDownloadSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadFail", ApkDownloadFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onApkWriteFail", ApkWriteFailEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.base.ui.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVo", ErrorVo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.home.add.DeviceAddPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectStatusEvent", EventFactory.ConnectStatusEvent.class, ThreadMode.MAIN),
        }));

        // Class literals like this one are checked by the compiler, while the method name strings
        // beside them are only checked when the class registers.
        putIndex(new SimpleSubscriberInfo(com.nortetia.controller.module.home.d3000.D3000DeviceControllerPrestener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConnectStatusEvent", EventFactory.ConnectStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBluetoothStateEvent", EventFactory.BluetoothStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowFirmwareUpgradeDialog", EventFactory.InterceptD3000FirmwareUpgradeDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCustomCommandEvent", EventFactory.D3000CustomCommandEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put keeps one value per key, so a second entry for the same subscriber class
     * replaces the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result tells EventBus this class is not indexed, and the library then finds its
        // subscriber methods by reflection instead.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
