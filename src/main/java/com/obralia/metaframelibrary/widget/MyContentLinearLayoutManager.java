/*
 * Extends GridLayoutManager with two changes: predictive item animations are turned off, and any
 * exception thrown while laying out children is printed rather than passed to the caller.
 */
package com.obralia.metaframelibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyContentLinearLayoutManager extends GridLayoutManager {
    public MyContentLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyContentLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public MyContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When super throws, the stack trace is printed and layout ends early, so the children are
        // left as far as super got in that pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
