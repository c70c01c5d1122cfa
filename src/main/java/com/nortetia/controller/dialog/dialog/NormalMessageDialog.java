/*
 * A two-button message dialog with a title and body. The constructor builds it completely, so its
 * views exist before any setter runs. Each fluent setter stores one text and calls setData, which
 * rewrites all four views, so setters can be chained in any order, before or after showing. A
 * click on either button closes the dialog, then reports NO for the cancel button or OK for the
 * confirm button to the optional listener.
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

public class NormalMessageDialog extends BaseDialog implements View.OnClickListener {
    private final static String TAG = NormalMessageDialog.class.getSimpleName();
    private Button btnCannel;
    private Button btnConfirm;
    private TextView tvTitle;
    private TextView tvContent;
    private IDialogClickListener listener;
    private Context mContext;

    // 默认数据
    private String mTileText = "温馨提示";
    private CharSequence mContent = "默认内容";
    private String mCannelText = "取消";
    private String mConfirmText = "确定";

    public NormalMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Field initializers have already assigned the default texts before this body runs, so
        // setData inside init displays them.
        init(context);
    }

    public NormalMessageDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_message, null);
        btnCannel = (Button) view.findViewById(R.id.button1);
        btnConfirm = (Button) view.findViewById(R.id.button2);
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_normal_message_title);
        tvContent = (TextView) view.findViewById(R.id.content);
        btnCannel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        setData();
        setContentView(view);
    }

    /**
     * All four texts are pushed on every call, so changing one field also re-applies the others
     * from their stored values.
     */
    private void setData() {
        tvTitle.setText(mTileText);
        tvContent.setText(mContent);
        btnConfirm.setText(mConfirmText);
        btnCannel.setText(mCannelText);
    }

    public NormalMessageDialog setNormalDialogListenner(IDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the view checks means the dialog closes even when no listener is set.
        dismiss();
        if (view == btnCannel){
            // A null listener is allowed; the click then only closes the dialog.
            if (null != listener){
                listener.onClick(DialogClickType.NO);
            }
        }else {
            if (view == btnConfirm){
                if (null != listener){
                    listener.onClick(DialogClickType.OK);
                }
            }
        }
    }

    public NormalMessageDialog setTileText(String mTileText) {
        this.mTileText = mTileText;
        setData();
        return this;
    }

    public NormalMessageDialog setmContent(CharSequence mContent) {
        this.mContent = mContent;
        setData();
        return this;
    }

    public NormalMessageDialog setConfirmText(String mConfirmText) {
        this.mConfirmText = mConfirmText;
        setData();
        return this;
    }

    public NormalMessageDialog setCannelText(String mCannelText) {
        this.mCannelText = mCannelText;
        setData();
        return this;
    }
}
