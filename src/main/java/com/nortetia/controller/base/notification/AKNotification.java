/*
 * Wraps a view that is shown as a floating window and can be removed automatically after a delay.
 * makeNotification builds an instance and lets an INotification view initialize itself. show hands
 * the instance to the AKNotificationManager singleton, which adds the view to the window.
 * cancelDelay posts a message on a main-looper handler, whose callback calls cancel if the view is
 * still attached. cancel drops any pending removal, asks the manager to remove the window and lets
 * an INotification view release itself.
 */
package com.nortetia.controller.base.notification;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.ui.UIHandler;

/*
*系统来电通知类
*/
public class AKNotification {
    private static final String TAG = "AKNotification";
    /**
     * The what code of the delayed removal message posted by cancelDelay and matched in mCallback.
     */
    private static final int MESSAGE_REMOVE_VIEW = 1;
    /**
     * Delays in milliseconds for cancelDelay: 20000 is the long option, and 5000 is the default
     * held in mDuration.
     */
    public static final int DURATION_LONG = 20000;
    public static final int DEFAULT_DURATION = 5000;

    private Application mApplication;
    private Handler mMainHandler;
    private NotificationType mType;
    private WindowManager.LayoutParams mParams;

    private int mDuration = DEFAULT_DURATION;
    private View mView;

    // 定义回调函数，处理延时移除消息，不拦截Msg
    private Handler.Callback mCallback = new Handler.Callback() {

        // Returning false lets the handler's own handleMessage run as well. The isShowing check
        // skips cancel when the view has already been removed.
        @Override
        public boolean handleMessage(Message msg) {

            // 如果当前msg辨识符为 MESSAGE_REMOVE_VIEW 则清空相应的Notification
            if (msg.what == MESSAGE_REMOVE_VIEW && isShowing()) {
                cancel();
            }

            return false;
        }

    };

    private AKNotification(Application app) {
        mApplication = app;
        // The handler is bound to the main looper, so the delayed removal always runs on the UI
        // thread, even when cancelDelay is called from another thread.
        mMainHandler = new UIHandler(Looper.getMainLooper(), mCallback);
    }

    public static AKNotification makeNotification(Application app, View view,NotificationType type) {
        AKNotification notification = new AKNotification(app);
        notification.mView = view;
        notification.mType = type;
        //每个notification初始化一次
        if (view != null && view instanceof INotification) {
            ((INotification) view).initNotification();
        }
        return notification;
    }

    public synchronized void show() {
        // The manager adds the view only if it is not already attached, so repeated show calls do
        // not add it twice.
        AKNotificationManager.getInstance().add(this);
    }

    public synchronized boolean isShowing() {
        // A view counts as showing only while it has a parent; once the window manager removes it,
        // the parent is null and this returns false.
        return mView != null && mView.getParent() != null && mApplication != null;
    }

    public synchronized void cancel() {
        // Pending removals are cleared first, so an earlier cancelDelay cannot fire later.
        mMainHandler.removeMessages(MESSAGE_REMOVE_VIEW);
        AKNotificationManager.getInstance().clearNotification(this);

        //定义一个接口每个notification释放掉
        if (mView != null && mView instanceof INotification) {
            ((INotification) mView).releaseNotification();
        }
    }
    /**
     * Uses mDuration, which is 5000 ms unless setDuration has changed it.
     */
    public synchronized void cancelDelay() {
        cancelDelay(mDuration);
    }
    public synchronized void cancelDelay(int delay) {
        mMainHandler.removeMessages(MESSAGE_REMOVE_VIEW);
        // Negative delays clamp to 0, so -300 becomes 0 and the removal is posted for the next
        // loop pass. Each call replaces any earlier pending removal, so the last delay given wins.
        if (delay < 0) {
            delay = 0;
        }
        MLog.i(TAG,"----cancelDelay---- delay = " + delay);
        mMainHandler.sendEmptyMessageDelayed(MESSAGE_REMOVE_VIEW, delay);
    }

    /**
     * Leaves the notification on screen until cancel or a new cancelDelay is called.
     */
    public synchronized void removeCancelMessage(){
        MLog.i(TAG,"----removeCancelMessage----");
        mMainHandler.removeMessages(MESSAGE_REMOVE_VIEW);
    }

    /**
     * Removes every window the manager is tracking.
     */
    public static void cancelAll() {
        AKNotificationManager.getInstance().clearAllNotification();
    }

    public Context getmApplication() {
        return mApplication;
    }

    public synchronized void setView(View mView) {
        this.mView = mView;
    }

    public synchronized View getView() {
        return mView;
    }

    public synchronized void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public synchronized int getDuration() {
        return mDuration;
    }

    public synchronized void setmParams(WindowManager.LayoutParams mParams) {
        this.mParams = mParams;
    }

    public synchronized WindowManager.LayoutParams getmParams() {
        return mParams;
    }

    public synchronized void setmType(NotificationType mType) {
        this.mType = mType;
    }

    public synchronized NotificationType getmType() {
        return mType;
    }
}
