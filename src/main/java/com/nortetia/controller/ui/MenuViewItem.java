/*
 * Limits this image view's touch area to the non-transparent pixels of its background bitmap, so
 * touches on transparent parts are not consumed.
 */
package com.nortetia.controller.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MenuViewItem extends AppCompatImageView {

	public MenuViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MenuViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Bitmap bitmap;
	private int width = -1, height = -1;

	public MenuViewItem(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Only ACTION_DOWN is hit-tested, and later events of an accepted press go straight to the
		// normal handler.
		if (action != MotionEvent.ACTION_DOWN) {
			return super.onTouchEvent(event);
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		// The bitmap is read on the first press. The background must be a StateListDrawable whose
		// current state is a BitmapDrawable, or the casts throw.
		if (width == -1 || height == -1) {
			bitmap = ((BitmapDrawable) ((StateListDrawable) getBackground()).getCurrent()).getBitmap();
			width = getWidth();
			height = getHeight();
		}
		// View coordinates index the bitmap directly, without scaling. A point outside the bitmap,
		// or a pixel whose value is 0, returns false.
		if (bitmap == null || x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
			return false;
		}
		if (bitmap.getPixel(x, y) == 0) {
			return false;
		}
		return super.onTouchEvent(event);
	}
}
