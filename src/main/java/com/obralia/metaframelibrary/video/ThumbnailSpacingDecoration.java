package com.obralia.metaframelibrary.video;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves edge pixels before the first and after the last of count frames, so the strip lines up
 * with the range bar's handles.
 */
public class ThumbnailSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int count;

    public ThumbnailSpacingDecoration(int edge, int count) {
        this.edge = edge;
        this.count = count;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) outRect.left = edge;
        if (position == count - 1) outRect.right = edge;
    }
}
