/*
 * A RelativeLayout that intercepts every touch event before its children see it.
 */
package com.nortetia.controller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 拦截RelativeLayout的点击事件
 */
public class InterceptClickRelativeLayout extends RelativeLayout {

    public InterceptClickRelativeLayout(Context context) {
        super(context);
    }

    public InterceptClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptClickRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true on ACTION_DOWN takes the whole gesture, so child views get no touches or
     * clicks and events go to this layout's own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
