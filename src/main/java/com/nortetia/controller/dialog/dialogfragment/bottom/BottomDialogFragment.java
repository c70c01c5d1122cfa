/*
 * Bottom-anchored dialog fragment built fluently: create stores the FragmentManager, setters pick
 * layout, view binder, dim amount and outside-tap cancelling, and show adds it under a fixed tag.
 * onCreateView inflates the layout and hands it to the ViewListener. onStart sizes the window to
 * full width and content height at the bottom with the chosen dim. onDismiss notifies the dismiss
 * listener. Layout, dim and cancel flag survive recreation through the saved state, while the
 * listeners and manager are plain fields.
 */
package com.nortetia.controller.dialog.dialogfragment.bottom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment that sits at the bottom of the screen and shows the layout it is given; the
 * caller fills the views in {@link ViewListener#bindView(View)}.
 */
public class BottomDialogFragment extends DialogFragment {
    private static final String TAG = "BottomDialogFragment";
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";
    private static final String KEY_DIM_AMOUNT = "bottom_dim_amount";
    private static final String KEY_CANCEL_OUTSIDE = "bottom_cancel_outside";

    private FragmentManager mFragmentManager;
    @LayoutRes
    private int mLayoutRes;
    private ViewListener mViewListener;
    /**
     * Defaults until a setter changes them: 20% dimming behind the sheet and closing on an outside
     * tap.
     */
    private float mDimAmount = 0.2f;
    private boolean mCancelOutside = true;
    private OnDisMissListener mOnDisMissListener;
    /**
     * Set only when the caller invokes setShowTime; show itself records no time, so it stays 0
     * until then.
     */
    private long mShowTime;

    public static BottomDialogFragment create(FragmentManager manager) {
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    public BottomDialogFragment setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialogFragment setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialogFragment setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public BottomDialogFragment setCancelOutside(boolean cancelOutside) {
        mCancelOutside = cancelOutside;
        return this;
    }

    public void setOnDisMissListener(OnDisMissListener listener) {
        mOnDisMissListener = listener;
    }

    public void setShowTime() {
        mShowTime = System.currentTimeMillis();
    }

    public long getShowTime() {
        return mShowTime;
    }

    /**
     * Uses the manager given to create and the fixed TAG, so a FragmentManager can find the
     * fragment by that tag.
     */
    public void show() {
        show(mFragmentManager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // After recreation the saved values win; the current field values serve only as fallbacks
        // for missing keys.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES, mLayoutRes);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM_AMOUNT, mDimAmount);
            mCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE, mCancelOutside);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putFloat(KEY_DIM_AMOUNT, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mCancelOutside);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, so the outside-tap setting can be
        // applied here.
        getDialog().setCanceledOnTouchOutside(mCancelOutside);
        // mLayoutRes must be set before the view is created; its default 0 is not a valid layout
        // to inflate.
        View v = inflater.inflate(mLayoutRes, container, false);
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Applied on every start, once the window exists: full width, content height, anchored
            // at the bottom and dimmed by mDimAmount.
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDisMissListener != null) {
            mOnDisMissListener.dismiss();
        }
    }

    public interface ViewListener {
        void bindView(View v);
    }

    public interface OnDisMissListener {
        void dismiss();
    }
}
