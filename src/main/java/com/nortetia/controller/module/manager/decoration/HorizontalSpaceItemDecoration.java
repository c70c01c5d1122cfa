/*
 * Adds horizontal gaps around RecyclerView items, but only when the layout manager is a horizontal
 * LinearLayoutManager; any other layout gets no offsets.
 */
package com.nortetia.controller.module.manager.decoration;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

@Deprecated
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mEdgeSpace;
    private int mSpace;

    public HorizontalSpaceItemDecoration(int edgeSpace, int space) {
        this.mEdgeSpace = edgeSpace;
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //先判断LayoutManager是不是横向的线性布局
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // A view with no layout position gives -1 and takes the middle-item branch.
                int position = parent.getChildLayoutPosition(view);     //获取view 在adapter中的位置
                // With edgeSpace 16, space 8 and three items: item 0 gets left 16 and right 8,
                // item 1 gets right 8, item 2 gets right 16. A single item is both first and last,
                // and takes this first branch.
                if (position==0){
                    //第一个
                    outRect.set(mEdgeSpace,0,mSpace,0);
                }else if (position==state.getItemCount() -1){
                    //最后一个
                    outRect.set(0,0,mEdgeSpace,0);
                }else {
                    //其他的
                    outRect.set(0,0,mSpace,0);
                }
            }
        }
    }
}
