// Stand-in for NewbieGuide's Controller (com.github.huburt-Hu:NewbieGuide 2.x, not served): shows the guide
// pages one after another in a dimmed layer over the activity's content; without alwaysShow a label is shown once.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private FrameLayout layer;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (!builder.alwaysShow && sp.getInt(builder.label, 0) > 0) {
            return;
        }
        sp.edit().putInt(builder.label, sp.getInt(builder.label, 0) + 1).apply();
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        layer = new FrameLayout(builder.activity);
        layer.setBackgroundColor(Color.parseColor("#B3000000"));
        layer.setClickable(true);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    public boolean isShowing() {
        return layer != null && layer.getParent() != null;
    }

    public void showPage(int position) {
        if (position >= builder.guidePages.size()) {
            remove();
            return;
        }
        current = position;
        final GuidePage page = builder.guidePages.get(position);
        // Highlights added to a GuidePage are never drawn here. NewbieGuide cuts each highlighted
        // view out of the dimmed layer.
        layer.removeAllViews();
        View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layer, false);
        layer.addView(view);
        for (int id : page.getClickToDismissIds()) {
            View next = view.findViewById(id);
            if (next != null) {
                next.setOnClickListener(v -> showPage(current + 1));
            }
        }
        layer.setOnClickListener(page.isEverywhereCancelable() ? v -> showPage(current + 1) : null);
        if (page.getEnterAnimation() != null) {
            view.startAnimation(page.getEnterAnimation());
        }
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(position);
        }
    }

    public void remove() {
        if (layer == null || layer.getParent() == null) {
            return;
        }
        ((ViewGroup) layer.getParent()).removeView(layer);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
