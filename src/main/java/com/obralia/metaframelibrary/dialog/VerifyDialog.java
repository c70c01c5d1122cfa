/*
 * Shows a message, a detail line and Cancel / OK on the same layout TipDialog uses. Cancel only
 * closes; OK closes and then calls the listener, which must not be null because it is called
 * without a check.
 */
package com.obralia.metaframelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.obralia.metaframelibrary.databinding.LayoutVerifyDialogBinding;

/**
 * Confirms a destructive step (message, a line of detail, Cancel / OK).
 */
public class VerifyDialog {
    public interface DoneClickListener {
        void onDoneClickListener();
    }

    private final Dialog dialog;

    public VerifyDialog(Context context, String message, String subText, DoneClickListener listener) {
        LayoutVerifyDialogBinding b = LayoutVerifyDialogBinding.inflate(LayoutInflater.from(context));
        b.tvMessage.setText(message);
        // Unlike TipDialog, the detail line stays visible here and shows subText.
        b.tvSubText.setText(subText);
        dialog = new Dialog(context);
        dialog.setContentView(b.getRoot());
        b.tvCancel.setOnClickListener(v -> dialog.dismiss());
        b.tvDone.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onDoneClickListener();
        });
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
