/*
 * Shows a single-button alert dialog. getInstance packs the title, message and button label into
 * fragment arguments, and onCreateDialog reads them back. The button just dismisses the fragment.
 */
package com.nortetia.controller.dialog.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

public class ConfirmDialogFragment extends BaseDialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_POSITIVIE_BTN_NAME = "btnName";


    /**
     * Creating through this factory is what makes getArguments non-null in onCreateDialog. Message
     * and button name go in with putCharSequence but are String values, so getString reads them
     * back.
     */
    public static ConfirmDialogFragment getInstance(String title, String message, String okButtonName) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putCharSequence(KEY_MESSAGE, message);
        bundle.putCharSequence(KEY_POSITIVIE_BTN_NAME, okButtonName);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString(KEY_TITLE);
        String message = getArguments().getString(KEY_MESSAGE);
        String btnName = getArguments().getString(KEY_POSITIVIE_BTN_NAME);

        // Wrapping the activity in Theme_Black gives the alert a dark look whatever the activity
        // theme is. The button calls the fragment's dismiss, so the fragment is removed along with
        // its dialog.
        final AlertDialog builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Black))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
