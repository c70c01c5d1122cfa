/*
 * Shows the discovery loading animation and relays its progress to the host activity, which must
 * be a DeviceConnectionActivity. initData reads the SmartDeviceTypeInfo from the arguments, wraps
 * the animated drawable in a DiscoverAnimatorWrapper and starts it. The wrapper's start, end and
 * time-out callbacks then call the activity's startDiscovery, onDiscoveryAnimatorTerminal and
 * onDiscoveryTimeOut. onDestroyView unbinds the views and stops the wrapper. The fragment has no
 * presenter of its own.
 */
package com.nortetia.controller.module.search.connect.discovery;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetia.controller.R;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.module.search.connect.DeviceConnectionActivity;
import com.nortetia.controller.module.search.connect.discovery.wrapper.DiscoverAnimatorWrapper;

public class DeviceDiscoveryFragment extends BaseFragment  {
    @BindView(R.id.iv_discovery_loading)
    ImageView ivDiscoveryLoading;
    private static final int REQUEST_ENABLE_LOCATION = 2;
    private Unbinder mUnbinder;
    private DiscoverAnimatorWrapper mDiscoverAnimatorWrapper;


    public DeviceDiscoveryFragment() {
    }

    /**
     * Returns a fresh fragment without arguments. The caller must set a bundle holding the info
     * under "data" before initData runs, because initData reads getArguments without a null check.
     */
    public static DeviceDiscoveryFragment getInstance() {
        return new DeviceDiscoveryFragment();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle argumentBundle = getArguments();
        final SmartDeviceTypeInfo smartDeviceInfo = argumentBundle.getParcelable("data");
        // Relies on ivDiscoveryLoading having been bound in initView. The drawable must implement
        // Animatable for the cast below to succeed.
        ivDiscoveryLoading.setImageDrawable(mContext.getDrawable(R.drawable.anim_loading));
        final Animatable anim = (Animatable) ivDiscoveryLoading.getDrawable();
        // The animation length comes from the discovery_animator_duration integer resource.
        mDiscoverAnimatorWrapper = new DiscoverAnimatorWrapper(anim,getResources().getInteger(
                R.integer.discovery_animator_duration));
        mDiscoverAnimatorWrapper.setAnimatorCallBack(new DiscoverAnimatorWrapper.AnimatorCallBack() {
            @Override
            public void onAnimatorStart() {
                // Each callback checks mContext before casting it to the host activity.
                if (mContext != null) {
                    ((DeviceConnectionActivity) mContext).startDiscovery(smartDeviceInfo);
                }
            }

            @Override
            public void onAnimatorTerminal() {
                if (mContext != null) {
                    ((DeviceConnectionActivity) mContext).onDiscoveryAnimatorTerminal();
                }
            }
        });
        mDiscoverAnimatorWrapper.setTimeOutCallback(new DiscoverAnimatorWrapper.TimeOutCallback() {
            @Override
            public void onTimeOut() {
                // Passes -1 as the connection type when the arguments held no info.
                if (mContext != null) {
                    ((DeviceConnectionActivity) mContext).onDiscoveryTimeOut(
                            smartDeviceInfo != null ? smartDeviceInfo.getConnectionType() : -1);
                }
            }
        });
        mDiscoverAnimatorWrapper.start();

    }

    @Override
    protected void initView(View view) {

        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_discovery;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created; the fragment talks to the activity directly.
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The wrapper started in initData is stopped along with the view unbinding.
        mUnbinder.unbind();
        if (mDiscoverAnimatorWrapper != null) {
            mDiscoverAnimatorWrapper.stop();
        }
    }

    public void notifySearchStart() {

    }

    public void notifySearchStop() {

    }
}
