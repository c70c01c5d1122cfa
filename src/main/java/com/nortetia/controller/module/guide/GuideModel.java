/*
 * Builds the guide pages: one new ImageView for each entry in PICS, with that picture as its
 * background, stretched with FIT_XY to fill the view.
 */
package com.nortetia.controller.module.guide;

import android.content.Context;
import android.widget.ImageView;

import com.nortetia.controller.R;

import java.util.ArrayList;

/**
 * 功能描述: 给开机引导画面填充图片
 */
public class GuideModel {
    
    private static final int[] PICS = new int[]{
            R.mipmap.ic_guide_1,
            R.mipmap.ic_guide_2,
            R.mipmap.ic_guide_3,
            R.mipmap.ic_guide_4
    };

    public ArrayList<ImageView> getGuidePage(Context context) {
        ArrayList<ImageView> images = new ArrayList<>();
        // Four pictures give four views in the same order, and each call creates new ones.
        for (int i = 0; i < PICS.length; i++) {
            ImageView image = new ImageView(context);
            image.setBackgroundResource(PICS[i]);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            images.add(image);
        }
        return images;
    }
}
