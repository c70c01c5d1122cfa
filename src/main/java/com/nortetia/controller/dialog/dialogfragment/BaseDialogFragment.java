/*
 * DialogFragment base holding a button-click listener that subclasses read through the protected
 * field; it stays null until setBtnClickListener is called.
 */
package com.nortetia.controller.dialog.dialogfragment;

import androidx.fragment.app.DialogFragment;

import com.nortetia.controller.dialog.callback.IDialogFragmentClickListener;

/**
 * DialogFragment 基类：持有按钮点击监听
 */
public class BaseDialogFragment extends DialogFragment {

    protected IDialogFragmentClickListener mBtnClickListener;

    public void setBtnClickListener(IDialogFragmentClickListener listener) {
        mBtnClickListener = listener;
    }
}
