/*
 * Wraps an Animatable so that starting it also posts two delayed callbacks on a Handler. One fires
 * the animator-terminal callback after the given duration, and the other fires the timeout
 * callback after a fixed 35-second limit. stop() halts the drawable and removes both pending
 * runnables, so neither callback fires after stop. The runnables read the callback fields only
 * when they run, so a callback set after start() still takes effect if it is set before the delay
 * elapses.
 */
package com.nortetia.controller.module.search.connect.discovery.wrapper;

import android.graphics.drawable.Animatable;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class DiscoverAnimatorWrapper {
    private Animatable mDrawable;
    private int mDuration;
    private AnimatorCallBack mCallBack;
    private TimeOutCallback mTimeOutCallback;
    private WeakReference<Handler> mHandlerWeakReference;
    // Held here too: a Handler held only weakly can be collected before start() posts the callbacks.
    private final Handler mHandler = new Handler();
    public DiscoverAnimatorWrapper(Animatable drawable, int duration) {
        mDrawable = drawable;
        mDuration = duration;
        // The no-arg Handler binds to the looper of the constructing thread, so both callbacks run
        // on that thread.
        mHandlerWeakReference = new WeakReference<>(mHandler);
    }

    public void start() {
        if (mDrawable != null && mDrawable instanceof Animatable) {
            Animatable animatable = (Animatable)mDrawable;
            animatable.start();
            // onAnimatorStart runs synchronously on the calling thread, right after the drawable
            // starts and before either delay is posted.
            if (mCallBack != null) {
                mCallBack.onAnimatorStart();
            }

            Handler handler = mHandlerWeakReference.get();
            if (handler != null) {
                // postDelayed counts in milliseconds, so a duration of 3000 fires
                // onAnimatorTerminal 3 s later. This follows the timer, not the drawable's real
                // end, so a shorter or longer animation does not move it.
                handler.postDelayed(mAnimationDoneRunnable, mDuration);
                // Each start() posts a new pair of messages. Calling start twice without stop
                // queues two of each, so each callback can fire twice.
                handler.postDelayed(mTimeOutRunnable, TIME_OUT_MILLIONS);
            }
        }
    }

    public void stop() {
        if (mDrawable != null && mDrawable instanceof Animatable) {
            Animatable animatable = (Animatable)mDrawable;
            animatable.stop();

            //移除handler的callback
            Handler handler = mHandlerWeakReference.get();
            if (handler != null) {
                // removeCallbacks drops every pending post of that runnable, including duplicates
                // queued by repeated start() calls.
                handler.removeCallbacks(mAnimationDoneRunnable);
                handler.removeCallbacks(mTimeOutRunnable);
            }
        }
    }

    public void setAnimatorCallBack(AnimatorCallBack callBack) {
        mCallBack = callBack;
    }

    public void setTimeOutCallback(TimeOutCallback callback) {
        this.mTimeOutCallback = callback;
    }

    /**
     * mCallBack is read when the runnable runs, so clearing it with setAnimatorCallBack(null)
     * before the delay silences the terminal callback without calling stop().
     */
    private Runnable mAnimationDoneRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCallBack != null) {
                mCallBack.onAnimatorTerminal();
            }
        }
    };
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mTimeOutCallback) {
                mTimeOutCallback.onTimeOut();
            }
        }
    };
    /**
     * 35 * 1000L is computed in long and gives 35000 ms, the delay start() uses for the timeout
     * post.
     */
    private static final long TIME_OUT_MILLIONS = 35 * 1000L;
    public interface AnimatorCallBack {
        //动画开始播放回调
        void onAnimatorStart();
        //动画结束回调
        void onAnimatorTerminal();
    }

    public interface TimeOutCallback {
        //搜索时间限制，35秒,没有搜索到的话，执行onTimeout方法
        public void onTimeOut();
    }
}
