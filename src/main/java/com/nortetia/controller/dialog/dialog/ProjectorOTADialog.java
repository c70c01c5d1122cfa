/*
 * Displays a single-button notice laid out from dialog_projector_ota; pressing ok reports
 * DialogClickType.OK to the optional listener and then closes the dialog. Only the one-argument
 * constructor builds the content, by calling init after the themed constructor.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.nortetia.controller.R;
import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.IDialogClickListener;

public class ProjectorOTADialog extends BaseDialog {

    private static final String TAG = ProjectorOTADialog.class.getSimpleName();

    private Context mContext;
    private IDialogClickListener listener;

    public ProjectorOTADialog(Context context, int theme) {
        super(context,theme);
    }

    private void init(Context context){
        mContext = context;
        View mainView = LayoutInflater.from(context).inflate(R.layout.dialog_projector_ota,null);
        Button btnOk = mainView.findViewById(R.id.ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, ok still dismisses.
                if (listener != null){
                    listener.onClick(DialogClickType.OK);
                }
                dismiss();
            }
        });
        setContentView(mainView);
    }

    public ProjectorOTADialog(Context context) {
        this(context,R.style.Theme_dialogLayout);
        init(context);
    }

    /**
     * Returns this for chaining; the field is read on each click, so the listener can be replaced
     * while the dialog is open.
     */
    public ProjectorOTADialog setNormalDialogListenner(IDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

}
