/*
 * Message body carried inside a Protocol. type holds one of the TYPE_ codes and tips holds the
 * user's install choice, alongside url, progress and an answer flag.
 */
package com.nortetia.controller.netflix.download;

public class DownloadProtocol {

	public static int TYPE_READ = 1;
	public static int TYPE_WRITE = 2;
	public static int TYPE_NOTIFY = 3;
	public static int TYPE_RESET = 4;
	public static int TYPE_REQUEST_DOWNLOAD_URL = 5;
	public static int TYPE_RESPONSE_DOWNLOAD_URL = 6;
	public static int TYPE_ASK_USER_INSTALL = 7;
	public static int TYPE_ANSWER_USER_INSTALL = 8;
	public static int TYPE_ORDER_USER_OPEN_APP = 9;
	public static int TYPE_RESPONSE_DOWNLOAD_PROGRESS = 10;

	/**
	 * TIPS_UNINIT is 1, while a fresh object's tips is the int default 0. A message whose tips was
	 * never set therefore carries 0, not TIPS_UNINIT.
	 */
	public static int TIPS_UNINIT = 1;
	public static int TIPS_NO = 2;
	public static int TIPS_YES = 3;
	public static int TIPS_NO_ALWAYS = 4;
	private int tips;
	private int type;
	private String url;
	private float progress;
	private boolean answer;
	
	public void setTips(int tips) {
		this.tips = tips;
	}
	
	public int getTips() {
		return tips;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Leaves out progress and answer, so log lines built from this do not show them.
	 */
	@Override
	public String toString(){
		return "type=" + type + "  tips=" + tips + "  url=" + url;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public boolean isAnswer() {
		return answer;
	}

	public void setAnswer(boolean answer) {
		this.answer = answer;
	}
}
