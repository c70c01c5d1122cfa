/*
 * Shows a prompt asking the user to turn on Bluetooth or Wi-Fi, chosen by the connection type of
 * the SmartDeviceTypeInfo passed under the "data" argument. A tap on the setting text opens the
 * matching system settings screen. initData fills the fields that initView binds, so it needs
 * those bindings in place. The bindings are released in onDestroyView, and the fragment runs
 * without a presenter.
 */
package com.nortetia.controller.module.search.connect.unsupport;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetia.controller.R;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;

/**
 * @Description:处理没有连接，WIFI和蓝牙的情况
 */

public class UnsupportFragment extends BaseFragment {
    private final static String TAG = "UnsupportFragment";
    @BindView(R.id.iv_unsupport_icon)
    ImageView ivUnsupportIcon;
    @BindView(R.id.tv_unsupport_title)
    TextView tvUnsupportTitle;
    @BindView(R.id.tv_unsupport_description)
    TextView tvUnsupportDescription;
    @BindView(R.id.tv_unsupport_setting)
    TextView tvUnsupportSetting;
    Unbinder unbinder;
    private Unbinder mUnbinder;

    public UnsupportFragment() {
    }


    /**
     * No arguments are set here, so the caller must add a "data" parcelable before the fragment
     * starts, because initData reads it.
     */
    public static UnsupportFragment getInstance() {
        UnsupportFragment f = new UnsupportFragment();
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unsupport;
    }

    @Override
    protected void initView(View inflate) {
        mUnbinder = ButterKnife.bind(this, inflate);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        SmartDeviceTypeInfo deviceTypeInfo = (SmartDeviceTypeInfo) arguments.getParcelable("data");
        // With no device info, the views keep what the layout gives them and the setting text gets
        // no click action.
        if (deviceTypeInfo != null) {
            // Types 2 and 3 get the Bluetooth prompt, and every other value, including unknown
            // ones, gets the Wi-Fi prompt.
            if (deviceTypeInfo.getConnectionType() == 3 ||
                    deviceTypeInfo.getConnectionType() == 2) {
                //处理蓝牙未开启
                ivUnsupportIcon.setImageResource(R.mipmap.ic_bluetooth);
                tvUnsupportTitle.setText(R.string.turn_on_bluetooth);
                tvUnsupportDescription.setText(R.string.bluetooth_device_not_find);
                tvUnsupportSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //去打开蓝牙
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);//直接进入蓝牙设置界面的Action参数
                        // This only opens the system Bluetooth settings screen, and the user turns
                        // Bluetooth on there because nothing here changes the adapter.
                        startActivity(intent);
                    }
                });
            } else {
                //其他看作WIFI未开启
                ivUnsupportIcon.setImageResource(R.mipmap.ic_wifi);
                tvUnsupportTitle.setText(R.string.turn_on_wifi);
                tvUnsupportDescription.setText(R.string.wifi_device_not_find);
                tvUnsupportSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //去打开WIFI
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);//直接进入WIFI设置界面的Action参数
                        // As in the Bluetooth branch, the user is sent to the Wi-Fi settings
                        // screen and nothing is switched on from here.
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected BasePresenter initPresenter() {
        // A null presenter means this screen sends no commands and reacts only to its argument.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references made in initView, so the fields no longer point at widgets of
        // the destroyed view.
        mUnbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater,container, savedInstanceState);
        // A second binding of the same fields is made on the view that the base class returns, and
        // it is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

}
