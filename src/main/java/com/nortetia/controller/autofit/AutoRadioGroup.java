/*
 * RadioGroup that rescales padding and layout params through GetScreenSizeInfo; unlike most of the
 * other auto views it offers only the one- and two-argument constructors.
 */
package com.nortetia.controller.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class AutoRadioGroup extends RadioGroup {

	public AutoRadioGroup(Context context) {
		super(context);
	}
	
	public AutoRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		// Sizes of MATCH_PARENT or WRAP_CONTENT keep their value; only explicit pixel sizes and
		// margins are multiplied.
		params = GetScreenSizeInfo.getAutoFitLayoutParams(params);
		super.setLayoutParams(params);
	}
}
