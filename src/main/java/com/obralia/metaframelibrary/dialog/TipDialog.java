/*
 * Builds a message dialog on the shared verify layout with the detail line hidden. Without a
 * listener only OK is visible, and it just closes the dialog. With a listener, Cancel appears too,
 * and OK closes the dialog and then calls the listener.
 */
package com.obralia.metaframelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obralia.metaframelibrary.databinding.LayoutVerifyDialogBinding;

/**
 * A short notice: either only an OK button, or Cancel and OK with a callback on OK.
 */
public class TipDialog {
    public interface OnDoneClickListener {
        void onDoneClickListener();
    }

    private final Dialog dialog;

    public TipDialog(Context context, String message, boolean cancelable) {
        // Delegates with a null listener, so this form has only the OK button; cancelable then
        // decides whether the back key and outside taps close it.
        this(context, message, null);
        dialog.setCancelable(cancelable);
    }

    public TipDialog(Context context, String message, OnDoneClickListener listener) {
        LayoutVerifyDialogBinding b = LayoutVerifyDialogBinding.inflate(LayoutInflater.from(context));
        b.tvMessage.setText(message);
        b.tvSubText.setVisibility(View.GONE);
        dialog = new Dialog(context);
        dialog.setContentView(b.getRoot());
        // Cancel is hidden exactly when there is no listener, leaving OK as the single button.
        b.tvCancel.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        b.tvCancel.setOnClickListener(v -> dialog.dismiss());
        b.tvDone.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onDoneClickListener();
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
