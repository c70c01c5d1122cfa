/*
 * Abstract base activity that applies a fixed screen orientation, inflates the layout a subclass
 * names through getLayout and binds ButterKnife views during onCreate. The resumed flag is true
 * only between onResume and onPause, and release runs after onDestroy. Dialog cancel and dismiss
 * callbacks and Handler message handling are empty defaults that subclasses may override.
 */
package com.weldelia.security.uispecification;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

public abstract class BaseButterKnifeActivity extends AppCompatActivity implements Handler.Callback, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    protected String tag = this.getClass().getSimpleName();

    protected boolean active = true;

    /**
     * 表示Activity是否已经调用onResume使用
     */
    public boolean resumed = false;

    private long startTime;

    static {
        // Runs once when the class loads, enabling AppCompat vector drawables from resources
        // before any subclass inflates its views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        startTime = System.currentTimeMillis();

        // Any exception from applying the orientation is printed and ignored, so creation still
        // proceeds.
        try {
            setRequestedOrientation(getOrientation());
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onCreate(savedInstanceState);

        initContentView();

        // Binding must come after initContentView, because ButterKnife looks up views that only
        // exist once the content view is set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports the message as unhandled, so a Handler using this callback goes
        // on to its own handleMessage.
        return false;
    }

    public void initContentView() {
        setContentView(getLayout());
    }

    protected abstract int getLayout();

    /**
     * Defaults to portrait. Overrides choose another orientation, which onCreate requests before
     * calling super.onCreate.
     */
    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Empty hook called after super.onDestroy. Overrides that keep it synchronized lock on the
     * activity instance.
     */
    public synchronized void release() {

    }
}
