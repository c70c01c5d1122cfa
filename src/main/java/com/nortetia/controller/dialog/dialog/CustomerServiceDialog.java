/*
 * Shows a two-button dialog laid out from dialog_customer_service: yes opens the help screen
 * through HelpActivity and then closes the dialog, and cancel only closes it. Only the
 * one-argument constructor calls init, so only that constructor builds the content.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.nortetia.controller.R;
import com.nortetia.controller.module.help.HelpActivity;

public class CustomerServiceDialog extends BaseDialog {

    private static final String TAG = CustomerServiceDialog.class.getSimpleName();
    private Context mContext;

    /**
     * Applies the given theme but sets no content view; the one-argument constructor chains here
     * and then builds the view.
     */
    public CustomerServiceDialog(Context context, int theme) {
        super(context, theme);

    }

    private void init(final Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_service, null);
        Button yesBtn = view.findViewById(R.id.yes);
        Button cancelBtn = view.findViewById(R.id.cancel);
        //  set yes button click listener
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToHelpCenter(context);
                dismiss();
            }
        });

        //  set cancel button click listener
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }


    public CustomerServiceDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);
        // init runs after the themed super constructor has returned, so the dialog exists before
        // setContentView is called on it.
        init(context);
    }

    public void goToHelpCenter(Context context) {
        HelpActivity.startActivity(context);
    }
}
