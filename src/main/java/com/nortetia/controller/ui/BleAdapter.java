/*
 * List adapter for CapsuleDevice entries: each row shows the device name and, for the device whose
 * name matches the controller's current connection, either a connected icon or a connecting
 * spinner. The connection state is read from the ControllerManager instance at bind time, so rows
 * change only after the adapter is notified.
 */
package com.nortetia.controller.ui;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.logic.ControllerManager;

public class BleAdapter extends BaseListAdapter<CapsuleDevice> {
    private final String TAG = "BleAdapter";
    private Context context;

    private ControllerManager controllerManager;
    public BleAdapter( Context context){
        this.context = context;
        controllerManager = ControllerManager.getInstance(context);
    }

    class ViewHolder extends ListItemViewHolder<CapsuleDevice> {
        @BindView(R.id.device_name)
        TextView device_name;
        @BindView(R.id.connectIcon)
        ImageView connectIcon;
        @BindView(R.id.status)
        ProgressBar status;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(CapsuleDevice capsuleDevice, int position){
           // A null entry is logged, and the recycled row keeps whatever it showed before.
           if( capsuleDevice == null){
               MLog.e(TAG, "capsuleDevice is null");
               return;
           }
           if(!TextUtils.isEmpty(capsuleDevice.deviceName)){
               device_name.setText(capsuleDevice.deviceName);
           }else{
               // Fallback text when the name is null or empty.
               device_name.setText(context.getResources().getString(R.string.unknown_device));
           }

            // Both indicators are hidden first because rows are recycled; without this, a reused
            // row could keep a previous device's icon.
            connectIcon.setVisibility(View.INVISIBLE);
            status.setVisibility(View.INVISIBLE);

           // Devices are matched by name, so every row with the connected name shows the state;
           // TextUtils.equals also treats two nulls as equal.
           if( TextUtils.equals(controllerManager.getCurrentConnectName(), capsuleDevice.deviceName) ){
               if( controllerManager.getCurrentConnectionState() == BluetoothProfile.STATE_CONNECTED){
                   connectIcon.setVisibility(View.VISIBLE);
               }else if( controllerManager.isConnecting() ){
                   status.setVisibility(View.VISIBLE);
               }
           }

        }
    }
    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getLayout(int viewType) {
        return R.layout.listitem_device;
    }
}
