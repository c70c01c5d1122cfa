package com.nortetia.controller.dialog.dialog.netflix;

import android.view.View;

import com.nortetia.controller.ui.HomePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the Netflix guide; the pages have no titles.
 */
public class NetflixGuideAdapter extends HomePagerAdapter {
    public NetflixGuideAdapter(ArrayList<View> views) {
        super(views, null);
    }
}
