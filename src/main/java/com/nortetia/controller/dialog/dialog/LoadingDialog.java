/*
 * Shows a spinner-only dialog that closes itself one second after startLoading. startLoading
 * starts the animated icon and posts a one-second timeout whose runnable calls dismissLoading.
 * Calling dismissLoading earlier removes that pending timeout, stops the animation and dismisses
 * the dialog, so both paths end the same way.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import java.lang.ref.WeakReference;

/**
 * @Description:显示loading加载效果，1秒之后会自动消失。可通过dismiss主动停止。
 */
public class LoadingDialog extends BaseDialog {

    private Context mContext;

    /**
     * One second; unlike the connecting dialog, this value is fixed.
     */
    private static final long TIME_OUT_MILLIS = 1000L;

    private ImageView mContentIcon;
    private TextView mTvDescription;

    private Animatable mLoadingDrawable;

    private OnResultCallback mCallback;


    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    private final Handler mHandler = new Handler();
    private WeakReference<Handler> mHandlerWeakReference = new WeakReference<>(mHandler);


    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public LoadingDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        mContentIcon = view.findViewById(R.id.iv_dialog_loading_icon);
        mTvDescription = view.findViewById(R.id.tv_dialog_loading_description);
        // The description row is removed from the layout so that only the icon is shown.
        mTvDescription.setVisibility(View.GONE);

        mContentIcon.setImageDrawable(mContext.getDrawable(R.drawable.anim_loading));

        setContentView(view);
    }

    /**
     * Returns the dialog for chaining. Calling it more than once posts the same runnable again,
     * and the single removeCallbacks in dismissLoading clears every posted copy.
     */
    public LoadingDialog startLoading() {
        if (mContentIcon != null) {
            // The cast relies on the drawable set in init being animatable.
            mLoadingDrawable = (Animatable) mContentIcon.getDrawable();
            if ((mLoadingDrawable != null) && (mLoadingDrawable instanceof Animatable)) {
                mLoadingDrawable.start();
            }
        }

        Handler handler = mHandlerWeakReference.get();
        if (handler != null) {
            handler.postDelayed(mTimeOutRunnable, TIME_OUT_MILLIS);
        }
        return this;
    }

    public void dismissLoading() {
        Handler handler = mHandlerWeakReference.get();
        if (handler != null) {
            handler.removeCallbacks(mTimeOutRunnable);
        }

        if (mLoadingDrawable != null && (mLoadingDrawable instanceof Animatable)) {
            mLoadingDrawable.stop();
        }
        // Reached both from the timeout and from direct calls.
        dismiss();
    }


    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }

    public interface OnResultCallback {
        void onResult(boolean isSuccess, SmartDeviceInfo deviceInfo);
    }


}
