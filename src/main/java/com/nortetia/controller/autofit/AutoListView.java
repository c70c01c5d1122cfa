/*
 * ListView that rescales its own padding and layout params through GetScreenSizeInfo; the list
 * items are not touched here, so they need their own auto views.
 */
package com.nortetia.controller.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class AutoListView extends ListView {

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AutoListView(Context context) {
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
		// getAutoFitLayoutParams reads params.width directly, so null params throw a
		// NullPointerException before ListView sees them.
		params = GetScreenSizeInfo.getAutoFitLayoutParams(params);
		super.setLayoutParams(params);
	}

}
