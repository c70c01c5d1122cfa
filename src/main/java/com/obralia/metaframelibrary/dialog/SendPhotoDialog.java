/*
 * Shows how many items are selected, with three buttons: Cancel only closes, while Send and
 * Preview each close the dialog first and then call onSendPhoto or onSendPreview. show rewrites
 * the count on every call, so one instance can serve different selections.
 */
package com.obralia.metaframelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.databinding.DialogSendPhotoBinding;

/**
 * Asks before sending the selection to the frame: send now, or preview first.
 */
public class SendPhotoDialog {
    public interface SendPhotoListener {
        void onSendPhoto();

        void onSendPreview();
    }

    private final Activity activity;
    private final DialogSendPhotoBinding binding;
    private final Dialog dialog;

    public SendPhotoDialog(Activity activity, SendPhotoListener listener) {
        this.activity = activity;
        binding = DialogSendPhotoBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        binding.tvSend.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onSendPhoto();
        });
        binding.tvPreview.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onSendPreview();
        });
    }

    public void show(int selectCount) {
        binding.tvCount.setText(activity.getString(R.string.send_number, selectCount));
        // The send button's label is reset to the Ok string on every show, whatever the layout
        // sets.
        binding.tvSend.setText(activity.getString(R.string.Ok));
        dialog.show();
    }
}
