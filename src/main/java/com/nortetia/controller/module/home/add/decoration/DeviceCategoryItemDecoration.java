/*
 * Spaces the items of a grid RecyclerView from each item's column and row. Each call turns the
 * item's 1-based position into a column remainder and a row number, using the span count. The
 * result gives edge, half-edge or half-gap insets on the start side and a bottom inset on the last
 * row. For Arabic or Uyghur locales the horizontal inset moves to the right side. Layout managers
 * other than GridLayoutManager get no offsets.
 */
package com.nortetia.controller.module.home.add.decoration;

import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.Locale;

public class DeviceCategoryItemDecoration extends RecyclerView.ItemDecoration {

    private int mEdgeSpace;
    private int mSpace;
    /**
     * The locale is read once, when the decoration is built, so a later locale change is not
     * picked up until it is rebuilt.
     */
    private String language = Locale.getDefault().getLanguage();

    public DeviceCategoryItemDecoration(int edgeSpace, int space) {
        this.mEdgeSpace = edgeSpace;
        this.mSpace = space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            //当前RecyclerView每排有多少列
            float spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            //position
            float itemPositon = parent.getChildLayoutPosition(view) + 1;
            //item在当前行中的列序号（取余）
            float itemCount = itemPositon % spanCount;
            if (itemCount == 1) {
                //item 是在当前行的第一列
                float totalItemCount = parent.getAdapter().getItemCount();

                //如果item在最后一排
                if (Math.ceil(itemPositon / spanCount) == Math.ceil(totalItemCount / spanCount)) {
                    //根据语言决定item方向
                    if (isOpposite()) {
                        outRect.set(0, mEdgeSpace, mEdgeSpace, mEdgeSpace);
                    } else {
                        outRect.set(mEdgeSpace, mEdgeSpace, 0, mEdgeSpace);
                    }

                    //如果item不在最后一排
                } else {
                    //根据方向决定item位置
                    if (isOpposite()) {
                        outRect.set(0, mEdgeSpace, mEdgeSpace, 0);
                    } else {
                        outRect.set(mEdgeSpace, mEdgeSpace, 0, 0);
                    }
                }
            } else if (itemCount == 0) {
                float TotalItemCount = parent.getAdapter().getItemCount();
                if (Math.ceil(itemPositon / spanCount) == Math.ceil(TotalItemCount / spanCount)) {
                    if (isOpposite()) {
                        outRect.set(0, mEdgeSpace, mEdgeSpace / 2, mEdgeSpace);
                    } else {
                        outRect.set(mEdgeSpace / 2, mEdgeSpace, 0, mEdgeSpace);
                    }
                } else {
                    if (isOpposite()) {
                        outRect.set(0, mEdgeSpace, mSpace / 2, 0);
                    } else {
                        outRect.set(mSpace / 2, mEdgeSpace, 0, 0);
                    }
                }
            } else {
                if (isOpposite()) {
                    outRect.set(0, mEdgeSpace, mSpace / 2, 0);
                } else {
                    outRect.set(mSpace / 2, mEdgeSpace, 0, 0);
                }
            }
        }
    }

    /**
     * Both language codes stand for right-to-left scripts, so the start-side inset is mirrored
     * onto the right.
     */
    private boolean isOpposite() {
        //根据当前语言，决定item方向
        return language.equals("ar") || language.equals("ug");
    }


}
