/*
 * Turns a drag across a RecyclerView into range-selection callbacks once a start position has been
 * set. While a start is set, every touch is intercepted, so the list neither scrolls nor passes
 * the gesture to its items. Each move reports the span from the start to the item under the
 * finger, and release or cancel clears the start and reports the end.
 */
package com.obralia.metaframelibrary.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to select: once a start position is set (long press), moving over the grid reports the
 * range from the start to the item under the finger; lifting the finger ends it.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    public interface SelectListener {
        void onSelectChange(int start, int end, boolean isSelected);

        void onActionUp();
    }

    private SelectListener listener;
    private int start = RecyclerView.NO_POSITION;
    private int last = RecyclerView.NO_POSITION;

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Setting last to the start holds back any report until the finger reaches a different item.
     */
    public void setStartSelectPosition(int position) {
        start = position;
        last = position;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return start != RecyclerView.NO_POSITION;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                // Gaps between items yield NO_POSITION and are ignored. With start 5 and the
                // finger on item 2, the report is (2, 5, true).
                if (position != RecyclerView.NO_POSITION && position != last && listener != null) {
                    last = position;
                    listener.onSelectChange(Math.min(start, position), Math.max(start, position), true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                start = RecyclerView.NO_POSITION;
                last = RecyclerView.NO_POSITION;
                if (listener != null) listener.onActionUp();
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
