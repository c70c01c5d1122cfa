/*
 * Frame layout that keeps touches from its children while disabled.
 */
package com.nortetia.controller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MaskFrameLayout extends FrameLayout {
    public MaskFrameLayout(Context context) {
        this(context, null);
    }

    public MaskFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event while disabled sends the whole gesture to this layout's own
        // onTouchEvent, so no child receives it.
        if(!isEnabled()){
            return true;
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
