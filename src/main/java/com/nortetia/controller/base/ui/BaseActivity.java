/*
 * Base for the app's activities: it inflates the subclass layout, binds views, subscribes to the
 * event bus for error results, and turns remote-control key presses into the OnKeyEventListener
 * hooks. onCreate must run first, because it sets TAG, transactions and handler, which every later
 * callback uses. The first window focus change logs the load time and schedules a page-view report
 * through handler. onDestroy unregisters from the bus and drops any pending handler work. Key
 * handling pairs onKeyDown, which arms hasKeyDown, with onKeyUp, which dispatches only while it is
 * armed.
 */
package com.nortetia.controller.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.statistics.StatConstants;
import com.nortetia.controller.base.statistics.Statistics;
import com.nortetia.controller.base.vo.ErrorVo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements Handler.Callback, OnKeyEventListener {
    /**
     * Holds the subclass's simple name, set in onCreate and used both as the log tag and as the
     * page name.
     */
    protected String TAG;

    protected Transactions transactions;
    protected WeakHandler handler;
    
    protected boolean isFirstLaunch = true;
    private long activityStartTime;
    /**
     * Set by the first press of a tracked key. While it is unset, a key-up whose key-down was not
     * seen here goes straight to the superclass.
     */
    protected boolean hasKeyDown = false;

    protected abstract int getLayout();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        // Taken before super.onCreate, so the load time logged later covers the whole creation.
        activityStartTime = System.currentTimeMillis();
        MLog.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        transactions = new Transactions();
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayout());
        ButterKnife.bind(this);
        // EventBus rejects registering a class that has no @Subscribe method; onErrorVo meets that
        // requirement for every subclass.
        EventBus.getDefault().register(this);
        handler = new WeakHandler(this);
    }

    private void reportPageView() {
        HashMap<String, String> params = new HashMap<>();

        params.put(StatConstants.PAGE, TAG);

        Statistics.report(StatConstants.SCREEN_VIEW, params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus change, whether focus is gained or lost. Example: onCreate at
        // 1000 ms and first focus at 1350 ms logs 350.
        if(isFirstLaunch) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportPageView();
                }
            }, 500);
            isFirstLaunch = false;
            long activityLoadTime = System.currentTimeMillis() - activityStartTime;
            MLog.i(TAG, "Displayed Activity load time: " + activityLoadTime);
        }
    }

    @Override
    protected void onResume() {
        MLog.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MLog.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MLog.d(TAG, "onDestroy");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also removes the delayed page-view report if the activity is destroyed within 500 ms.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorVo(ErrorVo vo) {
        // isMyTransaction also removes a matched transaction id from the pending list and logs the
        // error, so a second event with the same id is rejected.
        if(!transactions.isMyTransaction(vo)) {
            return;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        MLog.d(TAG, "onKeyUp keyCode is : " + keyCode);
        if (!hasKeyDown) {
            return super.onKeyUp(keyCode, event);
        }
        // Cleared before dispatch, so each armed press produces at most one hook call.
        hasKeyDown = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //返回键
            case KeyEvent.KEYCODE_BUTTON_B:
                // Mapped keys never reach super.onKeyUp; the hook's result alone is returned.
                return onKeyBack();
            case KeyEvent.KEYCODE_DPAD_UP:    //上
                return onKeyUp();
            case KeyEvent.KEYCODE_DPAD_DOWN:    //下
                return onKeyDown();
            case KeyEvent.KEYCODE_DPAD_LEFT:    //左
                return onKeyLeft();
            case KeyEvent.KEYCODE_DPAD_RIGHT:    //右
                return onKeyRight();
            case KeyEvent.KEYCODE_DPAD_CENTER:    //中
                return onKeyEnter();
            // The menu key's key-up maps to onKeyDelete, while onKeyMenu runs on its key-down.
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_MENU:
                return onKeyDelete();
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MLog.d(TAG, "onKeyDown keyCode is : " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK: //返回键
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_DPAD_UP:    //上
            case KeyEvent.KEYCODE_DPAD_DOWN:    //下
            case KeyEvent.KEYCODE_DPAD_LEFT:    //左
            case KeyEvent.KEYCODE_DPAD_RIGHT:    //右
            case KeyEvent.KEYCODE_DPAD_CENTER:    //中
                // A repeat count of 0 limits this to the initial press, so holding a key down does
                // not resend the menu broadcast.
                if (event.getRepeatCount() == 0) {
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        onKeyMenu();
                    }
                    hasKeyDown = true;
                }
                break;
        }
        // Always defers to the superclass, so onKeyMenu's return value does not decide whether the
        // key-down is consumed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyEnter() {
        MLog.d(TAG, "Event:onKeyEnterClick");
        return false;
    }

    @Override
    public boolean onKeyBack() {
        MLog.d(TAG, "Event:onKeyBackClick");
        // Returning true tells onKeyUp that the back key was handled.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyMenu() {
        MLog.d(TAG, "Event:onKeyMenuClick");
        // Broadcasts an implicit intent with no target package, so any receiver registered for
        // this action gets it.
        Intent anker_menu_intent = new Intent();
        anker_menu_intent.setAction("android.intent.action.ANKER_MENU");
        sendBroadcast(anker_menu_intent);
        return true;
    }

    @Override
    public boolean onKeyHome() {
        MLog.d(TAG, "Event:onKeyHomeClick");
        return false;
    }

    @Override
    public boolean onKeyLeft() {
        MLog.d(TAG, "Event:onKeyLeft");
        return false;
    }

    @Override
    public boolean onKeyRight() {
        MLog.d(TAG, "Event:onKeyRight");
        return false;
    }

    @Override
    public boolean onKeyUp() {
        MLog.d(TAG, "Event:onKeyUp");
        return false;
    }

    @Override
    public boolean onKeyDown() {
        MLog.d(TAG, "Event:onKeyDown");
        return false;
    }

    @Override
    public boolean onKeyDelete() {
        MLog.d(TAG, "Event:onKeyDelete");
        return false;
    }

    protected void onReceive(Context context, Intent intent) {

    }
}
