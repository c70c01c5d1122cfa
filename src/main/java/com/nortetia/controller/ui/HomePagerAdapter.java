/*
 * Shows a fixed list of prebuilt views as pager pages, titled from a parallel string array.
 */
package com.nortetia.controller.ui;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HomePagerAdapter extends PagerAdapter {
	private ArrayList<View> views; 
    
	public HomePagerAdapter(ArrayList<View> views, String[] tabTitles) {
		super();
		this.views = views;
		this.tabTitles = tabTitles;
	}

	private String[] tabTitles;

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}
}
