package com.nortetia.controller.dialog.callback;

/**
 * Receives the dialog when it is shown and when it is dismissed. The dialog is passed untyped, as
 * an Object.
 */
public interface DialogStateCallback {

    /**
     * 弹窗打开触发
     * @param dialog
     */
    void onDialogShow(Object dialog);

    /**
     * 弹窗关闭触发
     * @param dialog
     */
    void onDialogDismiss(Object dialog);
}
