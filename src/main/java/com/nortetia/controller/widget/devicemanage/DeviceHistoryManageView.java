/*
 * Shows a horizontal list of connected devices inside a FrameLayout, backed by a list of
 * DeviceOptionInfo that a MultiTypeAdapter renders. The constructors read the custom attributes,
 * create that list, then inflate the layout and attach the adapter, in that order. addDevice,
 * addDevices and deleteHistoricalDeviceOptionInfo change the list, refresh the adapter and show or
 * hide the whole view. Each item's isUploadBtn flag decides whether it is drawn as an add button
 * or as a device. Item clicks and long clicks go to three optional listeners that callers set, and
 * are ignored while a listener is null.
 */
package com.nortetia.controller.widget.devicemanage;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.widget.devicemanage.bean.DeviceOptionInfo;
import com.nortetia.controller.widget.devicemanage.binder.DeviceAddViewBinder;
import com.nortetia.controller.widget.devicemanage.binder.HistoryDeviceViewBinder;
import com.nortetia.controller.widget.devicemanage.decoration.HistoryDeviceManageViewItemDecoration;

import java.util.ArrayList;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 已配置smartlock的自定义View
 */
public class DeviceHistoryManageView extends FrameLayout {

    /**
     * 默认最大上传值，无限制
     */
    private static final int DEFAULT_MAX_UPLOAD_NUMBER = -1;
    /**
     * 添加Button的默认描述
     */
    private static final String DEFAULT_ADD_BTN_DESCRIPTION = "";

    /**
     * 最大上传数
     */
    private int mMaxUploadNumber = DEFAULT_MAX_UPLOAD_NUMBER;

    private static final String KEY_IMG_LIST_FLAG = "listData";
    private static final String KEY_SUPER_FLAG = "superData";

    /**
     * 添加Button的Icon
     */
    private int mBtnAddIcon;

    /**
     * 添加Button的描述
     */
    private String mBtnAddDescription;

    /**
     * 添加按钮的回调接口
     */
    private OnAddClickListener mOnAddClickListener;

    /**
     * 针对接口回调的Adapter
     */
    private MultiTypeAdapter mDeviceOptionAdapter;

    /**
     * 放置设备的数据源
     */
    private ArrayList<DeviceOptionInfo> mRecyclerDataList;

    /**
     * 功能、放置的历史连接的List
     */
    private RecyclerView mRvHistoryDevices;

    /**
     * 设备回调
     */
    private OnDeviceClickListener mOnDeviceClickListener;
    /**
     * May be null; long presses on device items are then ignored.
     */
    private OnDeviceLongClickListener mOnDeviceLongClickListener;

