/*
 * Hosts the tool box list for the connected device and acts as the view of NebulaToolBoxPresenter.
 * initData builds an action factory and an action context and asks the presenter for the current
 * device. When a device is reported connected, its type's PN picks an action from the factory and
 * that action is set on the context. The presenter then calls back setToolBoxVisibility(true), so
 * the context fills the RecyclerView. Most other view callbacks take no action, and the toolbar's
 * right title opens DeviceManageActivity.
 */
package com.nortetia.controller.module.home.toolbox;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.event.AppVisibleInfoEvent;
import com.nortetia.controller.event.DeviceConfigEvent;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerContract;
import com.nortetia.controller.module.home.nebula.commom.NebulaActionContext;
import com.nortetia.controller.module.home.nebula.commom.NebulaActionFactory;
import com.nortetia.controller.module.home.nebula.commom.NebulaCommomAction;
import com.nortetia.controller.module.manager.DeviceManageActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public class ToolBoxFragment extends BaseFragment<NebulaDeviceControllerContract.Presetner> implements NebulaDeviceControllerContract.View {

    private static final String TAG = ToolBoxFragment.class.getSimpleName();
    @BindView(R.id.rv_tool_box)
    RecyclerView mRvToolBox;
    @BindView(R.id.ht_nebula_toolbar)
    HomeToolbar htNebulaToolbar;

    private Unbinder mUnbinder;

    /**
     * Created in initData; setToolBoxVisibility uses it without a null check, so it must exist
     * before any connect callback.
     */
    private NebulaActionContext mNebulaActionContext;

    /**
     * Maps a device PN to the action that the tool box uses.
     */
    private NebulaActionFactory mNebulaActionFactory;

    /**
     * Type info of the last device passed to setMenuVisible.
     */
    private SmartDeviceTypeInfo mDeviceTypeInfo;

    @Override
    protected void initView(View view) {
        mUnbinder = ButterKnife.bind(this, view);
        htNebulaToolbar.setOnlyLeftTitleIsShow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_toolbox;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mNebulaActionFactory = new NebulaActionFactory();

        // The context is built with the presenter, so mPresenter must already be set when initData
        // runs.
        mNebulaActionContext = new NebulaActionContext(getActivity(), mPresenter);

        // Comes last because it may report a connection at once, and that path uses both the
        // factory and the context created above.
        mPresenter.loadCurrentDeviceInfo();
    }

    @Override
    protected NebulaDeviceControllerContract.Presetner initPresenter() {
        // mContext becomes the activity context that the presenter passes to every device command.
        return new NebulaToolBoxPresenter(this, mContext);
    }

    /**
     * Each call returns a new fragment with no arguments.
     */
    public static ToolBoxFragment getInstance() {
        return new ToolBoxFragment();
    }

    @Override
    protected void initEvent() {
        htNebulaToolbar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceManageActivity.startActivity(mContext);
            }
        });
    }

    @Override
    public void notifyControllerDeviceConnected(SmartDeviceInfo smartDeviceInfo, Boolean isSimulation) {
        MLog.d(TAG, "notifyControllerDeviceConnected");
        // setMenuVisible only logs isVisible and isConnect.
        setMenuVisible(smartDeviceInfo, true, true);

        // Round-trips through the presenter, which calls setToolBoxVisibility(true) on this view.
        mPresenter.testShowToolBox();
    }

    /** 根据设备类型设置对应的操作 */
    private void setMenuVisible(SmartDeviceInfo smartDeviceInfo, boolean isVisible, boolean isConnect) {
        MLog.d(TAG, "setMenuVisible()");
        if (smartDeviceInfo != null) {
            if (smartDeviceInfo.getDeviceTypeInfo() != null) {
                MLog.d(TAG, "setMenuVisible() = " + smartDeviceInfo.getDeviceTypeInfo().getPN() + " , isVisible " + isVisible + " , isConnected " + isConnect);
                mDeviceTypeInfo = smartDeviceInfo.getDeviceTypeInfo();
                if (mDeviceTypeInfo != null) {
                    // When the factory returns null for a PN, the context keeps whatever action it
                    // had before.
                    NebulaCommomAction nebulaCommomAction = mNebulaActionFactory.create(getActivity(), mDeviceTypeInfo.getPN());
                    MLog.d(TAG, "setMenuVisible() PN : " + mDeviceTypeInfo.toString() + " ,nebulaCommomAction : " + nebulaCommomAction);

                    if (mNebulaActionContext != null && nebulaCommomAction != null) {
                        mNebulaActionContext.setNebulaAction(nebulaCommomAction);
                    }
                }
            }
        }
    }

    @Override
    public void notifyControllerDeviceDisconnected() {
        // Only logs; this method does not clear the tool box built for the previous device.
        MLog.e(TAG, "notifyControllerDeviceDisconnected ---->");
    }

    @Override
    public void showSurveyPanel(SmartDeviceInfo smartDeviceInfo) {

    }

    @Override
    public void setVolumeUI(boolean isShow, Integer volume) {

    }

    @Override
    public void refreshVolume(Integer volume) {

    }

    @Override
    public void setToolBoxVisibility(boolean isShow) {
        MLog.d(TAG, "setToolBoxVisibility " + isShow);
        // false does nothing; true hands the presenter and the list to the context's initToolBox.
        if (isShow) {
            mNebulaActionContext.initToolBox(mPresenter, null, mRvToolBox);
        }
    }

    @Override
    public void showSwitchStatus(Integer mode) {

    }

    @Override
    public void showRemoteView() {

    }

    @Override
    public void notifyDeviceConfig(DeviceConfigEvent deviceConfigEvent) {

    }

    @Override
    public void startConnectBluetoothDevice() {

    }

    @Override
    public void showProjectorAppVisibleInfo(AppVisibleInfoEvent appVisibleInfoEvent) {
        // App visibility replies are forwarded only once initData has created the context.
        if (mNebulaActionContext != null) {
            mNebulaActionContext.getProjectorAppVisible(appVisibleInfoEvent);
        }
    }

    @Override
    public void notifyControllerDeviceStartConnected() {

    }

    @Override
    public boolean isTopFragment() {
        // Always false, so the presenter's Bluetooth-state handler never calls
        // startConnectBluetoothDevice or notifyControllerDeviceDisconnected on this fragment.
        return false;
    }

    @Override
    public void switchTouchMode(int switch3D) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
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
}
