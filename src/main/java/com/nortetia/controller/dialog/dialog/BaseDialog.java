/*
 * Dialog that reports show and dismiss to an optional DialogStateCallback, calling it after the
 * base Dialog has done the work, so the callback sees the dialog already shown or dismissed; with
 * no callback it acts as a plain Dialog.
 */
package com.nortetia.controller.dialog.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.StyleRes;

import com.nortetia.controller.dialog.callback.DialogStateCallback;

/**
 * 弹窗基类：显示和关闭时通知 DialogStateCallback
 */
public class BaseDialog extends Dialog {

    private DialogStateCallback mDialogStateCallback;

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setDialogStateCallback(DialogStateCallback callback) {
        mDialogStateCallback = callback;
    }

    @Override
    public void show() {
        super.show();
        if (mDialogStateCallback != null) {
            mDialogStateCallback.onDialogShow(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mDialogStateCallback != null) {
            mDialogStateCallback.onDialogDismiss(this);
        }
    }
}
