/*
 * Shows a connecting state with an animated loading icon, then replaces it with a success or
 * failure icon and message. startLoading starts the animation and schedules a timeout that reports
 * failure through showResult if no result comes first. showResult cancels that timeout and shows
 * the outcome; two seconds later it hides the view and passes the outcome to the registered
 * callback.
 */
package com.nortetia.controller.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.module.search.SmartDeviceInfo;

/**
 * @desc {描述连接中的界面}
 */

public class ConnectingView extends FrameLayout {

    /**
     * The timeout starts at 35 s. Because it is static and startLoading overwrites it only for
     * indices 1 to 3, any other index reuses the value left by the last call on any instance.
     */
    private static long TIME_OUT_MILLIS = 35 * 1000;
    private static final long HINT_DELAY = 2 * 1000;

    /**
     * Reports a failure with null device info, which then takes the same delayed
     * dismiss-and-callback path as a real result.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            showResult(false, null);
        }
    };

    private Animatable mLoadingDrawable;
    private Context mContext;
    private ImageView mContentIcon;
    private ImageView mResultIcon;
    private TextView mTvDescription;



    public ConnectingView(Context context) {
        this(context, null);
    }

    public ConnectingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.view_connecting, null);
        mContentIcon = (ImageView) layout.findViewById(R.id.iv_loading_icon);
        mResultIcon = (ImageView) layout.findViewById(R.id.iv_result_icon);
        mTvDescription = (TextView) layout.findViewById(R.id.tv_loading_description);
        // Set once here; startLoading later reads it back as an Animatable to start it.
        mContentIcon.setImageDrawable(mContext.getDrawable(R.drawable.anim_loading));
        addView(layout);
    }

    /**
     * Picks the timeout from searchIndex (3 gives 47 s, 2 gives 73 s, 1 gives 40 s), resets the
     * view to its loading state and returns itself so calls can be chained.
     */
    public ConnectingView startLoading(int searchIndex) {
        if(searchIndex==3){
            TIME_OUT_MILLIS=47000L;
        }else if(searchIndex==2){
            TIME_OUT_MILLIS=73000L;
        }else if(searchIndex==1){
            TIME_OUT_MILLIS=40000L;
        }
        mResultIcon.setVisibility(INVISIBLE);
        mContentIcon.setVisibility(VISIBLE);
        mTvDescription.setText(mContext.getResources().getString(R.string.connecting));
        if (mContentIcon != null) {
            mLoadingDrawable = (Animatable) mContentIcon.getDrawable();
            if(mLoadingDrawable != null && mLoadingDrawable instanceof Animatable) {
                mLoadingDrawable.start();
            }
        }
        // Each call posts the same Runnable object, and showResult's removeCallbacks drops every
        // pending post of it.
        postDelayed(mTimeOutRunnable, TIME_OUT_MILLIS);
        setVisibility(VISIBLE);
        return this;
    }

    /**
     * Called either with the real outcome or by the timeout with false and null.
     */
    public void showResult(boolean isConnected, SmartDeviceInfo connectDeviceInfo) {
        removeCallbacks(mTimeOutRunnable);
        if(mLoadingDrawable != null && mLoadingDrawable instanceof Animatable) {
            mLoadingDrawable.stop();
        }
        mContentIcon.setVisibility(INVISIBLE);
        mResultIcon.setVisibility(VISIBLE);
        if(isConnected) {
            mResultIcon.setImageResource(R.drawable.svg_success);
            mTvDescription.setText(mContext.getResources().getString(R.string.success));
        } else {
            mResultIcon.setImageResource(R.drawable.svg_failure);
            mTvDescription.setText(mContext.getResources().getString(R.string.connect_fail));
        }
        // The result stays visible for HINT_DELAY (2 s); the callback fires only after the view is
        // hidden.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if(mCallback != null) {
                    mCallback.onResult(isConnected, connectDeviceInfo);
                }
            }
        }, HINT_DELAY);
    }

    private void dismiss() {
        setVisibility(GONE);
    }

    /**
     * Turns false once the delayed dismiss has run.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    private OnResultCallback mCallback;

    public void setOnResultCallback(OnResultCallback callback) {
        this.mCallback = callback;
    }

    public interface OnResultCallback {
        void onResult(boolean isSuccess, SmartDeviceInfo connectDeviceInfo);
    }

}
