/*
 * Pull-to-refresh container that stops claiming a gesture once the finger has moved far enough
 * sideways, so horizontal swipes reach the child content. It can also be told to intercept nothing
 * at all.
 */
package com.nortetia.nebula.commercialize.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nortetia.nebula.commercialize.R;

public class WebViewSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * X position of the most recent ACTION_DOWN. Sideways travel in later moves is measured from
     * it.
     */
    private float  downX           = 0f;
    private boolean interceptEnabled = true;

    public WebViewSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.color_007DFF);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When interception is off, every event goes straight to the child, so the refresh pull
        // never starts.
        if (!interceptEnabled){
            return false;
        }
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The threshold is the system touch slop plus 20 pixels. For example, with a slop
                // of 16, a move more than 36 pixels sideways from downX is left to the child.
                int distance = ViewConfiguration.get(getContext()).getScaledTouchSlop() + 20;
                if (Math.abs(ev.getX() - downX) > distance) {
                    // This declines only the current event. The next move is checked again against
                    // the same downX.
                    return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置是否拦截事件
     * @param intercept intercept
     */
    public void setInterceptEnabled(boolean intercept) {
        this.interceptEnabled = intercept;
    }

}
