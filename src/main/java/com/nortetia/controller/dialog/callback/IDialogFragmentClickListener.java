/*
 * Click callback for fragment-based dialogs that delivers the button outcome together with the
 * fragment that raised it and a response object.
 */
package com.nortetia.controller.dialog.callback;

import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.dialogfragment.BaseDialogFragment;
import com.nortetia.controller.dialog.entity.DialogClickResponse;

/**
 * @Description: DialogFragment按钮点击监听
 */
public interface IDialogFragmentClickListener {
    void onClick(DialogClickType type, BaseDialogFragment fragment, DialogClickResponse response);
}
