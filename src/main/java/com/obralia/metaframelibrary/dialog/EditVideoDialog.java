/*
 * Shows a dialog with Cancel, which only closes it, and Edit, which closes it and then calls the
 * listener set through setEditClickListener. The listener is optional; with none set, Edit simply
 * closes the dialog.
 */
package com.obralia.metaframelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.obralia.metaframelibrary.databinding.LayoutEditVideoDialogBinding;

/**
 * Tells that a video is too long for the frame and offers to trim it.
 */
public class EditVideoDialog {
    public interface EditClickListener {
        void onEditClickListener();
    }

    private final LayoutEditVideoDialogBinding binding;
    private final Dialog dialog;
    private EditClickListener listener;

    public EditVideoDialog(Activity activity) {
        binding = LayoutEditVideoDialogBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        binding.tvEdit.setOnClickListener(v -> {
            dialog.dismiss();
            // The listener is read at click time, so one set after construction but before the tap
            // is still called.
            if (listener != null) listener.onEditClickListener();
        });
    }

    public void setEditClickListener(EditClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
