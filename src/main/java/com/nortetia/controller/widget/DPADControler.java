/*
 * A five-button on-screen D-pad that turns touches into key-code press and release events for an
 * OnKeyEventListener. Touching an arrow vibrates, sends a press (type 1) at once and queues a
 * repeat message 200 ms out. handleMessage keeps sending presses at a shrinking interval while
 * that arrow's pressed flag stays set. Lifting or cancelling the touch clears the flag, sends the
 * release (type 2) and drops queued repeats. The OK button reports KEY_OK to the
 * OnDpadKeyClickListener instead. Key events go out only when both listeners are set.
 */
package com.nortetia.controller.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.ui.WeakHandler;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class DPADControler extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, Handler.Callback {
    private static final String TAG = DPADControler.class.getSimpleName();
    /**
     * Key ids for OnDpadKeyClickListener; KEY_OK is the only one this class ever passes to it.
     */
    public static final int KEY_OK = 0;
    public static final int KEY_UP = 1;
    public static final int KEY_DOWN = 2;
    public static final int KEY_LEFT = 3;
    public static final int KEY_RIGHT = 4;
    /**
     * Message what codes for the auto-repeat loop, one per arrow. Queuing and removal are keyed on
     * them, so each arrow repeats on its own.
     */
    public final int KEY_LEFT_DPAD = 100;
    public final int KEY_RIGHT_DPAD = 101;
    public final int KEY_UP_DPAD = 102;
    public final int KEY_DOWN_DPAD = 103;
    /**
     * Used in three ways: as the 30 ms floor of the repeat interval, as the cap of 30 presses per
     * hold in handleMessage, and as the release lag in onClick.
     */
    private static final int KEY_EVENT_DELAY = 30;
    private Context mContext;
    private ImageView mIvUp;
    private ImageView mIvDown;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private ImageView mIvOK;
    private OnDpadKeyClickListener mListener;
    private Vibrator mVibrator;
    /**
     * Built in init with this view as its Handler.Callback. The arrow repeat messages queued
     * through it are the ones handleMessage switches on.
     */
    private WeakHandler mHandler;

    /**
     * Set on touch down and cleared on release or cancel; a repeat message that finds its flag
     * false ends that arrow's loop.
     */
    private boolean mIsDownKeyPress = false;
    private boolean mIsLeftKeyPress = false;
    private boolean mIsUpKeyPress = false;
    private boolean mIsRightKeyPress = false;
    /**
     * Per-arrow repeat state. Count is how many presses the current hold has sent, capped at
     * KEY_EVENT_DELAY. Delta is subtracted from the 120 ms base interval and grows by 15 after
     * each repeat.
     */
    private int mRightKeyCount = 0;
    private int mRightKeyDelta = 0;
    private int mLeftKeyCount = 0;
    private int mLeftKeyDelta = 0;
    private int mUpKeyCount = 0;
    private int mDownKeyCount = 0;
    private int mDownKeyDelta = 0;
    private int mUpKeyDelta = 0;
    private boolean mIsLongPress;
    private OnKeyEventListener mOnKeyEventListener;

    public DPADControler(Context context) {
        this(context, null);
    }

    public DPADControler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DPADControler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        initView();
        initAttribute(attrs);
        // The hasVibrator result below is only logged; it does not gate the vibrate calls.
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        boolean hasVibrator = mVibrator.hasVibrator();
        MLog.d(TAG, "init() " + hasVibrator);
        // Created after the views, so the touch listeners set in initView only reach it once
        // construction is done.
        mHandler = new WeakHandler(this);
    }

    private void initView() {
        // Inflated with attachToRoot false and then added with addView, so the layout root becomes
        // a single child of this RelativeLayout.
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_dpad, this, false);
        mIvUp = root.findViewById(R.id.iv_up);
        mIvDown = root.findViewById(R.id.iv_down);
        mIvLeft = root.findViewById(R.id.iv_left);
        mIvRight = root.findViewById(R.id.iv_right);
        mIvOK = root.findViewById(R.id.iv_ok);
        addView(root);

        // OK uses a click listener and reports through mListener. Arrows use touch listeners so
        // that press and release can be sent separately and repeated while held.
        mIvOK.setOnClickListener(this);
        mIvUp.setOnTouchListener(this);
        mIvDown.setOnTouchListener(this);
        mIvLeft.setOnTouchListener(this);
        mIvRight.setOnTouchListener(this);
    }

    private void initAttribute(AttributeSet attrs) {

    }

    public void setDpadClickListener(OnDpadKeyClickListener listener) {
        this.mListener = listener;
    }

    public void setOnKeyEventListener(OnKeyEventListener onKeyEventListener) {
        mOnKeyEventListener = onKeyEventListener;
    }

    /**
     * The arrow cases send a press at once and the matching release 30 ms later through the
     * delayed path of sendKeyEvent. The OK case sends no key event and calls onDpadClickListerner
     * with KEY_OK. Every branch, vibration included, requires mListener to be set.
     */
    @Override
    public void onClick(View v) {
        MLog.d(TAG, "onClick() " + v.getId());
        switch (v.getId()) {
            case R.id.iv_up:
                if (mListener != null) {
                    mVibrator.vibrate(70);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_UP, (short) 1, 0);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_UP, (short) 2, KEY_EVENT_DELAY);
                }
                break;
            case R.id.iv_down:
                if (mListener != null) {
                    mVibrator.vibrate(70);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_DOWN, (short) 1, 0);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_DOWN, (short) 2, KEY_EVENT_DELAY);
                }
                break;
            case R.id.iv_left:
                if (mListener != null) {
                    mVibrator.vibrate(70);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_LEFT, (short) 1, 0);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_LEFT, (short) 2, KEY_EVENT_DELAY);
                }
                break;
            case R.id.iv_right:
                if (mListener != null) {
                    mVibrator.vibrate(70);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_RIGHT, (short) 1, 0);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_RIGHT, (short) 2, KEY_EVENT_DELAY);
                }
                break;
            case R.id.iv_ok:
                if (mListener != null) {
                    mVibrator.vibrate(70);
                    mListener.onDpadClickListerner(KEY_OK, v);
                }
                break;
        }
    }

    /**
     * Returning true consumes ACTION_DOWN, which lets the same view keep receiving the UP or
     * CANCEL of that gesture. ACTION_MOVE is not handled, so a held finger repeats through
     * handleMessage, not through movement.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MLog.d(TAG, "onTouch() id = " + v.getId());
        MLog.d(TAG, "onTouch() up " + mIvUp.getId());
        MLog.d(TAG, "onTouch() down " + mIvDown.getId());
        MLog.d(TAG, "onTouch() left " + mIvLeft.getId());
        MLog.d(TAG, "onTouch() right " + mIvRight.getId());
        // CANCEL is handled like UP, so a gesture taken over by a parent still sends the release
        // and stops the repeat.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handleDownEvent(v);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsLongPress = false;
            handleUpEvent(v);
        }
        return true;
    }

    /**
     * 处理长按滑动事件
     */
    private void handleMoveEvent(View v, MotionEvent event) {
        if (!mIsLongPress){
            mIsLongPress = isLongPressed(event.getDownTime(), event.getEventTime(), 150);
        }
        MLog.d(TAG, "handleMoveEvent() " + v.getId() + " , isLongPress : " + mIsLongPress);
        switch (v.getId()) {
            case R.id.iv_up:
                if (mListener != null && mIsLongPress) {
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_UP, (short) 1, 0);
                }
                break;
            case R.id.iv_down:
                if (mListener != null && mIsLongPress) {
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_DOWN, (short) 1, 0);
                }
                break;
            case R.id.iv_left:
                if (mListener != null && mIsLongPress) {
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_LEFT, (short) 1, 0);
                }
                break;
            case R.id.iv_right:
                if (mListener != null && mIsLongPress) {
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_RIGHT, (short) 1, 0);
                }
                break;
        }
    }

    /**
     * 判断是否长按滑动事件
     */
    private boolean isLongPressed(long downTime, long eventTime, long off) {
        if (eventTime - downTime >= off) {
            return true;
        }
        return false;
    }

    /**
     * 处理按下事件
     */
    private void handleDownEvent(View v) {
        MLog.d(TAG, "handleDownEvent() " + v.getId());
        // Each arrow resets its delta to 0 and sets its count to 1 for this first press. A new
        // hold therefore always starts at the 120 ms interval with the full allowance of repeats.
        switch (v.getId()) {
            case R.id.iv_up:
                mIsUpKeyPress = true;
                mUpKeyDelta = 0;
                mUpKeyCount = 0;
                mUpKeyCount++;
                if (mListener != null) {
                    mVibrator.vibrate(70);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_UP, (short) 1, 0);
                }
                // Any repeat still queued for this arrow is removed before a fresh one is queued
                // 200 ms out, so two downs never run two loops for the same arrow.
                mHandler.removeMessages(KEY_UP_DPAD);
                Message upMsg = mHandler.obtainMessage(KEY_UP_DPAD);
                mHandler.sendMessageDelayed(upMsg, 200);
                break;
            case R.id.iv_down:
                mIsDownKeyPress = true;
                mDownKeyDelta = 0;
                mDownKeyCount = 0;
                mDownKeyCount++;
                if (mListener != null) {
                    mVibrator.vibrate(70);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_DOWN, (short) 1, 0);
                }
                mHandler.removeMessages(KEY_DOWN_DPAD);
                Message downMsg = mHandler.obtainMessage(KEY_DOWN_DPAD);
                mHandler.sendMessageDelayed(downMsg, 200);
                break;
            case R.id.iv_left:
                mIsLeftKeyPress = true;
                mLeftKeyDelta = 0;
                mLeftKeyCount = 0;
                mLeftKeyCount++;
                if (mListener != null) {
                    mVibrator.vibrate(70);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_LEFT, (short) 1, 0);
                }
                mHandler.removeMessages(KEY_LEFT_DPAD);
                Message leftMsg = mHandler.obtainMessage(KEY_LEFT_DPAD);
                mHandler.sendMessageDelayed(leftMsg, 200);
                break;
            case R.id.iv_right:
                mIsRightKeyPress = true;
                mRightKeyDelta = 0;
                mRightKeyCount = 0;
                mRightKeyCount++;
                if (mListener != null) {
                    mVibrator.vibrate(70);
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_RIGHT, (short) 1, 0);
                }
                mHandler.removeMessages(KEY_RIGHT_DPAD);
                Message rightMsg = mHandler.obtainMessage(KEY_RIGHT_DPAD);
                mHandler.sendMessageDelayed(rightMsg, 200);
                break;
        }
    }

    /**
     * 处理抬起事件
     */
    private void handleUpEvent(View v) {
        // Clears the arrow's flag and counters, sends the release at once if mListener is set, and
        // removes its queued repeat. The release is sent even when the press cap had already
        // stopped the repeats.
        switch (v.getId()) {
            case R.id.iv_up:
                mIsUpKeyPress = false;
                mUpKeyDelta = 0;
                mUpKeyCount = 0;
                if (mListener != null) {
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_UP, (short) 2, 0);
                }
                mHandler.removeMessages(KEY_UP_DPAD);
                break;
            case R.id.iv_down:
                mIsDownKeyPress = false;
                mDownKeyDelta = 0;
                mDownKeyCount = 0;
                if (mListener != null) {
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_DOWN, (short) 2, 0);
                }
                mHandler.removeMessages(KEY_DOWN_DPAD);
                break;
            case R.id.iv_left:
                mIsLeftKeyPress = false;
                mLeftKeyDelta = 0;
                mLeftKeyCount = 0;
                if (mListener != null) {
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_LEFT, (short) 2, 0);
                }
                mHandler.removeMessages(KEY_LEFT_DPAD);
                break;
            case R.id.iv_right:
                mIsRightKeyPress = false;
                mRightKeyDelta = 0;
                mRightKeyCount = 0;
                if (mListener != null) {
                    sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_RIGHT, (short) 2, 0);
                }
                mHandler.removeMessages(KEY_RIGHT_DPAD);
                break;
        }
    }

    /**
     * Each repeat message that finds its arrow still pressed and under the cap sends one press and
     * queues the next. The count starts at 1 on touch down and stops at 30, so one hold sends at
     * most 30 presses: the first and 29 repeats. Example timing: presses at 0 ms and 200 ms, then
     * gaps of 120, 105, 90 and so on.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case KEY_LEFT_DPAD:
                // KEY_EVENT_DELAY acts here as the press cap of 30, not as a time.
                if (mIsLeftKeyPress && mLeftKeyCount < KEY_EVENT_DELAY) {
                    MLog.i(TAG, "KEY_LEFT_DPAD");
                    mLeftKeyCount++;
                    if (mListener != null) {
                        sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_LEFT, (short) 1, 0);
                    }
                    Message leftMsg = mHandler.obtainMessage(KEY_LEFT_DPAD);
                    // Interval is 120 minus delta, floored at 30, and delta grows by 15 after each
                    // use. This gives 120, 105, 90, 75, 60, 45, 30 ms, then 120−105=15, which is
                    // raised to 30 for every later repeat.
                    int delay = (100 + 20) - mLeftKeyDelta;
                    delay = delay > KEY_EVENT_DELAY ? delay : KEY_EVENT_DELAY;
                    mLeftKeyDelta += 15;
                    mHandler.sendMessageDelayed(leftMsg, delay);
                } else {
                    // Reached when the arrow was released or the cap was hit. The counters reset
                    // and nothing new is queued, so the loop ends until the next touch down.
                    mLeftKeyCount = mLeftKeyDelta = 0;
                    mHandler.removeMessages(KEY_LEFT_DPAD);
                }
                break;
            case KEY_RIGHT_DPAD:
                // Same loop as the left arrow, using only the right arrow's own flag, count and
                // delta.
                if (mIsRightKeyPress && mRightKeyCount < KEY_EVENT_DELAY) {
                    MLog.i(TAG, "KEY_RIGHT_DPAD");
                    mRightKeyCount++;
                    if (mListener != null) {
                        sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_RIGHT, (short) 1, 0);
                    }
                    Message rightMsg = mHandler.obtainMessage(KEY_RIGHT_DPAD);
                    int delay = (100 + 20) - mRightKeyDelta;
                    delay = delay > KEY_EVENT_DELAY ? delay : KEY_EVENT_DELAY;
                    mRightKeyDelta += 15;
                    mHandler.sendMessageDelayed(rightMsg, delay);
                } else {
                    mRightKeyCount = mRightKeyDelta = 0;
                    mHandler.removeMessages(KEY_RIGHT_DPAD);
                }
                break;
            case KEY_UP_DPAD:
                if (mIsUpKeyPress && mUpKeyCount < KEY_EVENT_DELAY) {
                    MLog.i(TAG, "KEY_UP_DPAD");
                    mUpKeyCount++;
                    if (mListener != null) {
                        sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_UP, (short) 1, 0);
                    }
                    Message upMsg = mHandler.obtainMessage(KEY_UP_DPAD);
                    int delay = (100 + 20) - mUpKeyDelta;
                    delay = delay > KEY_EVENT_DELAY ? delay : KEY_EVENT_DELAY;
                    mUpKeyDelta += 15;
                    mHandler.sendMessageDelayed(upMsg, delay);
                } else {
                    mUpKeyCount = mUpKeyDelta = 0;
                    mHandler.removeMessages(KEY_UP_DPAD);
                }
                break;
            case KEY_DOWN_DPAD:
                if (mIsDownKeyPress && mDownKeyCount < KEY_EVENT_DELAY) {
                    MLog.i(TAG, "KEY_DOWN_DPAD");
                    mDownKeyCount++;
                    if (mListener != null) {
                        sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_DOWN, (short) 1, 0);
                    }
                    Message downMsg = mHandler.obtainMessage(KEY_DOWN_DPAD);
                    int delay = (100 + 20) - mDownKeyDelta;
                    delay = delay > KEY_EVENT_DELAY ? delay : KEY_EVENT_DELAY;
                    mDownKeyDelta += 15;
                    mHandler.sendMessageDelayed(downMsg, delay);
                } else {
                    mDownKeyCount = mDownKeyDelta = 0;
                    mHandler.removeMessages(KEY_DOWN_DPAD);
                }
                break;
            default:
                break;
        }
        // Every message is reported as handled, including unknown what codes.
        return true;
    }


    /**
     * Receives KEY_OK and the OK view on click. Setting it is also required for any arrow key
     * event to be sent, since every send is guarded by mListener.
     */
    public interface OnDpadKeyClickListener {
        void onDpadClickListerner(int keyEvent, View view);
    }

    /**
     * Receives each key code with type 1 on press and 2 on release. Calls made through the delayed
     * path arrive on RxJava's computation scheduler, not the caller's thread.
     */
    public interface OnKeyEventListener {
        void sendKeyEvent(short code, short type);
    }

    /**
     * 发送按键事件，delay 不为 0 时延迟 delay 毫秒发送
     */
    private void sendKeyEvent(final short code, final short type, int delay) {
        // With no OnKeyEventListener set, both immediate and delayed events are dropped.
        if (mOnKeyEventListener != null) {
            if (delay == 0) {
                mOnKeyEventListener.sendKeyEvent(code, type);
            } else {
                // The single emitted item is ignored; delay only postpones the callback by delay
                // ms. The listener field is read when the timer fires, not when the event is
                // scheduled.
                Observable.just("").delay(delay, TimeUnit.MILLISECONDS).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mOnKeyEventListener.sendKeyEvent(code, type);
                    }
                });
            }
        }
    }
}
