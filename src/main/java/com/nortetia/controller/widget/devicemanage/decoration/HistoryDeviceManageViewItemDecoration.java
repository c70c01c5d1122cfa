/*
 * Spaces the items of a horizontal LinearLayoutManager list. The first item gets an edge gap on
 * its leading side, the last item gets an edge gap on its trailing side, and the items in between
 * get a fixed gap on their trailing side. For Arabic or Uyghur locales, left and right are
 * swapped.
 */
package com.nortetia.controller.widget.devicemanage.decoration;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.Locale;

/**
 * 设备连接记录列表
 */
public class HistoryDeviceManageViewItemDecoration extends RecyclerView.ItemDecoration {

	private int mEdgeSpace;
	private int mSpace;
	private String language;

	public HistoryDeviceManageViewItemDecoration(int edge_space, int space) {
		mEdgeSpace = edge_space;
		mSpace = space;
		// The language is read once, so a locale change after construction does not flip the
		// offsets.
		language = Locale.getDefault().getLanguage();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager manager = (LinearLayoutManager) layoutManager;

			int orientation = manager.getOrientation();

			if (orientation == LinearLayoutManager.HORIZONTAL) {
				// Example with edge 16 and space 8 in a three-item list: the left/right offsets
				// are 16/8, 0/8 and 0/16. A one-item list takes the first branch, so its trailing
				// gap is 8 rather than 16.
				int type = parent.getChildLayoutPosition(view);

				int count;
				count = state.getItemCount();
				if (type == 0) {
					if (isOpposite()) {
						outRect.set(mSpace, 0, mEdgeSpace, 0);
					} else {
						outRect.set(mEdgeSpace, 0, mSpace, 0);
					}
				} else if (type == count - 1) {
					if (isOpposite()) {
						outRect.set(mEdgeSpace, 0, 0, 0);
					} else {
						outRect.set(0, 0, mEdgeSpace, 0);
					}
				} else {
					if (isOpposite()) {
						outRect.set(mSpace, 0, 0, 0);
					} else {
						outRect.set(0, 0, mSpace, 0);
					}
				}
			}
		}
	}

	/**
	 * 是否是阿语
	 * @return
	 */
	private boolean isOpposite() {
		return (language.equals("ar") || language.equals("ug"));
	}
}
