/*
 * Infers soft keyboard show and hide from changes in the visible window height of a root view. The
 * constructor registers a global layout listener that compares each new visible-frame height with
 * the last recorded one. When the height drops or grows by more than 200 pixels, it calls the
 * OnSoftKeyBoardChangeListener with the difference. removeOnGlobalLayoutListener detaches the
 * layout listener so no more callbacks arrive.
 */
package com.nortetia.controller;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nortetia.controller.base.log.MLog;

public class SoftKeyBoardListener {
    private static final String TAG = "SoftKeyBoardListener";
    private View rootView;//activity的根视图
    /**
     * 0 means no baseline has been measured yet. After that it holds the height at the last
     * reported show or hide.
     */
    private int rootViewVisibleHeight;//纪录根视图的显示高度
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public SoftKeyBoardListener(View rootView) {

        //获取activity的根视图
        this.rootView = rootView;
        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        mOnGlobalLayoutListener =new  ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The visible display frame excludes areas covered by system windows, so its
                // height shrinks when the keyboard opens.
                Rect r = new Rect();
                //获取当前根视图在屏幕上显示的大小
                SoftKeyBoardListener.this.rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                MLog.d(TAG, "height==" + visibleHeight + ",top=" + r.top + ",bottom=" + r.bottom);
                // The first layout pass only records the baseline and reports nothing.
                if (rootViewVisibleHeight == 0) {

                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {

                    return;
                }

                MLog.d(TAG, "rootViewVisibleHeight:" + rootViewVisibleHeight + ",visibleHeight:" + visibleHeight);
                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {

                    if (onSoftKeyBoardChangeListener != null) {
                        MLog.d(TAG, "keyBoardShow");
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // Updated even when no listener is set, so the next comparison is made against
                    // the keyboard-open height.
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                else if (visibleHeight - rootViewVisibleHeight > 200) {

                    //根视图显示高度变大超过200，可以看作软键盘隐藏了
                    if (onSoftKeyBoardChangeListener != null) {
                        MLog.d(TAG, "keyBoardHide");
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        };
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }


    public void removeOnGlobalLayoutListener() {
        if (mOnGlobalLayoutListener != null && rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);

        }

    }

    /**
     * 设置键盘显示状态监听
     */
    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {

        // May be null. The layout handler checks for null, so heights keep being tracked with no
        // listener set.
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * 键盘状态
     */
    public interface OnSoftKeyBoardChangeListener {

        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
