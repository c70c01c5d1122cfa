/*
 * Help menu screen with three choices, each of which closes the screen after acting. Live chat
 * opens ChatActivity. Feedback opens an email chooser with a prepared subject and body. Cancel
 * just closes.
 */
package com.nortetia.controller.module.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jaeger.library.StatusBarUtil;
import com.nortetia.controller.R;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.module.chat.ChatActivity;
import com.nortetia.controller.utils.SystemUtils;

public class NeedHelpActivity extends BaseActivity {
	
	private LinearLayout mLlLiveChat;
	private LinearLayout mLlFeedback;
	private LinearLayout mLlCancel;

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, NeedHelpActivity.class));
	}
	
	@Override
	protected BasePresenter initPresenter() {
		// No presenter is used here; every action is handled by the click listeners set in
		// initEvent.
		return null;
	}
	
	@Override
	protected void initView() {
		mLlLiveChat = (LinearLayout) findViewById(R.id.ll_need_help_live_chat);
		mLlFeedback = (LinearLayout) findViewById(R.id.ll_need_help_feedback);
		mLlCancel = (LinearLayout) findViewById(R.id.ll_need_help_cancel);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
	}

	@Override
	protected void initData(Bundle saveInstanceState) {

	}

	@Override
	protected void initEvent() {
		mLlLiveChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NeedHelpActivity.this, ChatActivity.class);
				// The chat screen is started in a new task, and this screen finishes right after,
				// so back from chat does not return here.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		
		mLlFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String row1 = getResources().getString(R.string.email_template_row1);
				String row2 = getResources().getString(R.string.email_template_row2);
				String row3 = getResources().getString(R.string.email_template_row3);
				String row4 = getResources().getString(R.string.email_template_row4);
				// The subject is the template subject, a dash, then the device model, system
				// version, a fixed string and the system language, joined by commas.
				String StringBuilder = getResources().getString(R.string.email_template_subject) + "-"
						+ SystemUtils.getSystemModel() + ","
						+ SystemUtils.getSystemVersion() + ","
						+ "3.2.5,"
						+ SystemUtils.getSystemLanguage();
				// The body gives the template rows with three blank lines after the first two rows
				// and one blank line before the last.
				final String body = row1 + "\n\n\n\n" + row2 + "\n\n\n\n" + row3 + "\n\n" + row4;
				final String subject = StringBuilder;
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				// ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, and the
				// recipient comes from EXTRA_EMAIL.
				intent.setData(Uri.parse("mailto:"));
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(Intent.EXTRA_TEXT, body);
				startActivity(Intent.createChooser(intent, "Send email"));
				// The screen finishes as soon as the chooser is launched, whether or not an email
				// is sent.
				NeedHelpActivity.this.finish();
			}
		});
		
		mLlCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_need_help;
	}

}
