/*
 * Shows a switch whose checked state is read from AiAnalyzeConfig.isEnabled() on each show.
 * Tapping the switch closes the dialog and calls onAnalyzOpenSuccess. This class writes no
 * setting, so the listener has to change it. The OK button only closes the dialog.
 */
package com.obralia.metaframelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.obralia.metaframelibrary.databinding.SmartAnaylzSwitchLayoutSBinding;

import config.AiAnalyzeConfig;

/**
 * The smart-analysis switch. Flipping it reports onAnalyzOpenSuccess, and the album toggles the
 * persisted setting.
 */
public class SmartAnalyzeDialog {
    public interface SmartAnalyzeListener {
        void onAnalyzOpenSuccess();
    }

    private final SmartAnaylzSwitchLayoutSBinding binding;
    private final Dialog dialog;

    public SmartAnalyzeDialog(Activity activity, SmartAnalyzeListener listener) {
        binding = SmartAnaylzSwitchLayoutSBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        binding.tvOk.setOnClickListener(v -> dialog.dismiss());
        binding.switchAnalyze.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAnalyzOpenSuccess();
        });
    }

    public void show() {
        // Reading the setting on every show keeps the switch in step after the listener has
        // changed it.
        binding.switchAnalyze.setChecked(AiAnalyzeConfig.isEnabled());
        dialog.show();
    }
}
