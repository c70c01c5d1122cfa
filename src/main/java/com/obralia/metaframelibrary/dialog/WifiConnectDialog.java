/*
 * Shows a loading dialog labelled with the connect string. onOffDialog fires only when the dialog
 * is cancelled, for example with the back key. Closing it through dismiss() does not fire it, so
 * code can close the dialog after a connection without calling the listener.
 */
package com.obralia.metaframelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.databinding.DialogBottomLoadingBinding;

/**
 * "Connecting…" dialog shown while a typed address is tried; closing it cancels the attempt.
 */
public class WifiConnectDialog {
    public interface OffDialogListener {
        void onOffDialog();
    }

    private final Dialog dialog;

    public WifiConnectDialog(Activity activity, OffDialogListener listener) {
        DialogBottomLoadingBinding b = DialogBottomLoadingBinding.inflate(activity.getLayoutInflater());
        b.tvLoading.setText(activity.getString(R.string.connect));
        dialog = new Dialog(activity);
        dialog.setContentView(b.getRoot());
        dialog.setOnCancelListener(d -> listener.onOffDialog());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
