/*
 * Shows a progress dialog while a device connects, then swaps the spinner for a success or failure
 * result. startLoading starts the animated icon and posts a timeout on a handler. showResult is
 * called either by the caller or by that timeout with a false outcome. It cancels the pending
 * timeout, stops the animation and shows the result icon and text, and two seconds later it
 * dismisses the dialog and hands the outcome and device info to the registered callback. The
 * callback must be set before that delayed step runs or it is not reached.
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
 * @Description: 连接设备时显示的对话框
 */
public class DeviceConnectingDialog extends BaseDialog {

    private Context mContext;

    /**
     * This field is static, so a value set by startLoading is shared by every instance and kept
     * for later calls; it starts at 35 seconds.
     */
    private static long TIME_OUT_MILLIS = 35 * 1000L;
    private static final long HINT_DELAY = 2 * 1000L;

    private ImageView mContentIcon;
    private ImageView mResultIcon;
    private TextView mTvDescription;

    private Animatable mLoadingDrawable;

    private OnResultCallback mCallback;


    /**
     * Fires when no result has arrived in time and reports a failed connection with no device
     * info.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            showResult(false, null);
        }
    };

    private final Handler mHandler = new Handler();
    private WeakReference<Handler> mHandlerWeakReference = new WeakReference<>(mHandler);


    public DeviceConnectingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public DeviceConnectingDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        mContentIcon = view.findViewById(R.id.iv_dialog_loading_icon);
        mResultIcon = view.findViewById(R.id.iv_dialog_result_icon);
        mTvDescription = view.findViewById(R.id.tv_dialog_loading_description);

        mContentIcon.setImageDrawable(mContext.getDrawable(R.drawable.anim_loading));

        setContentView(view);
    }

    public DeviceConnectingDialog startLoading(int level) {
        // Level 3 gives 47 s, level 2 gives 73 s and level 1 gives 40 s; any other level leaves
        // the previous timeout, which is 35 s if none was set.
        if (level == 3) {
            TIME_OUT_MILLIS = 47 * 1000L;
        } else if (level == 2) {
            TIME_OUT_MILLIS = 73 * 1000L;
        } else if (level == 1) {
            TIME_OUT_MILLIS = 40 * 1000L;
        }
        if (mContentIcon != null) {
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

    public void showResult(final boolean isConnected, final SmartDeviceInfo connectDeviceInfo) {
        Handler handler = mHandlerWeakReference.get();
        if (handler != null) {
            // Cancelling the timeout first stops a late timeout from reporting failure again after
            // a real result.
            handler.removeCallbacks(mTimeOutRunnable);
        }

        if (mLoadingDrawable != null && (mLoadingDrawable instanceof Animatable)) {
            mLoadingDrawable.stop();
        }

        // INVISIBLE rather than GONE keeps the layout size unchanged while the result icon is
        // shown.
        mContentIcon.setVisibility(View.INVISIBLE);

        if (isConnected) {
            mResultIcon.setImageResource(R.drawable.svg_success);
            mTvDescription.setText(mContext.getResources().getString(R.string.success));
        } else {
            mResultIcon.setImageResource(R.drawable.svg_failure);
            mTvDescription.setText(mContext.getResources().getString(R.string.connect_fail));
        }

        // The result stays visible for HINT_DELAY, two seconds, before the dialog closes and the
        // callback fires with the same outcome and device info.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    if (mCallback != null) {
                        mCallback.onResult(isConnected, connectDeviceInfo);
                    }
                }
            }, HINT_DELAY);
        }
    }


    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }

    public interface OnResultCallback {
        void onResult(boolean isSuccess, SmartDeviceInfo deviceInfo);
    }


}
