/*
 * Static helpers for a custom tab strip and for detecting the soft keyboard. Tab views are
 * inflated from one layout and later restyled by tab position. The keyboard check takes the height
 * of the window area hidden at the bottom and subtracts the navigation bar height.
 */
package com.nortetia.controller.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import com.google.android.material.tabs.TabLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetia.controller.R;

import java.util.ArrayList;

public class MainUtil {
	 public static View getTabView(Context context, String[] tabTitles, int position) {  
	        View v = LayoutInflater.from(context).inflate(R.layout.home_custome_tab, null);  
	        TextView tv = (TextView) v.findViewById(android.R.id.text1);  
	        tv.setText(tabTitles[position]);  
	        return v;  
	    }  
	  
	    /**
	     * tabViews must be in the same order as the tabs, because the tab's position indexes it. A
	     * missing text view or indicator view is simply skipped.
	     */
	    public static void setTabTitleTextViewColor(Context context, ArrayList<View> tabViews, TabLayout.Tab tab, int colorId, boolean isShow) {  
	        // 首先对取出的View对象进行合法性判断  
	    	
			View currentTabItem = tabViews.get(tab.getPosition());
			if(currentTabItem!=null){
				TextView tabItemValue = (TextView)currentTabItem.findViewById(android.R.id.text1);				
				ImageView topIndicator = (ImageView)currentTabItem.findViewById(R.id.topIndicator);
				if (tabItemValue != null) {
					tabItemValue.setTextColor(context.getResources().getColor(colorId));
				}				
				if(topIndicator!=null){
					if(isShow){
						topIndicator.setVisibility(View.VISIBLE);
					}else{
						topIndicator.setVisibility(View.INVISIBLE);
					}
				}
		}
	}
	    
	    
	    public static boolean isSoftShowing(Activity activity) {
			// 获取当前屏幕的高度
			int screenHeight = activity.getWindow().getDecorView().getHeight();
			Rect rect = new Rect();
			// Rect封装的是一个矩形的坐标
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			// The hidden height is the decor view height minus the bottom of the visible frame,
			// and whatever is left after the bar height is taken as keyboard. For example, 2340
			// minus 2214 is 126, and a bar of 126 leaves 0, so the result is false.
			int isShow = screenHeight - rect.bottom;
			if (isShow == 0) {
				return false;
			} else {
				int navigationBarHeight = getSoftButtonsBarHeight(activity);
				int keyboardHeight = isShow - navigationBarHeight;
				if (keyboardHeight != 0) {
					return true;
				} else {
					return false;
				}
			}
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		public static int getSoftButtonsBarHeight(Activity activity) {
			DisplayMetrics metrics = new DisplayMetrics();
			// 这个方法获取可能不是真实屏幕的高度
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int usableHeight = metrics.heightPixels;
			// 获取当前屏幕的真实高度
			activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			int realHeight = metrics.heightPixels;
			// The gap between the real display height and the height from getMetrics is taken as
			// the bar height. For example, 2340 and 2214 give 126, and equal heights give 0.
			if (realHeight > usableHeight) {
				return realHeight - usableHeight;
			} else {
				return 0;
			}
		}
}
