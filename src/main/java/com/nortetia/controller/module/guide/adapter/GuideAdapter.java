/*
 * Pages a list of ImageViews in a ViewPager. Each page object is the list's own view, added to the
 * container when created and removed when destroyed, so isViewFromObject matches pages by
 * identity. A null list gives zero pages.
 */
package com.nortetia.controller.module.guide.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuideAdapter extends PagerAdapter {
	
	public ArrayList<ImageView> mPicImages;

	public GuideAdapter(ArrayList<ImageView> mPicImages) {
		this.mPicImages = mPicImages;
	}

	@Override
	public int getCount() {
		return mPicImages != null ? mPicImages.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = mPicImages.get(position);
		container.addView(imageView);
		return imageView;	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
