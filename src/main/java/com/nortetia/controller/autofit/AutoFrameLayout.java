/*
 * FrameLayout that multiplies its padding by the horizontal and vertical scale factors of
 * GetScreenSizeInfo and passes layout params through getAutoFitLayoutParams before applying them.
 */
package com.nortetia.controller.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {

	public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	public AutoFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoFrameLayout(Context context) {
		super(context);
	}
	
	
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Left and right use scaleX, top and bottom use scaleY, and the cast truncates, so with
		// scaleX 0.5 a padding of 15 becomes 7.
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
