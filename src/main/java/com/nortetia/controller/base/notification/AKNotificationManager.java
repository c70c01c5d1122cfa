/*
 * Singleton that puts notification views into floating windows and tracks which ones are on
 * screen. add checks the context and whether the view is attached; addNotificationToWindow then
 * builds layout params once per notification, adds the view through the WindowManager and records
 * the notification in a list. clearNotification and clearAllNotification act only on listed
 * notifications and remove a view only while it is still attached. Window params depend on
 * NotificationType. The WindowManager is looked up once and then cached statically for all
 * notifications.
 */
package com.nortetia.controller.base.notification;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;

import java.util.ArrayList;

/**
 * 来电通知管理类
 *
 */
public class AKNotificationManager {
    private static final String TAG = "AKNotificationManager";

    /**
     * Holds the notifications currently added to the window. An entry joins only after addView
     * returns and leaves when it is cleared.
     */
    private ArrayList<AKNotification> mNotiList = new ArrayList<AKNotification>();
    /**
     * Looked up from the first notification's context and reused for every later one.
     */
    private static WindowManager mWindowManager;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and Java class
     * initialization makes that creation thread-safe.
     */
    private static final class AKNotificationManagerHolder{
        private static final AKNotificationManager INSTANCE = new AKNotificationManager();
    }

    public static final AKNotificationManager getInstance(){
        return AKNotificationManagerHolder.INSTANCE;
    }
    private AKNotificationManager(){

    }

    /**
     * Called from AKNotification.show; a null argument is only logged.
     */
    void add(AKNotification notification) {
        if (notification == null) {
            MLog.e(TAG,"-func--add--- notification is null!");
            return;
        }
        displayNotification(notification);
    }

    void clearNotification(AKNotification notification) {
        // Only tracked notifications are removed, so cancelling one that was never displayed or
        // was already cleared leaves the window alone.
        if (mNotiList.contains(notification)) {
            mNotiList.remove(notification);
            removeNotification(notification);
        }
    }

    boolean containsNotification(AKNotification notification){
        return mNotiList != null && mNotiList.contains(notification);
    }

    void clearAllNotification() {
        // Views are removed first and the list is cleared afterwards, because removing ArrayList
        // entries inside a for-each loop throws ConcurrentModificationException.
        for (AKNotification notification:mNotiList){
            removeNotification(notification);
        }
        mNotiList.clear();
    }

    private void displayNotification(AKNotification notification) {

        Context context = notification.getmApplication();
        if (context == null) {
            MLog.e(TAG,"-func--displayNotification--- application context is null!");
            return;
        }

        // Already attached views are skipped, so calling show again has no effect while the view
        // is on screen.
        if(!notification.isShowing()) {
            addNotificationToWindow(notification);
        }
    }

    private void removeNotification(AKNotification notification){
        // The guard keeps removeView away from views that are not attached, which WindowManager
        // rejects with an exception.
        if (notification.isShowing()) {
            MLog.i(TAG,"-func--removeNotification--- remove the notification!");
            getWindowManager(notification.getmApplication()).removeView(notification.getView());
        }
    }

    private void addNotificationToWindow(AKNotification notification) {
        View view = notification.getView();
        Context context = notification.getmApplication();
        if (view == null || context == null) {
            MLog.e(TAG,"-func--addNotificationToWindow--- view or context is null!");
            return;
        }
        if (notification.isShowing()) {
            MLog.i(TAG, "-func--addNotificationToWindow--- notification is show!");
            return;
        }
        WindowManager manager = getWindowManager(notification.getmApplication());
        // The params must exist before addView, because getmParams is passed straight to it.
        setWindowParams(notification);
        manager.addView(view, notification.getmParams());
        MLog.i(TAG, "-func--addNotificationToWindow--- notification add to window!");

        // The notification is recorded only after addView returns, so if addView throws it is
        // never tracked.
        mNotiList.add(notification);
    }

    private void setWindowParams(AKNotification notification){
        // Params are built only once. A value set earlier through setmParams, or left from an
        // earlier show, is used unchanged.
        if (notification.getmParams() != null){
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // Screen width in pixels from the default display, used by several types to make the
        // window span the screen.
        int width = getWindowManager(notification.getmApplication()).getDefaultDisplay().getWidth();
        // Defaults are a wrap-content window at the top-left corner, of phone type, with
        // FLAG_NOT_TOUCH_MODAL so touches outside the window reach the windows behind it.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;

        // getmType must not be null here, because switching on a null enum throws
        // NullPointerException.
        switch (notification.getmType()){
            // Full-call type: screen width and full height, with the status and navigation bars
            // hidden.
            case CALL_NOTIFICATION_FULL_TYPE:
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
                params.width = width;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                break;

            // Half-call type: a full-height strip 180 pixels wide, pinned to the right edge, with
            // a slide animation style.
            case CALL_NOTIFICATION_HALF_TYPE:
                params.windowAnimations = R.style.WindowAnimationLeftInRightOut;
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.width = 180;
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                break;

            // SMS type: a system alert window spanning the screen width, with wrap-content height
            // at the top.
            case SMS_NOTIFICATION_TYPE:
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                params.width = width;
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                break;
            case NAVIGATION_NOTIFICATION_TYPE:
                // FLAG_NOT_FOCUSABLE means this window never takes key input, so the app
                // underneath keeps focus.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                params.width = width;
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                break;
            // Reminder type: also not focusable, keeps wrap-content size and sits at the
            // bottom-right corner.
            case REMIND_INFO_TYPE:
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                break;

            // Any other type keeps the defaults and is only logged.
            default:
                MLog.i(TAG,"-func--setWindowParams---  undefine NotificationType!");
                break;
        }

        notification.setmParams(params);
    }

    private static WindowManager getWindowManager(Context context) {
        // Only the first context passed in is used; once the manager is cached, later contexts are
        // ignored.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }
}
