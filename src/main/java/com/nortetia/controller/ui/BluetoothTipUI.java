/*
 * Shows one modal tip dialog with a confirm button, through a single shared instance. getInstance
 * rebinds that instance to the caller's activity and closes any dialog still showing, so
 * showBluetoothDialog then builds a fresh dialog against the latest activity.
 */
package com.nortetia.controller.ui;

import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nortetia.controller.R;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.upgrade.CheckUpdateResponse;

public class BluetoothTipUI {

    private String TAG = "BluetoothTipUI";

    private Dialog dialog;
    private View dialogView;
    private LayoutInflater layoutInflater;
    private FragmentActivity context;
    private Button yesBtn;
    private CheckUpdateResponse.VersionInfo versionInfo;
    private  Object synObject = new Object();

    /**
     * Only the inflater is set here; getInstance replaces it together with context.
     */
    public BluetoothTipUI(FragmentActivity context){
        this.layoutInflater = LayoutInflater.from(context);
    }

    private static volatile BluetoothTipUI instance;
    /**
     * Double-checked locking on the volatile field creates the instance once; the context and
     * inflater are then replaced on every call, outside the lock.
     */
    public static BluetoothTipUI getInstance(FragmentActivity context){
        if(instance == null){
            synchronized (BluetoothTipUI.class){
                if(instance == null) {
                    instance = new BluetoothTipUI(context);
                }
            }
        }
        instance.context = context;
        instance.layoutInflater = LayoutInflater.from(context);
        if(instance.dialog != null && instance.dialog.isShowing()){
            instance.dialog.dismiss();
        }
        return instance;
    }

    public void showBluetoothDialog(){
        // Returns early while a dialog is showing, so repeated calls do not stack dialogs.
        if(dialog != null && dialog.isShowing()){
            return;
        }

        dialog = new Dialog(context, R.style.Dialog);
        dialogView = layoutInflater.inflate(R.layout.bluetooth_dialog_layout, null);

        yesBtn= ((Button)dialogView.findViewById(R.id.yes));
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Sizes the content at 270 by 240 dp, converted to pixels for the current activity.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(Util.dip2px(context, 270), Util.dip2px(context, 240)));
        dialog.setCancelable(true);
        // The back button closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void closeBluetoothDialog(){

    }


}
