/*
 * Callback that a dialog invokes with the button outcome after it handles a click.
 */
package com.nortetia.controller.dialog.callback;

import com.nortetia.controller.dialog.base.DialogClickType;

/**
 * @Description: AlertDialog按钮点击事件
 */
public interface IDialogClickListener {
    void onClick(DialogClickType type);
}
