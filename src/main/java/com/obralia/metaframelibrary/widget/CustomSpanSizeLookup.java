/*
 * Gives every grid position the same span, 3 when built for the video style and 1 otherwise, so
 * the position and layout manager are ignored.
 */
package com.obralia.metaframelibrary.widget;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CustomSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {

    private boolean isVideoStyle;

    public CustomSpanSizeLookup(boolean isVideoStyle){
        this.isVideoStyle = isVideoStyle;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        if (isVideoStyle) {
            return 3;
        }
        return 1;
    }

}
