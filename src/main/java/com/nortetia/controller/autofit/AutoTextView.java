/*
 * TextView whose padding, layout size, margins, maximum width and sp text sizes are multiplied by
 * the GetScreenSizeInfo factors. Each constructor sends the inherited text size through the
 * overridden setTextSize, so the scale factors must already be set when the view is inflated.
 */
package com.nortetia.controller.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoTextView extends TextView {
	
	public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// getTextSize returns pixels, and that value is rescaled by scaleText and reapplied as sp;
		// with scaleText 0.5 a 40-pixel size becomes 20 sp.
		setTextSize(super.getTextSize());
	}


	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(super.getTextSize());
	}
	
	public AutoTextView(Context context) {
		super(context);
		setTextSize(super.getTextSize());
	}
	
	public void setPadding(int left, int top, int right, int bottom) {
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
	
	/**
	 * The maximum width follows the horizontal factor and is truncated to int.
	 */
	public void setMaxWidth(int maxWidth){
		super.setMaxWidth(GetScreenSizeInfo.autofitX(maxWidth));
	}
	
	@Override
	public void setTextSize(float size) {
		super.setTextSize(TypedValue.COMPLEX_UNIT_SP, GetScreenSizeInfo.autofitText(size));
	}
	
	public void setTextSize(int unit, float size) {
		// Sizes in sp are multiplied by scaleText; any other unit is applied exactly as given.
		if(unit == TypedValue.COMPLEX_UNIT_SP){
			super.setTextSize(unit, GetScreenSizeInfo.autofitText(size));
		}else{
			super.setTextSize(unit, size);
		}
	} 
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
