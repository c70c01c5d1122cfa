/*
 * Builds a one-button confirmation dialog from an inflated layout that holds a title, a content
 * text and a confirm button. Text values live in fields with defaults. Each setter stores its
 * value, rewrites all three views through setData and returns the dialog for chaining, so the
 * setters can be called before or after the dialog is shown. Tapping the button dismisses the
 * dialog and then reports OK to the listener, if one was set.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.IDialogClickListener;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    private final static String TAG = ConfirmDialog.class.getSimpleName();

    private Button btnConfirm;  //确定按钮控件
    private TextView tvTitle;  //标题控件
    private TextView tvContent;  //内容控件

    /**
     * These defaults are shown until the matching setter replaces them.
     */
    private String mTileText = "温馨提示";  //标题
    private CharSequence mContent = "默认内容";  //提示内容
    private String mConfirmText = "确定"; //确定按钮内容

    //内容点击事件监听器
    private IDialogClickListener listener;

    private Context mContext;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public ConfirmDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_message, null);
        btnConfirm = view.findViewById(R.id.button2);
        tvTitle = view.findViewById(R.id.tv_dialog_confirm_message_title);
        tvContent = view.findViewById(R.id.content);

        //设置监听
        btnConfirm.setOnClickListener(this);

        // The views are filled here so the defaults appear even if no setter is ever called.
        setData();

        setContentView(view);
    }

    private void setData() {
        tvTitle.setText(mTileText);
        tvContent.setText(mContent);
        btnConfirm.setText(mConfirmText);
    }

    public ConfirmDialog setNormalDialogListenner(IDialogClickListener listenner) {
        listener = listenner;
        return this;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first, so the listener runs after dismissal, and a null listener still
        // leaves the click closing the dialog.
        dismiss();
        if (view == btnConfirm) {
            if (listener != null) {
                listener.onClick(DialogClickType.OK);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param mTileText
     */
    public ConfirmDialog setTileText(String mTileText) {
        // Each setter rewrites all three views, not just the one it changes.
        this.mTileText = mTileText;
        setData();
        return this;
    }

    /**
     * 设置提示内容
     *
     * @param mContent
     */
    public ConfirmDialog setmContent(CharSequence mContent) {
        this.mContent = mContent;
        setData();
        return this;
    }

    /**
     * 设置确定按钮内容
     *
     * @param mConfirmText
     */
    public ConfirmDialog setConfirmText(String mConfirmText) {
        this.mConfirmText = mConfirmText;
        setData();
        return this;
    }

}
