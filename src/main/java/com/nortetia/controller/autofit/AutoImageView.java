/*
 * ImageView that rescales padding and layout params through GetScreenSizeInfo in the same way as
 * the other auto views, leaving image content and scale type alone.
 */
package com.nortetia.controller.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AutoImageView extends ImageView{

	public AutoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	public AutoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoImageView(Context context) {
		super(context);
	}
	
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		left = GetScreenSizeInfo.autofitX(left);
		right = GetScreenSizeInfo.autofitX(right);
		top = GetScreenSizeInfo.autofitY(top);
		bottom = GetScreenSizeInfo.autofitY(bottom);
		
		super.setPadding(left, top, right, bottom);
	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// The params object is scaled in place and handed on, so params that have already passed
		// through here are scaled again on a second call.
		params = GetScreenSizeInfo.getAutoFitLayoutParams(params);
		super.setLayoutParams(params);
	}
	
}
