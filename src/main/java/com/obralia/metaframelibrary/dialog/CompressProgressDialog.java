/*
 * Wraps a Dialog that shows transfer progress as a bar and an "index/count" label, and calls
 * OnStopSend after the stop button closes it. setTotal resets the bar to zero. setProgress updates
 * both views and shows the dialog if it is not already showing, so callers need no separate show
 * call.
 */
package com.obralia.metaframelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.obralia.metaframelibrary.databinding.LayoutProgressDialogSBinding;

/**
 * Progress of a transfer to the frame ("3/10"), with a button that stops it.
 */
public class CompressProgressDialog {
    public interface CompressProgressListener {
        void OnStopSend();
    }

    private final LayoutProgressDialogSBinding binding;
    private final Dialog dialog;
    private int total;

    public CompressProgressDialog(Activity activity, CompressProgressListener listener) {
        binding = LayoutProgressDialogSBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        // Back key and outside taps cannot close it, so the stop button is the user's way out.
        dialog.setCancelable(false);
        binding.tvStop.setOnClickListener(v -> {
            dialog.dismiss();
            listener.OnStopSend();
        });
    }

    public void setTotal(int total) {
        this.total = total;
        // Math.max keeps the bar's maximum at least 1, so a total of 0 still gives a valid bar
        // while the label reads "0/0".
        binding.progressBar.setMax(Math.max(1, total));
        binding.progressBar.setProgress(0);
        binding.tvProgress.setText("0/" + total);
    }

    public void setProgress(int index, int count) {
        binding.progressBar.setMax(Math.max(1, count));
        binding.progressBar.setProgress(index);
        binding.tvProgress.setText(index + "/" + count);
        if (!dialog.isShowing()) dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
