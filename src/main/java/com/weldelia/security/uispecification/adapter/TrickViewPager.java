/*
 * Acts as a ViewPager whose swiping can be switched off. When scrollable is false, both touch
 * callbacks return false, so swipes neither get intercepted nor move the pages.
 */
package com.weldelia.security.uispecification.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TrickViewPager extends ViewPager {

    /**
     * Swiping is enabled by default.
     */
    private boolean scrollable = true;

    public TrickViewPager(Context context) {
        super(context);
    }

    public TrickViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Short-circuits, so the superclass sees no events while scrolling is disabled.
            return scrollable && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            // If the superclass throws, the exception is printed and the event is reported as
            // intercepted.
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
