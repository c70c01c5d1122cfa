/*
 * RadioButton with the same padding and layout scaling as the other auto views, plus text scaling:
 * both setTextSize forms multiply sp sizes by scaleText, and each constructor sends the inherited
 * pixel text size through that path once.
 */
package com.nortetia.controller.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RadioButton;

public class AutoRadioButton extends RadioButton {

	public AutoRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setTextSize(super.getTextSize());
	}

	public AutoRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(super.getTextSize());
	}

	public AutoRadioButton(Context context) {
		super(context);
		setTextSize(super.getTextSize());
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
		params = GetScreenSizeInfo.getAutoFitLayoutParams(params);
		super.setLayoutParams(params);
	}
	
	@Override
	public void setTextSize(float size) {
		super.setTextSize(TypedValue.COMPLEX_UNIT_SP, GetScreenSizeInfo.autofitText(size));
	}
	
	@Override
	public void setTextSize(int unit, float size) {
		// Only sp sizes are scaled; pixel, dip and other units are passed on as given, so with
		// scaleText 0.5 a size of 20 sp becomes 10 sp while 20 px stays 20 px.
		if(unit == TypedValue.COMPLEX_UNIT_SP){
			super.setTextSize(unit, GetScreenSizeInfo.autofitText(size));
		}else{
			super.setTextSize(unit, size);
		}
	}
	
	@Override
	public void setWidth(int width) {
		// Width and height set directly here are passed on unscaled, unlike padding and layout
		// params.
		super.setWidth(width);
	}
	
	@Override
	public void setHeight(int height) {
		super.setHeight(height);
	}

}
