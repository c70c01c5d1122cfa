/*
 * Provides a three-way touch-mode selector (dpad, normal, mouse) as a RelativeLayout: the
 * constructor inflates a layout, finds one clickable frame and one icon per mode, applies the XML
 * attributes to the icons, and then attaches click listeners. A tap on a frame calls the matching
 * onViewClick method, highlights that frame's icon through image levels and logs a statistics
 * event. Callers pick which frames appear by calling initUI to hide all of them and then
 * initModeVisibility for the ones they want. mCurrMode is set only through setCurrMode, and clicks
 * do not change it.
 */
package com.nortetia.controller.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.statistics.StatisticsManager;

public class TouchModeView extends RelativeLayout {
    private static final String TAG = TouchModeView.class.getSimpleName();

    public static final int MODE_DPAD = 0;
    public static final int MODE_NORMAL = 1;
    public static final int MODE_MOUSE = 2;

    private ImageView mIvModeDpad;
    private ImageView mIvModeNormal;
    private ImageView mIvModeMouse;
    private FrameLayout mFlModeDpad;
    private FrameLayout mFlModeNormal;
    private FrameLayout mFlModeMouse;

    /**
     * The listeners call this without a null check, so setOnViewClick must be called before any
     * frame can be tapped.
     */
    private onViewClick mClick;

    /**
     * Only setCurrMode and getCurrMode touch this value; setCurrModeSrc and the click handlers
     * change the icons but not this field.
     */
    private int mCurrMode;

    public int getCurrMode() {
        return mCurrMode;
    }

    public void setCurrMode(int currMode) {
        mCurrMode = currMode;
    }

    public void setOnViewClick(onViewClick click) {
        mClick = click;
    }

    public TouchModeView(Context context) {
        this(context, null);
    }

    public TouchModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before initView, because findViewById only finds children that have
        // already been added to this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_controller_mode, this);
        initView();

        // Only attributes actually present are walked (getIndexCount/getIndex), so any attribute
        // left out of the XML keeps the icon's layout default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchModeView, defStyleAttr, 0);
        int length = a.getIndexCount();
        for (int i = 0; i < length; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.TouchModeView_dpad_src:
                    mIvModeDpad.setBackgroundResource(a.getResourceId(attr, 0));
                    break;
                case R.styleable.TouchModeView_normal_src:
                    mIvModeNormal.setBackgroundResource(a.getResourceId(attr, 0));
                    break;
                case R.styleable.TouchModeView_mouse_src:
                    mIvModeMouse.setBackgroundResource(a.getResourceId(attr, 0));
                    break;
                case R.styleable.TouchModeView_dpad_shown:
                    // A false value makes the icon INVISIBLE rather than GONE, so the icon still
                    // takes up its space in the frame.
                    mIvModeDpad.setVisibility(a.getBoolean(attr, false) ? (View.VISIBLE) : (View.INVISIBLE));
                    break;
                case R.styleable.TouchModeView_normal_shown:
                    mIvModeNormal.setVisibility(a.getBoolean(attr, false) ? (View.VISIBLE) : (View.INVISIBLE));
                    break;
                case R.styleable.TouchModeView_mouse_shown:
                    mIvModeMouse.setVisibility(a.getBoolean(attr, false) ? (View.VISIBLE) : (View.INVISIBLE));
                    break;
            }
        }
        // The TypedArray is returned to the framework here and must not be read after this line.
        a.recycle();

        mFlModeNormal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the icon highlight and the statistics event for the
                // same tap.
                mClick.normalModeClick();
                setCurrModeSrc(MODE_NORMAL);
                StatisticsManager.getInstance().logEvent("remote",
                        "touch_mode_click", 1, StatisticsManager.Priority.LEVEL_1);
            }
        });

        mFlModeDpad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.dpadModeClick();
                setCurrModeSrc(MODE_DPAD);
                StatisticsManager.getInstance().logEvent("remote",
                        "dpad_mode_click", 1, StatisticsManager.Priority.LEVEL_1);
            }
        });

        mFlModeMouse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.mouseModeClick();
                setCurrModeSrc(MODE_MOUSE);
                StatisticsManager.getInstance().logEvent("remote",
                        "mouse_mode_click", 1, StatisticsManager.Priority.LEVEL_1);
            }
        });
    }

    /**
     * Values other than the three MODE_ constants reach the default branch and change nothing.
     */
    private void setModeVisibility(int mode, int visibility) {
        switch (mode) {
            case MODE_DPAD:
                mFlModeDpad.setVisibility(visibility);
                break;
            case MODE_NORMAL:
                mFlModeNormal.setVisibility(visibility);
                break;
            case MODE_MOUSE:
                mFlModeMouse.setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    /**
     * Frames are only ever made visible here, never hidden; for example, initUI() followed by
     * initModeVisibility(MODE_DPAD, MODE_MOUSE) leaves the normal frame GONE.
     */
    public void initModeVisibility(int... modes) {
        for (int mod : modes) {
            setModeVisibility(mod, View.VISIBLE);
        }
    }

    public void initUI() {
        int[] mode = {MODE_DPAD, MODE_NORMAL, MODE_MOUSE};
        for (int i : mode) {
            // GONE takes every frame out of layout, so nothing appears until initModeVisibility
            // restores some frames.
            setModeVisibility(i, View.GONE);
        }
    }

    // Image level 1 marks the selected mode's icon, level 0 the others.
    public void setCurrModeSrc(int mode) {
        MLog.d(TAG, "setCurrModeSrc() " + mode);
        // Each case sets all three levels so that exactly one icon is at level 1; for example,
        // MODE_MOUSE gives dpad 0, normal 0 and mouse 1, while an unknown mode leaves the previous
        // levels in place.
        switch (mode) {
            case MODE_DPAD:
                mIvModeDpad.setImageLevel(1);
                mIvModeNormal.setImageLevel(0);
                mIvModeMouse.setImageLevel(0);
                break;
            case MODE_NORMAL:
                mIvModeDpad.setImageLevel(0);
                mIvModeNormal.setImageLevel(1);
                mIvModeMouse.setImageLevel(0);
                break;
            case MODE_MOUSE:
                mIvModeDpad.setImageLevel(0);
                mIvModeNormal.setImageLevel(0);
                mIvModeMouse.setImageLevel(1);
                break;
            default:
                break;
        }
    }

    /**
     * The ImageViews hold the icons, and the FrameLayouts (ids rl_*) are the tap targets that wrap
     * them.
     */
    private void initView() {
        mIvModeDpad = findViewById(R.id.iv_dpad);
        mIvModeNormal = findViewById(R.id.iv_normal);
        mIvModeMouse = findViewById(R.id.iv_mouse);

        mFlModeDpad = findViewById(R.id.rl_dpad);
        mFlModeNormal = findViewById(R.id.rl_normal);
        mFlModeMouse = findViewById(R.id.rl_mouse);
    }

    /**
     * Each method is called by the click listener of the matching frame.
     */
    public interface onViewClick {
        void normalModeClick();

        void mouseModeClick();

        void dpadModeClick();
    }
}
