/*
 * Shows a dialog with an address field. On OK the text is trimmed and checked against Android's
 * Patterns.IP_ADDRESS. A failed check calls onInvalidIpAddress and leaves the dialog open so the
 * user can correct the entry; a match closes it and passes the address to onEnterIPOk.
 */
package com.obralia.metaframelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Patterns;

import com.obralia.metaframelibrary.databinding.DialogEnterWifiIpLayoutBinding;

/**
 * Lets the user type the frame's IP address when discovery finds nothing.
 */
public class EnterWifiIpDialog {
    public interface EnterIpListener {
        void onEnterIPOk(String ip);

        void onInvalidIpAddress();
    }

    /**
     * Public, so code outside this class can reach the views directly.
     */
    public DialogEnterWifiIpLayoutBinding binding;
    private final Dialog dialog;

    public EnterWifiIpDialog(Activity activity, EnterIpListener listener) {
        binding = DialogEnterWifiIpLayoutBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvOk.setOnClickListener(v -> {
            // Trimming first means leading or trailing spaces typed by the user do not fail the
            // address check.
            String ip = binding.ipEdit.getText().toString().trim();
            if (!Patterns.IP_ADDRESS.matcher(ip).matches()) {
                listener.onInvalidIpAddress();
                return;
            }
            dismiss();
            listener.onEnterIPOk(ip);
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
