/*
 * Offers three help choices in one dialog: open the in-app chat, compose a support email, or
 * close. Each row's click listener is attached once during init, and each ends by dismissing the
 * dialog.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nortetia.controller.R;
import com.nortetia.controller.module.chat.ChatActivity;
import com.nortetia.controller.utils.SystemUtils;

/**
 * @Description: 帮助对话框
 */
public class NeedHelpDialog extends BaseDialog {

    private final static String TAG = ConfirmDialog.class.getSimpleName();

    private Context mContext;
    private LinearLayout mLlLiveChat;
    private LinearLayout mLlFeedback;
    private LinearLayout mLlCancel;

    public NeedHelpDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public NeedHelpDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_need_help, null);
        mLlLiveChat = view.findViewById(R.id.dialog_need_help_ll_live_chat);
        mLlFeedback = view.findViewById(R.id.dialog_need_help_ll_feedback);
        mLlCancel = view.findViewById(R.id.dialog_need_help_ll_cancel);

        // The rows are already found when the listeners are attached, and both steps finish before
        // setContentView.
        initListener();

        setContentView(view);
    }

    private void initListener() {
        mLlLiveChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The new-task flag is needed to start an activity from a context that is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                dismiss();
            }
        });

        mLlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String row1 = mContext.getResources().getString(R.string.email_template_row1);
                String row2 = mContext.getResources().getString(R.string.email_template_row2);
                String row3 = mContext.getResources().getString(R.string.email_template_row3);
                String row4 = mContext.getResources().getString(R.string.email_template_row4);
                // The subject appends, after a dash, the device model, the system version, a fixed
                // string and the system language, separated by commas.
                String subject = mContext.getResources().getString(R.string.email_template_subject) + "-" + SystemUtils.getSystemModel() + "," + SystemUtils.getSystemVersion() + ",3.2.5," + SystemUtils.getSystemLanguage();
                // Rows one to three are separated by four newlines each, and rows three and four
                // by two.
                String body = row1 + "\n\n\n\n" + row2 + "\n\n\n\n" + row3 + "\n\n" + row4;
                Intent tend;
                tend = new Intent(Intent.ACTION_SENDTO);
                // A bare mailto URI with ACTION_SENDTO limits the matching apps to email apps,
                // while the recipient list comes from EXTRA_EMAIL.
                Uri recipients = Uri.parse("mailto:");
                tend.setData(recipients);
                String[] emails = new String[]{"support@mail.example"};
                tend.putExtra(Intent.EXTRA_EMAIL, emails);
                tend.putExtra(Intent.EXTRA_SUBJECT, subject);
                tend.putExtra(Intent.EXTRA_TEXT, body);
                // The chooser lists every matching mail app each time instead of using a default
                // one.
                mContext.startActivity(Intent.createChooser(tend, "Send email"));
                // Closes the dialog right after handing off the mail intent.
                dismiss();
            }
        });

        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
