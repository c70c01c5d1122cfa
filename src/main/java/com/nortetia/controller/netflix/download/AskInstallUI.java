/*
 * Shows a yes / no / never-again prompt for installing from downloadNetflixUrl and turns each
 * choice into a DownloadProtocol answer, sent through ControllerManager as protocol type 22. show
 * builds the prompt with initUI and applies a once-a-day limit. After yes, showGuideDialog chains
 * three guide pages. The prompt and the current guide page live in two fields, which the public
 * checks read so dialogs do not stack.
 */
package com.nortetia.controller.netflix.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.logic.ControllerManager;
import com.nortetia.controller.logic.Protocol;
import com.nortetia.controller.logic.Util;

public class AskInstallUI{

	Context context;
	Dialog dialog,guideDialog;
	String downloadNetflixUrl;
	
	 /**
	  * Unlike isShowing, this also counts the guide dialog, so it is true while any guide page is
	  * on screen as well as the prompt.
	  */
	 public boolean dialogHasShowing(){
        if(dialog != null && dialog.isShowing()){
            return true;
        }else if(guideDialog != null && guideDialog.isShowing()){
            return true;
        }
        return false;
    }

	public AskInstallUI(Context c,String url){
		context = c;
		downloadNetflixUrl = url;
	}

	/**
	 * Builds a fresh prompt dialog on each call, replacing any earlier one in the field, and wires
	 * its three buttons to the listeners below; it does not show it.
	 */
	private void initUI() {

		dialog = new Dialog(context, R.style.Dialog);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            private Object dialog;

            @Override
            public void onDismiss(DialogInterface di) {
                dialog = null;
            }
        });

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_netflix, null);
		
		Button yes = (Button) view.findViewById(R.id.yes);
		Button no = (Button) view.findViewById(R.id.cancel);
		TextView alway_no = (TextView) view.findViewById(R.id.netflix_always_no);
		
		yes.setOnClickListener(yesListener);
		no.setOnClickListener(noListener);
		alway_no.setOnClickListener(alwayNoListener);
		
		dialog.setContentView(view);
    }
	
	public boolean isShowing(){
		if(dialog != null && dialog.isShowing()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Does nothing if the prompt is already up. The last-shown time is saved only just before
	 * dialog.show(), so a suppressed call does not restart the 24-hour window.
	 */
	public void show(boolean isForced){
		
		if (isShowing()) {
			return;
		}
		initUI();
		
		// unless forced, show at most once per day
		if(!isForced){
			long lastTime = Util.getLastShowTime(context);
			long now = System.currentTimeMillis();
			// 1000*60*60*24 is 86,400,000 ms. For example, if it was last shown 10 hours ago the
			// difference is 36,000,000, which is below the limit, so the call returns without
			// showing.
			if((now - lastTime) < 1000*60*60*24){
				return;
			}
		}
		
		if (dialog == null){
			return;
		}
		
		if (AskInstallUI.this.dialog.isShowing()) {
			return;
		}
		
		Util.setLastShowTime(context, System.currentTimeMillis());
		dialog.show();
	}
	
	/**
	 * Sends TIPS_YES for downloadNetflixUrl, closes the prompt and starts the guide at step 1.
	 */
	OnClickListener yesListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			Protocol protocal = new Protocol();
			protocal.type = 22;
			DownloadProtocol dl = new DownloadProtocol();
			dl.setTips(DownloadProtocol.TIPS_YES);
			dl.setType(DownloadProtocol.TYPE_ANSWER_USER_INSTALL);
			dl.setUrl(downloadNetflixUrl);
			protocal.downloadProtocol = dl;
			ControllerManager.getInstance(context).sendDownloadProtocal(protocal);
			MLog.d("downloadUI", "click ok on download ui");
			dialog.dismiss();
			showGuideDialog(1);
		}
		
	};
	
	OnClickListener noListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			MLog.d("downloadUI", "click ok on download ui");
			 Protocol protocal = new Protocol();
			 protocal.type = 22;
			 DownloadProtocol dl = new DownloadProtocol();
			 dl.setTips(DownloadProtocol.TIPS_NO);
			 dl.setType(DownloadProtocol.TYPE_ANSWER_USER_INSTALL);
			 dl.setUrl(downloadNetflixUrl);
			 protocal.downloadProtocol = dl;
			 ControllerManager.getInstance(context).sendDownloadProtocal(protocal);
			 dialog.dismiss();
		}
		
	};
	
	/**
	 * Sends TIPS_NO_ALWAYS and closes the prompt. This class stores nothing for the choice, and
	 * the once-a-day check in show is unaffected by it.
	 */
	OnClickListener alwayNoListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MLog.d("downloadUI", "click ok on download ui");
	        Protocol protocal = new Protocol();
	        protocal.type = 22;
	        DownloadProtocol dl = new DownloadProtocol();
	        dl.setTips(DownloadProtocol.TIPS_NO_ALWAYS);
	        dl.setType(DownloadProtocol.TYPE_ANSWER_USER_INSTALL);
	        dl.setUrl(downloadNetflixUrl);
	        protocal.downloadProtocol = dl;
	        ControllerManager.getInstance(context).sendDownloadProtocal(protocal);
	        dialog.dismiss();
		}
	};

	/**
	 * Static, so it needs no instance. It sends a TYPE_ORDER_USER_OPEN_APP command with tips left
	 * at the int default 0, which matches no TIPS constant, and with no url.
	 */
	public static void commandOpenTheNetflix(Context context) {
		Protocol protocal = new Protocol();
		protocal.type = 22;
		DownloadProtocol dl = new DownloadProtocol();
		dl.setType(DownloadProtocol.TYPE_ORDER_USER_OPEN_APP);
		protocal.downloadProtocol = dl;
		ControllerManager.getInstance(context).sendDownloadProtocal(protocal);
	}
	
	/**
	 * Steps 1 and 2 show a page whose next button dismisses it and opens the following step; any
	 * other value shows the final page. Each call replaces guideDialog after the click handler has
	 * dismissed the earlier page, so only one page is up at a time.
	 */
	public void showGuideDialog(int step){
		
		guideDialog = new Dialog(context, R.style.Dialog);
		View view;
		if(step == 1){
			view = LayoutInflater.from(context).inflate(R.layout.dialog_netflix_guide_1, null);
			TextView tip = (TextView) view.findViewById(R.id.tv_netflix_tip);
			Button next = (Button) view.findViewById(R.id.next);
			next.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(guideDialog != null){
						guideDialog.dismiss();
					}
					showGuideDialog(2);
				}
			});
			
		}else if(step == 2){
			view = LayoutInflater.from(context).inflate(R.layout.dialog_netflix_guide_2, null);
			Button next = (Button) view.findViewById(R.id.next);
			next.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(guideDialog != null){
						guideDialog.dismiss();
					}
					showGuideDialog(3);
					
				}
			});

		}else{
			// When its button is pressed, the last page sends the same TIPS_YES answer as the yes
			// button, and the chain ends there.
			view = LayoutInflater.from(context).inflate(R.layout.dialog_netflix_guide_3, null);
			Button next = (Button) view.findViewById(R.id.next);
			next.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(guideDialog != null){
						guideDialog.dismiss();
						Protocol protocal = new Protocol();
						protocal.type = 22;
						DownloadProtocol dl = new DownloadProtocol();
						dl.setTips(DownloadProtocol.TIPS_YES);
						dl.setType(DownloadProtocol.TYPE_ANSWER_USER_INSTALL);
						dl.setUrl(downloadNetflixUrl);
						protocal.downloadProtocol = dl;
						ControllerManager.getInstance(context).sendDownloadProtocal(protocal);
					}
				}
			});
		}
		guideDialog.setContentView(view);
		// Not cancelable, so the back key cannot close a guide page; the user leaves it only
		// through the page's button.
		guideDialog.setCancelable(false);
		guideDialog.show();
	}
}
