/*
 * LinearLayout that scales its padding by the GetScreenSizeInfo factors and rewrites the size and
 * margins in its layout params before LinearLayout stores them.
 */
package com.nortetia.controller.autofit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
	
	/**
	 * The NewApi lint warning is suppressed for this three-argument constructor.
	 */
	@SuppressLint("NewApi")
	public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AutoLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoLinearLayout(Context context) {
		super(context);
	}
	
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// After initData scaleY equals scaleX, so on a 720-pixel-wide screen a padding of 30 on
		// any side becomes 20.
		left = GetScreenSizeInfo.autofitX(left);
		right = GetScreenSizeInfo.autofitX(right);
		top = GetScreenSizeInfo.autofitY(top);
		bottom = GetScreenSizeInfo.autofitY(bottom);
		
		super.setPadding(left, top, right, bottom);
	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		params = GetScreenSizeInfo.getAutoFitLayoutParams(params);
		super.setLayoutParams(params);
	}

}
