/*
 * Runs the device management screen, which shows a list of previously connected devices and a
 * two-column grid of device categories. The presenter fills both through the View callbacks.
 * Tapping a saved device runs a permission and location check and then calls connectDevice, which
 * either asks the presenter to connect or enables the device type first. Long-pressing a saved
 * device asks for confirmation and then deletes it from the list, the presenter and
 * DeviceControllerManager. Tapping a category opens DeviceConnectionActivity with request code
 * 800, and onActivityResult may then show a location-service confirmation.
 */
package com.nortetia.controller.module.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.IDialogClickListener;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.home.add.binder.DeviceCategoryBinder;
import com.nortetia.controller.module.home.add.decoration.DeviceCategoryItemDecoration;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.module.search.connect.DeviceConnectionActivity;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.utils.LocationUtils;
import com.nortetia.controller.utils.SystemUtils;
import com.nortetia.controller.widget.devicemanage.DeviceHistoryManageView;
import com.nortetia.controller.widget.devicemanage.bean.DeviceOptionInfo;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * MVP view paired with DeviceManagePresenter, which initPresenter creates and the class reaches
 * through mPresenter.
 */
public class DeviceManageActivity extends BaseActivity<DeviceManageContract.Presetner>
        implements DeviceManageContract.View {

    @BindView(R.id.ct_device_manage_toolbar)
    CustomToolbar ctToolbar;
    @BindView(R.id.rv_device_manage_history_device_manage)
    DeviceHistoryManageView mRvHistoryDeviceManage;
    @BindView(R.id.rv_device_manage_device_category_manage)
    RecyclerView mRvDeviceCategories;

    /**
     * Created on the first displayDeviceCategories call and reused afterwards, so the grid's
     * layout manager, decoration and adapter are set up only once.
     */
    private MultiTypeAdapter mDeviceCategoriesAdapter;

    @Override
    protected DeviceManageContract.Presetner initPresenter() {
        return new DeviceManagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter loads the page and answers through displayHistoryConnectedDeviceList and
        // displayDeviceCategories.
        mPresenter.initPageData(savedInstanceState);
        // Turning off nested scrolling stops each list from handling nested scrolls itself, so an
        // enclosing scrolling parent moves them together.
        mRvDeviceCategories.setNestedScrollingEnabled(false);
        mRvHistoryDeviceManage.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields, which stay null until this runs, so binding must happen
        // before any code touches the views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
        ctToolbar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRvHistoryDeviceManage.setOnDeviceClickListener(new DeviceHistoryManageView.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(final DeviceOptionInfo model) {

                // connection type 1 needs no location permission
                if (model.getDeviceInfo().getDeviceTypeInfo().getConnectionType() == 1) {
                    connectDevice(model);
                } else {
                    // request() emits one Boolean, which is true only if both location permissions
                    // are granted. On a denial the user is sent to the app's location permission
                    // settings instead.
                    new RxPermissions(DeviceManageActivity.this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        // The open-location dialog appears only when
                                        // LocationUtils.isOpenLocationServiceDialog returns false
                                        // and SystemUtils.isRotateBleDevice accepts the device's
                                        // additionName. Its listener ignores which button was
                                        // pressed, so connectDevice runs after any choice.
                                        if (!LocationUtils.isOpenLocationServiceDialog(DeviceManageActivity.this)
                                                && SystemUtils.isRotateBleDevice(model.getDeviceInfo().getDeviceTypeInfo().getAdditionName())) {
                                            LocationUtils.showOpenLocationDialog(DeviceManageActivity.this, new IDialogClickListener() {
                                                @Override
                                                public void onClick(DialogClickType dialogClickType) {
                                                    connectDevice(model);
                                                }
                                            });
                                        } else {
                                            connectDevice(model);
                                        }
                                    } else {
                                        LocationUtils.jump2LocationPermissionSetting(DeviceManageActivity.this);
                                    }
                                }
                            });
                }
            }
        });
        mRvHistoryDeviceManage.setOnDeviceLongClickListener(new DeviceHistoryManageView.OnDeviceLongClickListener() {
            @Override
            public void onDeviceLongClick(final DeviceOptionInfo model) {
                // Only DialogClickType.OK deletes anything; every other click leaves the device in
                // place.
                CustomDialogHelper.showNormalMessageDialog(DeviceManageActivity.this, getResources().getString(R.string.tips),
                        getResources().getString(R.string.delete_device), getResources().getString(R.string.cancel),
                        getResources().getString(R.string.delete), new IDialogClickListener() {
                            @Override
                            public void onClick(DialogClickType dialogClickType) {
                                if (dialogClickType == DialogClickType.OK) {
                                    // The device is removed in three places, first the on-screen
                                    // list, then the stored record through the presenter, then
                                    // DeviceControllerManager's history, so all three stay in
                                    // step.
                                    mRvHistoryDeviceManage.deleteHistoricalDeviceOptionInfo(model);
                                    mPresenter.deleteHistoricalDevice(model);
                                    DeviceControllerManager.getInstance().deleteHistoryDeviceInfo(model.getDeviceInfo(), DeviceManageActivity.this);

                                }

                            }
                        });
            }
        });

    }

    /**
     * If DeviceControllerManager.isEnable is true for the device type, the presenter connects.
     * Otherwise enable is called, either directly or, for connection type 1, only after the user
     * confirms a settings dialog.
     */
    private void connectDevice(final DeviceOptionInfo model) {
        // only connect when the device is disconnected (0) or its last connection failed (5)
        if ((model.getDeviceInfo().getConnectState() == 0
                || model.getDeviceInfo().getConnectState() == 5) && model.getDeviceInfo() != null) {
            if (DeviceControllerManager.getInstance().isEnable(model.getDeviceInfo().getDeviceTypeInfo(), DeviceManageActivity.this)) {
                mPresenter.connectSmartDevice(model.getDeviceInfo());
            } else {
                // Type 1 asks first and calls enable only when the user picks OK. Other types call
                // enable without a prompt.
                if (model.getDeviceInfo().getDeviceTypeInfo().getConnectionType() == 1) {
                    CustomDialogHelper.showNormalMessageDialog(DeviceManageActivity.this, getResources().getString(R.string.turn_on_wifi),
                            getResources().getString(R.string.open_network_setting), getResources().getString(R.string.cancel), getResources().getString(R.string.go_to_settings),
                            new IDialogClickListener() {
                                @Override
                                public void onClick(DialogClickType dialogClickType) {
                                    if (dialogClickType == DialogClickType.OK) {
                                        DeviceControllerManager.getInstance().enable(model.getDeviceInfo().getDeviceTypeInfo(), DeviceManageActivity.this);
                                    }
                                }
                            });
                } else {
                    DeviceControllerManager.getInstance().enable(model.getDeviceInfo().getDeviceTypeInfo(), DeviceManageActivity.this);
                }
            }

        }
    }

    @Override
    public void displayHistoryConnectedDeviceList(ArrayList<SmartDeviceInfo> devices) {
        // The stored devices are passed straight to the history view's addDevices.
        mRvHistoryDeviceManage.addDevices(devices);
    }


    @Override
    public void displayDeviceCategories(ArrayList<SmartDeviceTypeInfo> devicesTypes) {
        // A null list is replaced with an empty one so the adapter never holds null.
        if (devicesTypes == null) {
            devicesTypes = new ArrayList<>();
        }
        // The first call builds the adapter with the category binder, a 2-column grid and spacing
        // from two dimension resources. Later calls only swap the items and refresh the whole
        // list.
        if (mDeviceCategoriesAdapter == null) {
            mDeviceCategoriesAdapter = new MultiTypeAdapter(devicesTypes);
            DeviceCategoryBinder binder = new DeviceCategoryBinder(this);
            binder.setItemOnClickListener(new BaseItemViewBinder.OnItemClickListener<SmartDeviceTypeInfo>() {
                @Override
                public void onItemClick(SmartDeviceTypeInfo model) {
                    doItemClickEvent(model);
                }


            });
            mDeviceCategoriesAdapter.register(SmartDeviceTypeInfo.class, binder);
            mRvDeviceCategories.setLayoutManager(new GridLayoutManager(this, 2));
            // The dimension floats are cast to int, which drops the fraction, so 40.6 px becomes
            // 40.
            mRvDeviceCategories.addItemDecoration(new DeviceCategoryItemDecoration((int) getResources().getDimension(R.dimen.qb_px_40), (int) getResources().getDimension(R.dimen.qb_px_38)));
            mRvDeviceCategories.setAdapter(mDeviceCategoriesAdapter);
        } else {
            mDeviceCategoriesAdapter.setItems(devicesTypes);
            mDeviceCategoriesAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Connection type 1 opens DeviceConnectionActivity at once. Other types first need both
     * location permissions. If LocationUtils.isOpenLocationServiceDialog then returns false, the
     * open-location dialog is shown, and its listener starts the activity after any button.
     */
    private void doItemClickEvent(final SmartDeviceTypeInfo model) {

        if (model.getConnectionType() == 1) {
            // Request code 800 ties this launch to the check in onActivityResult.
            DeviceConnectionActivity.startActivity((Activity) getContext(), model, 800);
        } else {

            new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                if (!LocationUtils.isOpenLocationServiceDialog(DeviceManageActivity.this)) {
                                    LocationUtils.showOpenLocationDialog(DeviceManageActivity.this, new IDialogClickListener() {
                                        @Override
                                        public void onClick(DialogClickType dialogClickType) {
                                            DeviceConnectionActivity.startActivity((Activity) getContext(), model, 800);
                                        }
                                    });
                                } else {
                                    DeviceConnectionActivity.startActivity((Activity) getContext(), model, 800);
                                }

                            } else {
                                LocationUtils.jump2LocationPermissionSetting(DeviceManageActivity.this);
                            }
                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on results for request 800 that come back with result code 1000 and an Intent.
        // The extra defaults to false, so a result without the flag shows nothing.
        if (requestCode == 800 && resultCode == 1000 && data != null) {
            if (data.getBooleanExtra("show_location_service_dialog", false)) {
                LocationUtils.showLocationServiceOpenConfirmDialog(DeviceManageActivity.this);
            }
        }

    }

    /**
     * start the DeviceManageActivity
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DeviceManageActivity.class);
        context.startActivity(intent);
    }
}
