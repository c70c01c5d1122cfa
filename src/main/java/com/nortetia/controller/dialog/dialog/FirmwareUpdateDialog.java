/*
 * Builds a two-button dialog whose title, subtitle, content, cancel and confirm views are inflated
 * from one layout. Text values sit in fields with defaults. Every setter stores one value,
 * rewrites all five views through setData and returns the dialog for chaining. A click on either
 * button dismisses the dialog and then reports NO for cancel or OK for confirm to the listener, if
 * one is set.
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

public class FirmwareUpdateDialog extends BaseDialog implements View.OnClickListener {

    private Button btnCannel; //取消按钮控件
    private Button btnConfirm;  //确定按钮控件
    private TextView tvTitle;  //标题控件
    private TextView tvSubTitle;  //子标题控件
    private TextView tvContent;  //内容控件

    private String mTileText = "温馨提示";  //标题
    /**
     * This field has no default, so the subtitle view is set to null and shows empty until
     * setSubTitleText is called.
     */
    private String mSubTitle ; // 子标题
    private CharSequence mContent = "默认内容";  //提示内容
    private String mCannelText = "取消";  //取消按钮内容
    private String mConfirmText = "确定"; //确定按钮内容

    //内容点击事件监听器
    private IDialogClickListener listener;

    private Context mContext;

    public FirmwareUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public FirmwareUpdateDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_firmware_update, null);
        btnCannel = view.findViewById(R.id.button1);
        btnConfirm = view.findViewById(R.id.button2);
        tvTitle = view.findViewById(R.id.tv_dialog_firmware_update_title);
        tvSubTitle = view.findViewById(R.id.tv_dialog_firmware_update_sub_title);
        tvContent = view.findViewById(R.id.content);

        //设置监听
        btnCannel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // Filling the views before setContentView means the defaults show even when no setter is
        // called.
        setData();

        setContentView(view);
    }

    /**
     * Writes every field to its view each time, so a single setter call also reapplies the current
     * values of the others.
     */
    private void setData() {
        tvTitle.setText(mTileText);
        tvSubTitle.setText(mSubTitle);
        tvContent.setText(mContent);
        btnConfirm.setText(mConfirmText);
        btnCannel.setText(mCannelText);
    }

    /**
     * Only one listener is kept, and a second call replaces the first.
     */
    public FirmwareUpdateDialog setNormalDialogListenner(IDialogClickListener listenner) {
        listener = listenner;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so both buttons close the dialog even when no listener is set.
        dismiss();
        if (view == btnCannel) {
            if (listener != null) {
                listener.onClick(DialogClickType.NO);
            }
        } else if (view == btnConfirm) {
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
    public FirmwareUpdateDialog setTileText(String mTileText) {
        this.mTileText = mTileText;
        setData();
        return this;
    }

    /**
     * 设置提示内容
     *
     * @param mContent
     */
    public FirmwareUpdateDialog setmContent(CharSequence mContent) {
        this.mContent = mContent;
        setData();
        return this;
    }

    /**
     * 设置确定按钮内容
     *
     * @param mConfirmText
     */
    public FirmwareUpdateDialog setConfirmText(String mConfirmText) {
        this.mConfirmText = mConfirmText;
        setData();
        return this;
    }

    /**
     * 设置取消按钮内容
     *
     * @param mCannelText
     */
    public FirmwareUpdateDialog setCannelText(String mCannelText) {
        this.mCannelText = mCannelText;
        setData();
        return this;
    }

    /**
     * 设置子标题内容
     *
     * @param mSubTitle
     */
    public FirmwareUpdateDialog setSubTitleText(String mSubTitle) {
        // Passing null clears the subtitle text.
        this.mSubTitle = mSubTitle;
        setData();
        return this;
    }
}
