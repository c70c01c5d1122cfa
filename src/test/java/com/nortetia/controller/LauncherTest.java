/*
 * Starts the app from its launcher intent as the platform resolves it, then builds each activity
 * the current one starts until none is left, printing the visible text of every screen. The test
 * launches twice against a local display API stub. First start lands on LegalActivity, accepting
 * starts home, and a second launch goes straight to HomeActivity, so the acceptance persists
 * between launches.
 */
package com.nortetia.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.legal.LegalActivity;
import com.nortetia.controller.stub.DisplayApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher as Android would and prints what each screen shows
 * (the README's start command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Launches the launcher activity, follows the screens it opens and returns the last one. */
    static Activity launch() throws Exception {
        // Scoped to this package so only the app's own launcher activity resolves.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first matching activity is used.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        print(activity);
        Intent next;
        // getNextStartedActivity consumes each recorded start, so the loop ends at the first
        // screen that started nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Each started intent is built into a new activity with that same intent.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            print(activity);
        }
        return activity;
    }

    static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        // Text is collected from the whole window's decor view, not just the content view.
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not visible hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text add nothing to the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void firstStartShowsTermsThenAcceptOpensHome() throws Exception {
        // The display API the app is set to (assets/config_pr.properties), for home's start-up checks.
        DisplayApiStub displayApi = new DisplayApiStub();
        // Started before launching and stopped in finally, so the port is released even when an
        // assertion fails.
        displayApi.start(18080);
        try {
            firstStart();
        } finally {
            displayApi.stop();
        }
    }

    private void firstStart() throws Exception {
        Activity legal = launch();
        assertEquals(LegalActivity.class, legal.getClass());
        // Accept starts home and finishes the legal screen.
        legal.findViewById(R.id.legal_tv_accept).performClick();
        Intent home = shadowOf(legal).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(legal.isFinishing());
        // A fresh launch must now skip the terms and end on home.
        assertEquals(HomeActivity.class, launch().getClass());
    }
}
