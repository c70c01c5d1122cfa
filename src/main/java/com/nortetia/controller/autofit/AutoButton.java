/*
 * Button whose padding, layout size, margins and text size are rescaled through GetScreenSizeInfo.
 * It should be created after GetScreenSizeInfo.initData has set the scale factors, because until
 * then every factor is 1 and nothing changes.
 */
package com.nortetia.controller.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;

public class AutoButton extends Button {

	public AutoButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// getTextSize returns the current size in pixels, and that number is passed back through
		// the overridden setTextSize, which multiplies it by scaleText and applies it as sp.
		setTextSize(super.getTextSize());
	}

	public AutoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(super.getTextSize());
	}

	public AutoButton(Context context) {
		super(context);
		setTextSize(super.getTextSize());
	}

	public void setPadding(int left, int top, int right, int bottom) {
		left = GetScreenSizeInfo.autofitX(left);
		right = GetScreenSizeInfo.autofitX(right);
		top = GetScreenSizeInfo.autofitY(top);
		bottom = GetScreenSizeInfo.autofitY(bottom);

		super.setPadding(left, top, right, bottom);
	};

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		params = GetScreenSizeInfo.getAutoFitLayoutParams(params);
		super.setLayoutParams(params);
	}

	/**
	 * Only this one-argument form is scaled; a call to setTextSize with an explicit unit goes to
	 * TextView unchanged.
	 */
	public void setTextSize(float size) {
		super.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				GetScreenSizeInfo.autofitText(size));
	}

}
