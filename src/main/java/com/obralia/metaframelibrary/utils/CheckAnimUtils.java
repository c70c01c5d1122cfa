/*
 * Scales a tile to 90% when it is selected and back to 100% when it is unselected, either with a
 * 200 ms animation or at once. Every public name leads to animateCheck or animateUncheck, which
 * both end in scale.
 */
package com.obralia.metaframelibrary.utils;

import android.view.View;

/**
 * The zoom played on a tile when it is selected (shrinks a little) or unselected (back to full
 * size). Each adapter calls it under its own name.
 */
public class CheckAnimUtils {
    /**
     * 0.9 means the selected tile shows at 90% of its width and height.
     */
    private static final float SELECTED_SCALE = 0.9f;

    public static void animateCheck(View view, boolean animate) {
        scale(view, SELECTED_SCALE, animate);
    }

    public static void animateUncheck(View view, boolean animate) {
        scale(view, 1f, animate);
    }

    /**
     * A null view is ignored. Passing animate as false sets the scale at once, which suits binding
     * a recycled tile that must not replay the zoom.
     */
    private static void scale(View view, float to, boolean animate) {
        if (view == null) return;
        if (animate) {
            view.animate().scaleX(to).scaleY(to).setDuration(200).start();
        } else {
            view.setScaleX(to);
            view.setScaleY(to);
        }
    }

    /**
     * zoomIn, playCheckAnim, animateSelect and zoom all behave exactly like animateCheck.
     */
    public static void zoomIn(View view, boolean animate) {
        animateCheck(view, animate);
    }

    public static void playCheckAnim(View view, boolean animate) {
        animateCheck(view, animate);
    }

    public static void animateSelect(View view, boolean animate) {
        animateCheck(view, animate);
    }

    public static void zoom(View view, boolean animate) {
        animateCheck(view, animate);
    }

    /**
     * zoomOut, playUncheckAnim, animateUnselect and disZoom all behave exactly like
     * animateUncheck.
     */
    public static void zoomOut(View view, boolean animate) {
        animateUncheck(view, animate);
    }

    public static void playUncheckAnim(View view, boolean animate) {
        animateUncheck(view, animate);
    }

    public static void animateUnselect(View view, boolean animate) {
        animateUncheck(view, animate);
    }

    public static void disZoom(View view, boolean animate) {
        animateUncheck(view, animate);
    }
}
