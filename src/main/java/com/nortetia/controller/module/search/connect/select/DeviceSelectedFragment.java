/*
 * Shows discovered devices in a two-column grid and turns item taps into connect requests on the
 * presenter. The presenter's list is created by showSmartDeviceDiscoveryList, so that call must
 * come before either refresh call, because both add to that list. Connection outcomes are passed
 * to the hosting DeviceConnectionActivity, which shows and dismisses the connecting progress.
 */
package com.nortetia.controller.module.search.connect.select;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.connect.DeviceConnectionActivity;
import com.nortetia.controller.module.search.connect.select.binder.SmartDeviceSelectedItemBinder;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

public class DeviceSelectedFragment extends BaseFragment<DeviceSelectedContract.Presetner>
        implements DeviceSelectedContract.View {
    private static final String TAG = "DeviceSelectedFragment";
    @BindView(R.id.rv_device_selected_device_list)
    RecyclerView rvDeviceSelectedDeviceList;

    private MultiTypeAdapter mAdapter;
    private Unbinder mUnbinder;

    public static DeviceSelectedFragment getInstance() {
        DeviceSelectedFragment fragment = new DeviceSelectedFragment();
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_selected;
    }

    @Override
    protected DeviceSelectedContract.Presetner initPresenter() {
        return new DeviceSelectedPresenter(this, mContext);
    }

    @Override
    protected void initView(android.view.View v) {
        // The returned Unbinder is kept so onDestroyView can release the bound RecyclerView.
        mUnbinder = ButterKnife.bind(this, v);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.showSmartDeviceDiscoveryList();
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Feeds the results carried in the fragment arguments, under "data_list" together with the
        // finished flag, into the presenter's list.
        mPresenter.notifySearchResultRefresh(getArguments());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void bindAdapter(ArrayList<SmartDeviceInfo> smartDeviceInfos) {

        // The first call builds the adapter around the presenter's list and registers the
        // click-forwarding binder. Later calls only swap in the items and redraw the whole list.
        // For example, one newly found device triggers a full notifyDataSetChanged, not a
        // single-item insert.
        if (null == mAdapter) {
            mAdapter = new MultiTypeAdapter(smartDeviceInfos);
            SmartDeviceSelectedItemBinder binder = new SmartDeviceSelectedItemBinder(mContext);
            binder.setItemOnClickListener(new BaseItemViewBinder.OnItemClickListener<SmartDeviceInfo>() {
                @Override
                public void onItemClick(SmartDeviceInfo smartDeviceInfo) {
                    mPresenter.connectSmartDevice(smartDeviceInfo);
                }
            });
            mAdapter.register(SmartDeviceInfo.class, binder);
            // A span count of 2 lays the devices out two per row.
            rvDeviceSelectedDeviceList.setLayoutManager(new GridLayoutManager(mContext, 2));
            rvDeviceSelectedDeviceList.setAdapter(mAdapter);
        } else {
            mAdapter.setItems(smartDeviceInfos);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void notifySearchStart() {

    }

    @Override
    public void notifySearchStop() {

    }

    /**
     * mContext is cast to DeviceConnectionActivity here and in the two methods below, so the
     * fragment must be hosted by that activity or these callbacks throw ClassCastException.
     */
    @Override
    public void showConnectingProgress(SmartDeviceInfo info) {
       ((DeviceConnectionActivity)mContext).showConnectingProgress(info);
    }

    /**
     * A success passes true together with the connected device. The failure path below passes
     * false and null instead.
     */
    @Override
    public void connectSuccessAndBack2Home(SmartDeviceInfo info) {
        ((DeviceConnectionActivity)mContext).dismissConnectingProgress(true, info);
    }

    @Override
    public void connectDeviceFailure() {
        ((DeviceConnectionActivity)mContext).dismissConnectingProgress(false, null);
    }

    /**
     * Entry point for the host to push one scan result. The presenter drops it if a device with
     * the same address is already listed.
     */
    public void notifySearchListRefresh(SmartDeviceInfo smartDeviceInfo) {
        mPresenter.notifySearchResultRefresh(smartDeviceInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first, then the views bound in initView are released.
        mUnbinder.unbind();
    }

}