    //----------------------Construct Function Start -------------------------
    public DeviceHistoryManageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initData must run before initView, because initView builds the adapter on
        // mRecyclerDataList and would otherwise get a null list.
        initConfig(context, attrs);
        initData();
        initView(context);
    }

    public DeviceHistoryManageView(@NonNull Context context) {
        // Code-only creation passes null attrs, so initConfig gets every attribute's default: no
        // description, icon -1 and the default upload limit.
        this(context, null);
    }

    public DeviceHistoryManageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so no default style from the theme is applied.
        this(context, attrs, 0);
    }
    //----------------------Construct Function End -------------------------

    //----------------------Init Method Start -------------------------
    /**
     * 首先，初始化属性的自定义信息
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void initConfig(Context context, AttributeSet attrs) {
        TypedArray mAttrsArray = context.obtainStyledAttributes(attrs, R.styleable.DeviceHistoryManageView);
        if (mAttrsArray != null) {
            // 属性下标：0 添加按钮描述，1 添加按钮图标，2 最大上传数
            mMaxUploadNumber = mAttrsArray.getInteger(2, DEFAULT_MAX_UPLOAD_NUMBER);
            mBtnAddDescription = mAttrsArray.getString(0);
            // -1 is returned when no icon resource is given.
            mBtnAddIcon = mAttrsArray.getResourceId(1, -1);
            // The TypedArray must be recycled after the reads; no value may be read from it after
            // this call.
            mAttrsArray.recycle();
        }

        // getString returns null for a missing attribute, so both null and empty text fall back to
        // DEFAULT_ADD_BTN_DESCRIPTION.
        mBtnAddDescription = TextUtils.isEmpty(mBtnAddDescription) ?
                DEFAULT_ADD_BTN_DESCRIPTION : mBtnAddDescription;

    }

    /**
     * 初始化数据源
     */
    private void initData() {
        mRecyclerDataList = new ArrayList<>();
    }

    /**
     * 初始化View
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view as the root, so findViewById searches
        // the newly attached layout.
        View addImagesView = LayoutInflater.from(context).inflate(R.layout.view_history_devices_manage, this, true);
        mRvHistoryDevices = (RecyclerView) addImagesView.findViewById(R.id.rv_history_devices_manage_content);

        // The public methods change mRecyclerDataList in place and then call notifyDataSetChanged,
        // so they rely on this adapter reading that same list.
        mDeviceOptionAdapter = new MultiTypeAdapter(mRecyclerDataList);

        // Fires for items drawn by DeviceAddViewBinder; the clicked item is ignored and only onAdd
        // is forwarded.
        BaseItemViewBinder.OnItemClickListener addOnItemClickListener = new BaseItemViewBinder.OnItemClickListener<DeviceOptionInfo>() {
            @Override
            public void onItemClick(DeviceOptionInfo item) {
                if (mOnAddClickListener != null) {
                    mOnAddClickListener.onAdd();
                }
            }
        };

        // Forwards the clicked device item unchanged to the caller's listener.
        BaseItemViewBinder.OnItemClickListener deviceClickListener = new BaseItemViewBinder.OnItemClickListener<DeviceOptionInfo>() {
            @Override
            public void onItemClick(DeviceOptionInfo item) {
                if (mOnDeviceClickListener != null) {
                    mOnDeviceClickListener.onDeviceClick(item);
                }
            }
        };

        BaseItemViewBinder.OnItemLongClickListener deviceLongClickListener = new BaseItemViewBinder.OnItemLongClickListener<DeviceOptionInfo>() {
            @Override
            public void onItemLongClick(DeviceOptionInfo item) {
                if (mOnDeviceLongClickListener != null) {
                    mOnDeviceLongClickListener.onDeviceLongClick(item);
                }
            }
        };

        // One-to-many registration: every DeviceOptionInfo maps to two binders, and the
        // ClassLinker below picks one for each position.
        mDeviceOptionAdapter
                .register(DeviceOptionInfo.class)
                .to(new HistoryDeviceViewBinder(deviceClickListener, deviceLongClickListener,context),
                        new DeviceAddViewBinder(addOnItemClickListener))
                .withClassLinker(new ClassLinker<DeviceOptionInfo>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<DeviceOptionInfo, ?>> index(int position, @NonNull DeviceOptionInfo deviceOptionInfo) {
                        // An item built with isUploadBtn true is drawn as the add button; items
                        // added through addDevice or addDevices are built with false, so they are
                        // drawn as devices.
                        if (deviceOptionInfo.isUploadBtn()) {
                            return DeviceAddViewBinder.class;
                        } else {
                            return HistoryDeviceViewBinder.class;
                        }
                    }
                });


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The list scrolls sideways, one row of devices.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvHistoryDevices.setLayoutManager(layoutManager);
        // Both dimensions are converted from float pixels to int by truncation before they reach
        // the decoration.
        mRvHistoryDevices.addItemDecoration(new HistoryDeviceManageViewItemDecoration(
                (int) getResources().getDimension(R.dimen.qb_px_40),
                (int) getResources().getDimension(R.dimen.qb_px_20)));
        mRvHistoryDevices.setAdapter(mDeviceOptionAdapter);

    }

    //----------------------Init Method End -------------------------

    //----------------------Public Method Start -------------------------

    /**
     * 给外部提供的添加设备的方法
     *
     * @param device 设备数据
     * @return 总是返回true
     */
    public boolean addDevice(SmartDeviceInfo device) {
        // Shown first because the list is about to become non-empty, undoing a GONE left by an
        // earlier clear or delete.
        this.setVisibility(VISIBLE);
        DeviceOptionInfo uploadImageInfo = new DeviceOptionInfo(false, device);
        // Appends at the end with no duplicate check, so adding the same device twice shows it
        // twice.
        mRecyclerDataList.add(uploadImageInfo);
        // Rebinds the whole list rather than one inserted position.
        mDeviceOptionAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 给外部提供的设置设备列表的方法，会替换现有数据，列表为空时隐藏
     *
     * @param list 设备数据
     * @return 总是返回true
     */
    public boolean addDevices(ArrayList<SmartDeviceInfo> list) {
        // list must not be null; the for-each loop would throw NullPointerException.
        this.setVisibility(VISIBLE);
        // Replaces rather than appends: all previous items are dropped.
        mRecyclerDataList.clear();
        for (SmartDeviceInfo deviceInfo : list) {
            DeviceOptionInfo uploadImageInfo = new DeviceOptionInfo(false, deviceInfo);
            mRecyclerDataList.add(uploadImageInfo);
        }
        mDeviceOptionAdapter.notifyDataSetChanged();
        // Example: an empty list leaves zero items, so the view set VISIBLE above ends up GONE
        // after the refresh.
        if (mRecyclerDataList.size() == 0) {
            this.setVisibility(GONE);
        }
        return true;
    }

    /**
     * 获得当前数据的副本，去掉最后一项
     *
     * @return 数据集合
     */
    public ArrayList<DeviceOptionInfo> getImageInfoList() {
        // A new list is returned, so callers can change it without touching the view; the
        // DeviceOptionInfo elements themselves are shared.
        ArrayList<DeviceOptionInfo> realInfoList = new ArrayList<>();
        realInfoList.addAll(mRecyclerDataList);
        int size = realInfoList.size();
        // Example: items [A, B, C] give [A, B]; one item gives an empty list, and an empty list
        // stays empty.
        if (size > 0) {
            realInfoList.remove(size-1);
        }
        return realInfoList;
    }

    /**
     * 根据传递的类来删除这里面已经连接的设备
     * @param info 要删除的设备，按设备地址匹配
     */
    public void deleteHistoricalDeviceOptionInfo(DeviceOptionInfo info){
        if(mRecyclerDataList == null){
            return;
        }
        DeviceOptionInfo currentMatch = null;
        // Matches by equal device address, not by object identity, so a separately built info with
        // the same address removes the stored item.
        for(DeviceOptionInfo currentOptionInfo : mRecyclerDataList){
            if(currentOptionInfo.getDeviceInfo().getDeviceAddress().equals(info.getDeviceInfo().getDeviceAddress())){
                currentMatch = currentOptionInfo;
                // Stops at the first match, so if the same address appears twice only one entry is
                // removed per call.
                break;
            }
        }
        // If no item matches, the list and the display are left unchanged.
        if(currentMatch != null){
            mRecyclerDataList.remove(currentMatch);
            mDeviceOptionAdapter.notifyDataSetChanged();
        }
        // Checked even when nothing was removed, so calling this on an empty list also hides the
        // view.
        if(mRecyclerDataList.size() == 0){
            this.setVisibility(GONE);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // The flag goes to the inner RecyclerView, not to this frame. The null check covers any
        // call made before initView assigns mRvHistoryDevices, for example from the superclass
        // constructor.
        if (mRvHistoryDevices != null) {
            mRvHistoryDevices.setNestedScrollingEnabled(enabled);
        }
    }


    /**
     * 给外部提供的添加按钮的点击回调接口
     *
     * @param mOnAddClickListener 添加按钮点击的回调接口
     */
    public void setOnAddClickListener(OnAddClickListener mOnAddClickListener) {
        // Replaces any earlier listener; passing null turns add clicks into no-ops.
        this.mOnAddClickListener = mOnAddClickListener;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        // Replaces any earlier listener; null makes device taps do nothing.
        this.mOnDeviceClickListener = onDeviceClickListener;
    }

    public void setOnDeviceLongClickListener(OnDeviceLongClickListener mOnDeviceLongClickListener) {
        // Replaces any earlier listener; null makes long presses do nothing.
        this.mOnDeviceLongClickListener = mOnDeviceLongClickListener;
    }

    //----------------------Public Method End -------------------------

    //----------------------Self Define Item Click Callback Interface Start -------------------------

    /**
     * 添加按钮点击的回调接口，暴露给外部使用
     */
    public interface OnAddClickListener {
        /**
         * 点击添加按钮时候的回调
         */
        void onAdd();
    }

    /**
     * Receives the DeviceOptionInfo of the tapped device item, as stored in the view's list.
     */
    public interface OnDeviceClickListener {
        /**
         * 点击设备的回调
         *
         * @param info Device的Info
         */
        void onDeviceClick(DeviceOptionInfo info);
    }

    /**
     * Receives the DeviceOptionInfo of the long-pressed device item.
     */
    public interface OnDeviceLongClickListener {
        /**
         * 长按的的回调
         *
         * @param info Device的Info
         */
        void onDeviceLongClick(DeviceOptionInfo info);
    }

    //----------------------Self Define Item Click Callback Interface End -------------------------

}
