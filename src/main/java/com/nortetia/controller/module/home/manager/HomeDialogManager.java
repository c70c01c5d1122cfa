/*
 * Queues dialogs by name and shows them one at a time on the thread whose Looper was current when
 * init ran. addDialog stores a dialog and posts a show message, and the handler takes the oldest
 * queued entry only while no dialog is marked as showing. sendDialogDismissEvent clears that mark
 * and posts another show message, so the next queued dialog appears. Calls made before init, or
 * after release, are dropped because the handler is null.
 */
package com.nortetia.controller.module.home.manager;

import android.os.Handler;
import android.os.Message;

import com.nortetia.controller.dialog.dialog.BaseDialog;

import java.util.LinkedHashMap;

/**
 * 主页对话框管理器
 *
 */
public class HomeDialogManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile HomeDialogManager mInstance;
    private static final int MSG_SHOW_DIALOG = 100;
    private static final int MSG_RESET_DIALOG = 101;
    /**
     * Insertion order makes the first key the oldest entry. Adding a name that is already queued
     * replaces its dialog but keeps its place.
     */
    private LinkedHashMap<String, BaseDialog> mDialogQueue = new LinkedHashMap<>();
    private Handler mHandler;
    private BaseDialog mCurrentDialog;
    /**
     * True from the moment a dialog is taken from the queue until the next dismiss event is
     * handled.
     */
    private boolean mIsDialogShow = false;


    public static HomeDialogManager getInstance() {

        if (mInstance == null) {
            synchronized (HomeDialogManager.class) {
                if (mInstance == null) {
                    mInstance = new HomeDialogManager();
                }
            }
        }

        return mInstance;
    }

    public void init() {
        if (mHandler == null) {
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SHOW_DIALOG:
                            // Example: A and B are added back to back. The first message shows A;
                            // the second finds the flag set and leaves B queued until A's dismiss
                            // event.
                            if (mDialogQueue != null
                                    && mDialogQueue.size() > 0 && !mIsDialogShow) {
                                mIsDialogShow = true;
                                Object[] key = mDialogQueue.keySet().toArray();
                                mCurrentDialog = mDialogQueue.remove(key[0]);
                                mCurrentDialog.show();
                            }
                            break;
                        case MSG_RESET_DIALOG:
                            // Only a pending show is reset, so repeated dismiss events post no
                            // extra show messages.
                            if (mIsDialogShow) {
                                mIsDialogShow = false;
                                showNextDialog();
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 添加对话框到队列
     *
     * @param name   对话框唯一名称
     * @param dialog 对话框
     */
    public void addDialog(String name, BaseDialog dialog) {
        if (mHandler != null) {
            mDialogQueue.put(name, dialog);
            mHandler.obtainMessage(MSG_SHOW_DIALOG).sendToTarget();
        }
    }

    /**
     * 显示下一个对话框
     */
    private void showNextDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_SHOW_DIALOG).sendToTarget();
        }
    }

    /**
     * 对话框消失
     */
    public void sendDialogDismissEvent() {
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_RESET_DIALOG).sendToTarget();
        }
    }

    /**
     * 延时发送
     *
     * @param runnable 待发送的线程
     * @param time     延时时间
     */
    public void postDelay(Runnable runnable, long time) {

        mHandler.postDelayed(runnable, time);
    }

    public void dismissSpecialDialog(String name) {
        if (mDialogQueue != null && mDialogQueue.size() > 0) {
            // Only affects dialogs still waiting in the queue; the one on screen was already
            // removed from the map when it was taken.
            mDialogQueue.remove(name);
        }

        if (mIsDialogShow) {

        }
    }

    public void release() {
        if (mDialogQueue.size() > 0) {
            mDialogQueue.clear();
        }

        if (mHandler != null) {
            // Passing null drops every pending message and posted runnable, including ones from
            // postDelay.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mIsDialogShow = false;
        }
    }
}
