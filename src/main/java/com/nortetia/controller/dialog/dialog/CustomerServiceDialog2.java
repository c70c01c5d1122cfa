/*
 * Shows the customer-service prompt with a third, satisfaction button, laid out from
 * dialog_customer_service2. Yes opens the help screen, satisfaction notifies the optional
 * IDialogClickListener, and cancel only closes. Every button dismisses the dialog after its
 * action. The listener is read at click time, so setNormalDialogListenner can be called before or
 * after the dialog is shown.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.nortetia.controller.R;
import com.nortetia.controller.dialog.callback.IDialogClickListener;
import com.nortetia.controller.module.help.HelpActivity;

public class CustomerServiceDialog2 extends BaseDialog {

    private static final String TAG = CustomerServiceDialog2.class.getSimpleName();
    private Context mContext;
    private IDialogClickListener listener;

    public CustomerServiceDialog2(Context context, int theme) {
        super(context, theme);

    }

    private void init(final Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_service2, null);
        Button yesBtn = view.findViewById(R.id.yes);
        Button cancelBtn = view.findViewById(R.id.cancel);
        Button btnSatisFaction = view.findViewById(R.id.satisfaction);
        //  set yes button click listener
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToHelpCenter(context);
                dismiss();
            }
        });

        //  set satisFaction button click listener
        btnSatisFaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes null rather than a click type, so the argument does not say which
                    // button fired; with no listener set, the click just closes the dialog.
                    listener.onClick(null);
                }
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


    public CustomerServiceDialog2(Context context) {
        this(context, R.style.Theme_dialogLayout);
        init(context);
    }

    public void goToHelpCenter(Context context) {
        HelpActivity.startActivity(context);
    }

    /**
     * Returns this so it can be chained straight after the constructor, as in new
     * CustomerServiceDialog2(ctx).setNormalDialogListenner(l).
     */
    public CustomerServiceDialog2 setNormalDialogListenner(IDialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
