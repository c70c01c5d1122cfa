/*
 * Shows the tool box screen with a toolbar and a list, binding both views through ButterKnife in
 * initView and unbinding them in onDestroyView. Tapping the toolbar's right title opens
 * DeviceManageActivity. No presenter is created, and the connected and disconnected callbacks take
 * no action.
 */
package com.nortetia.controller.module.home.toolbox;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetia.controller.R;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.module.manager.DeviceManageActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public class NebulaToolBoxFragment extends BaseFragment<NebulaToolBoxContract.Presentner> implements NebulaToolBoxContract.View {

    @BindView(R.id.rv_tool_box)
    RecyclerView mRvToolBox;
    @BindView(R.id.ht_nebula_toolbar)
    HomeToolbar htNebulaToolbar;

    private Unbinder mUnbinder;

    @Override
    protected void initView(View view) {
        mUnbinder = ButterKnife.bind(this, view);
        htNebulaToolbar.setOnlyLeftTitleIsShow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on initView having stored mUnbinder; unbinding clears the bound view fields so
        // the fragment holds no views afterwards, and a second unbind throws.
        mUnbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_toolbox;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected NebulaToolBoxContract.Presentner initPresenter() {
        // Returns null, so no presenter backs this fragment.
        return null;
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

    }

    @Override
    public void notifyControllerDeviceDisconnected() {

    }
}
