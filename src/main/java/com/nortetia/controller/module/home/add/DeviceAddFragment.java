/*
 * Shows the add-device screen: a two-column grid of device categories below a header, with a title
 * bar that fades in as the content scrolls. The presenter fills the grid through
 * displayDeviceCategories. Tapping a category either opens the connection screen at once or first
 * passes a location permission and location service check. The title icons and the help-dialog
 * check all forward to the hosting HomeActivity, so the fragment expects that activity as its
 * context. Views are bound in initView and released in onDestroyView.
 */
package com.nortetia.controller.module.home.add;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.IDialogClickListener;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.home.add.binder.DeviceCategoryBinder;
import com.nortetia.controller.module.home.add.decoration.DeviceCategoryItemDecoration;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.module.search.connect.DeviceConnectionActivity;
import com.nortetia.controller.utils.LocationUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceAddFragment extends BaseFragment<DeviceAddContract.Presetner> implements DeviceAddContract.View {
    private static final String TAG = "DeviceAddFragment";

    @BindView(R.id.iv_top_background)
    ImageView ivTopBackground;
    @BindView(R.id.rl_home_device_add_top)
    RelativeLayout mRlTopContainer;
    @BindView(R.id.rl_home_device_add_title)
    FrameLayout mFlTitleContainer;
    @BindView(R.id.nsv_home_device_add_content)
    NestedScrollView mScrollContent;
    @BindView(R.id.rv_devices_category)
    RecyclerView rvDevicesCategory;
    @BindView(R.id.iv_home_device_add_title)
    ImageView mIvTitle;
    @BindView(R.id.iv_home_device_add_right_title)
    ImageView mIvRightTitle;
    @BindView(R.id.iv_home_device_add_left_title)
    ImageView mIvLeftTitle;

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView, so onDestroyView
     * relies on initView having run.
     */
    Unbinder mUnbinder;

    /**
     * Created on the first displayDeviceCategories call and reused afterwards, so the RecyclerView
     * setup happens only once.
     */
    private MultiTypeAdapter mDeviceCategoriesAdapter;

    public static DeviceAddFragment getInstance() {
        DeviceAddFragment fragment = new DeviceAddFragment();
        return fragment;
    }

    @Override
    protected DeviceAddContract.Presetner initPresenter() {
        // The presenter gets the fragment as its view, plus mContext, which it later uses to read
        // the category asset.
        return new DeviceAddPresenter(this, mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_add;
    }

    @Override
    protected void initView(View rootView) {
        mUnbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Asks the presenter to load the categories, which it hands back through
        // displayDeviceCategories.
        if (mPresenter != null) {
            mPresenter.initDeviceCategoryData(savedInstanceState);
        }
    }

    @Override
    protected void initEvent() {
        mScrollContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                MLog.d(TAG, "scrollX==" + scrollX + ",scrollY==" + scrollY + ",oldScrollX==" + oldScrollX + ",oldScrollY==" + oldScrollY);
                // Fading depends on two heights: H of the top container and h of the title bar.
                // The title stays transparent until the scroll passes H-h.
                int measuredHeight = mRlTopContainer.getMeasuredHeight();
                int measuredHeight1 = mFlTitleContainer.getMeasuredHeight();
                int color = getResources().getColor(R.color.activity_background);
                ColorDrawable colorDrawable = new ColorDrawable(color);
                // A fresh ColorDrawable is set on every scroll callback, so each alpha below is
                // applied to the full activity background colour.
                mFlTitleContainer.setBackgroundDrawable(colorDrawable);
                // There are four bands. Up to H-h the bar is transparent; up to H-h/2 and up to H
                // the alpha is scrollY/H*255; beyond H it is opaque. Icon level switches from 0 to
                // 1 past H-h/2. With H=400 and h=100 (h/2 is integer 50): 300 gives 0, 320 gives
                // 204 at level 0, 380 gives 242 at level 1, and 450 gives 255.
                if (scrollY <= (measuredHeight - measuredHeight1)) {
                    mFlTitleContainer.getBackground().mutate().setAlpha(0);
                    mIvTitle.setImageLevel(0);
                    mIvRightTitle.setImageLevel(0);
                    mIvLeftTitle.setImageLevel(0);
                } else if (scrollY > (measuredHeight - measuredHeight1) && scrollY <= (measuredHeight - measuredHeight1 / 2)) {
                    mFlTitleContainer.getBackground().mutate().setAlpha((int) (((float) scrollY) / measuredHeight * 255));
                    mIvTitle.setImageLevel(0);
                    mIvRightTitle.setImageLevel(0);
                    mIvLeftTitle.setImageLevel(0);
                } else if ((scrollY > (measuredHeight - measuredHeight1 / 2)) && scrollY <= measuredHeight) {
                    mFlTitleContainer.getBackground().mutate().setAlpha((int) (((float) scrollY) / measuredHeight * 255));
                    mIvTitle.setImageLevel(1);
                    mIvRightTitle.setImageLevel(1);
                    mIvLeftTitle.setImageLevel(1);
                } else {
                    mFlTitleContainer.getBackground().mutate().setAlpha(255);
                    mIvTitle.setImageLevel(1);
                    mIvRightTitle.setImageLevel(1);
                    mIvLeftTitle.setImageLevel(1);
                }

                // Because && binds tighter than ||, the status bar view is tinted on API levels
                // below M, or on ZUK models running 6.0.1; elsewhere it is left untouched.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.MODEL.contains("ZUK") && Build.VERSION.RELEASE.equals("6.0.1")) {
                    //6.0 以下，使用半透明颜色值填充
                    if (scrollY <= (measuredHeight - measuredHeight1)) {
                        mViewStatusBar.setBackgroundColor(Color.argb(0, 0x61, 0x61, 0x61));/*#00616161*/
                    } else if (scrollY > (measuredHeight - measuredHeight1) && scrollY <= (measuredHeight - measuredHeight1 / 2)) {
                        // Uses the same bands and alpha formula as the title bar, applied to a
                        // fixed 0x616161 grey.
                        mViewStatusBar.setBackgroundColor(Color.argb((int) (255 * (((float) scrollY) / measuredHeight)), 0x61, 0x61, 0x61));
                    } else if ((scrollY > (measuredHeight - measuredHeight1 / 2)) && scrollY <= measuredHeight) {
                        mViewStatusBar.setBackgroundColor(Color.argb((int) (255 * (((float) scrollY) / measuredHeight)), 0x61, 0x61, 0x61));
                    } else {
                        mViewStatusBar.setBackgroundColor(Color.argb(255, 0x61, 0x61, 0x61));/*#FF616161*/
                    }
                }
            }
        });

        // 右侧标题图标：打开控制页
        RxView.clicks(mIvRightTitle)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // throttleFirst above drops further taps within one second of an accepted
                        // tap. The cast requires a HomeActivity host, and the device type 2 is
                        // what loadControllerPage receives.
                        if (mContext != null) {
                            SmartDeviceInfo smartDeviceInfo = new SmartDeviceInfo();
                            smartDeviceInfo.setDeviceType(2);
                            ((HomeActivity) mContext).loadControllerPage(smartDeviceInfo);
                        }
                    }
                });

        // 左侧标题图标：显示帮助对话框
        RxView.clicks(mIvLeftTitle)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void click) {
                        if (mContext != null && mContext instanceof HomeActivity) {
                            ((HomeActivity) mContext).showNeedHelpDialog();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null, and a second call throws IllegalStateException.
        mUnbinder.unbind();
    }

    @Override
    public void displayDeviceCategories(List<SmartDeviceTypeInfo> smartDeviceTypeList) {
        // A null list becomes an empty one, so the adapter always holds a non-null item list.
        if (smartDeviceTypeList == null) {
            smartDeviceTypeList = new ArrayList<>();
        }
        if (mDeviceCategoriesAdapter == null) {
            // The adapter keeps the list it is given as its items. A single binder renders each
            // SmartDeviceTypeInfo and routes taps to doItemClickEvent.
            mDeviceCategoriesAdapter = new MultiTypeAdapter(smartDeviceTypeList);
            DeviceCategoryBinder deviceCategoryBinder = new DeviceCategoryBinder(mContext);
            deviceCategoryBinder.setItemOnClickListener(new BaseItemViewBinder.OnItemClickListener<SmartDeviceTypeInfo>() {
                @Override
                public void onItemClick(SmartDeviceTypeInfo smartDeviceTypeInfo) {
                    doItemClickEvent(smartDeviceTypeInfo);
                }
            });
            mDeviceCategoriesAdapter.register(SmartDeviceTypeInfo.class, deviceCategoryBinder);
            // Two columns, with item spacing taken from two dimension resources.
            rvDevicesCategory.setLayoutManager(new GridLayoutManager(mContext, 2));
            rvDevicesCategory.addItemDecoration(new DeviceCategoryItemDecoration((int) getResources().getDimension(R.dimen.qb_px_40), (int) getResources().getDimension(R.dimen.qb_px_38)));
            rvDevicesCategory.setAdapter(mDeviceCategoriesAdapter);
            // Nested scrolling is turned off so the grid moves with the outer NestedScrollView,
            // whose scroll offset drives the title fade.
            rvDevicesCategory.setNestedScrollingEnabled(false);
        } else {
            // Later calls swap in the new items and redraw the whole grid.
            mDeviceCategoriesAdapter.setItems(smartDeviceTypeList);
            mDeviceCategoriesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void verifyShowNeedHelpDialog() {
        // The check goes ahead only when HomeActivity reports this fragment as the top one.
        if (isTopFragment()) {
            verifyNeedHelpDialog();
        }
    }

    public boolean isTopFragment() {
        // Delegates to the hosting HomeActivity, which decides whether this fragment is on top.
        return ((HomeActivity) mContext).deviceAddIsTopFragment();
    }

    private void verifyNeedHelpDialog() {
        if (mContext != null && mContext instanceof HomeActivity) {
            ((HomeActivity) mContext).verifyShowNeedHelpDialog();
        }
    }

    // 对设备进行点击处理
    private void doItemClickEvent(final SmartDeviceTypeInfo model) {
        // 连接类型为1时直接进入连接页
        if (model.getConnectionType() == 1) {
            // Every path that opens the connection screen passes the same request code, 800.
            DeviceConnectionActivity.startActivity(((Activity) mContext), model, 800);
        } else {
            // 检查定位权限及位置服务
            RxPermissions rxPermissions = new RxPermissions(this);
            // For both location permissions together, the request emits one Boolean, true only
            // when both are granted.
            rxPermissions
                    .request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // On denial the user is sent to the permission settings, and the
                            // connection screen is not opened.
                            if (granted) {
                                // All requested permissions are granted
                                boolean openLocationService = LocationUtils.isOpenLocationServiceDialog(mContext);
                                if (openLocationService) { // 判断位置服务是否已经打开
                                    DeviceConnectionActivity.startActivity(((Activity) mContext), model, 800);
                                } else {
                                    // When the location service is off, a dialog is shown. Its
                                    // click callback opens the connection screen whatever click
                                    // type it reports.
                                    LocationUtils.showOpenLocationDialog(mContext, new IDialogClickListener() {
                                        @Override
                                        public void onClick(DialogClickType customDialogParams) {
                                            DeviceConnectionActivity.startActivity(((Activity) mContext), model, 800);
                                        }
                                    });
                                }
                            } else {
                                // 用户拒绝授权
                                LocationUtils.jump2LocationPermissionSetting(mContext);
                            }
                        }
                    });
        }
    }

}
