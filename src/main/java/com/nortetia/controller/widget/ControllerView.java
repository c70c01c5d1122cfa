/*
 * Turns touches on a rounded image into remote-control events for listeners. In mouse mode, a
 * one-finger drag moves a cursor kept inside an 854×480 space, and a tap clicks at that cursor. A
 * second finger switches to a scroll mode that reports a separate scroll position until the last
 * finger lifts. Outside mouse mode, swipes longer than 60 px become direction keys and a tap sends
 * key 4. Every touch is also fed to a GestureDetector for tap detection, and the detector
 * callbacks and both touch handlers share the mode flags and positions.
 */
package com.nortetia.controller.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nortetia.controller.ad.RoundImageView;
import com.nortetia.controller.base.log.MLog;

public class ControllerView extends RoundImageView {
    private String TAG = "ControllerView";
    //缩放倍数
    private float scaleFactor = 1.f;
    private boolean interceptEvent = true;
    private boolean isMouseMode = true;
    private float mPosX;
    private float mPosY;

    private float mCurPosX;
    private float mCurPosY;

    private OnMouseEventListener mOnMouseEventListener;
    private OnKeyEventListener mOnKeyEventListener;

    /**
     * These hold the finger position last applied to the cursor and a move counter. Only every
     * second non-zero ACTION_MOVE is applied.
     */
    float lastEventX = 0, lastEventY = 0;
    int count = 0;

    /**
     * Bounds of the cursor space; 427 and 240, used as the start and reset point, are their
     * halves.
     */
    private short maxWidth = 854;
    private short maxHeight = 480;
    private short currentX = 427;
    private short currentY = 240;
    /**
     * A swipe must be longer than this many px to send a direction key. A second key is held back
     * for deltaInternal (200 ms) after ACTION_DOWN.
     */
    private int deltaDistance = 60;
    private int deltaInternal = 200;
    private int handleCount = 0;
    private long handleTime = 0;

    /**
     * True while one finger moves the cursor; false in two-finger scroll mode, where tempMoveX and
     * tempMoveY hold the scroll position.
     */
    private boolean isChooseMode = true;
    private short tempMoveX;
    private short tempMoveY;


    /**
     * The cursor position last sent with action 6; scroll gestures start from here.
     */
    private short moveX = 427;
    private short moveY = 240;
    private int deltaScrollDistance = 1;

    private GestureDetector mGD;

    public ControllerView(Context context) {
        this(context, null);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Uses a smaller scale on larger screens: 1440 px or more gives 0.5, 1080 or more gives 0.6,
     * anything else gives 1. For a 1080×2340 screen the smaller side is 1080, so a 100 px drag
     * moves the cursor 60 units.
     */
    private void initView(Context context) {
        //按屏幕短边计算比例因子
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

        if(widthPixels>heightPixels){
            widthPixels=heightPixels;
        }
        if(widthPixels>=1440){
            scaleFactor=0.5f;
        }else if(widthPixels>=1080){
            scaleFactor=0.6f;
        }else{
            scaleFactor=1f;
        }
        mGD = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                MLog.d(TAG, "onLongPress");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                MLog.d(TAG, "onSingleTapConfirmed");
                MLog.d(TAG,"aaa");
                // A tap in one-finger mouse mode clicks at the cursor with action 7; in scroll
                // mode and key mode it sends key 4 instead.
                if(isMouseMode()){
                    MLog.d(TAG,"bbb");
                    if(isChooseMode()){
                        MLog.d(TAG,"ddd");
                        if (mOnMouseEventListener != null) {
                            mOnMouseEventListener.onMouseEvent((short) 7, currentX, currentY);
                        }
                    }else{
                        MLog.d(TAG,"eee");
                        if (mOnKeyEventListener != null) {
                            mOnKeyEventListener.onKeyEvent((short) 4);
                        }
                    }
                }else{
                    MLog.d(TAG,"ccc");
                    if (mOnKeyEventListener != null) {
                        mOnKeyEventListener.onKeyEvent((short) 4);
                    }
                }


                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                MLog.d(TAG, "onDoubleTap");
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so taps are found in both modes, and both handlers
        // return true to keep the gesture. When interception is off, returning false declines
        // ACTION_DOWN, so the rest of that gesture is not delivered here.
        if (interceptEvent){
            mGD.onTouchEvent(event);
            if (isMouseMode()){
                return handleMouseEvent(event);
            }else{
                return handleTouch(event);
            }
        }else{
            MLog.e(TAG,"interceptEvent false");
            return false;
        }
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

    public void setMouseMode(boolean mouseMode) {
        MLog.d(TAG, "setMouseMode mouseMode:" + mouseMode);
        isMouseMode = mouseMode;
    }

    public boolean isMouseMode() {
        return isMouseMode;
    }



    /**
     * Each key sent adds to handleCount and moves the anchor to the current point, so a long swipe
     * sends one more key for every further 60 px.
     */
    private void resetPosition(MotionEvent event) {
        /*连续多次操作控制*/
        handleCount++;
        /*更换操作方向收使用新坐标点*/
        mPosX = event.getX();
        mPosY = event.getY();
    }

    /**
     * Records the raw position and logs the masked action with its pointer index; it always
     * returns true.
     */
    private boolean testTouch(MotionEvent event) {
        mPosX = event.getX();
        mPosY = event.getY();


        int pointCount = event.getPointerCount();
        Log.i(TAG, "x: " + mPosX + " y:" + mPosY + " pointCount: " + pointCount);
        int index = event.getActionIndex();
        final int act = event.getAction() & MotionEvent.ACTION_MASK;

        switch (act) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "ACTION_DOWN index: " + index);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.i(TAG, "ACTION_POINTER_DOWN index: " + index);
                break;
            case MotionEvent.ACTION_MOVE:
                int index1 = pointCount - 1;
                float mPosX1 = event.getX(index1);
                float mPosY1 = event.getY(index1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.i(TAG, "ACTION_POINTER_UP index: " + index);
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP index: " + index);
                break;
        }

        return true;
    }

    /**
     * Maps one-finger swipes to direction keys by measuring movement from an anchor point set on
     * ACTION_DOWN.
     */
    private boolean handleTouch(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                /*新开始操作，刷新次数和初始点*/
                handleCount = 0;
                handleTime = System.currentTimeMillis();
                mPosX = event.getX();
                mPosY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                mCurPosX = event.getX();
                mCurPosY = event.getY();
                // The larger of dx and dy picks the axis, and a tie goes to the vertical branch.
                // Movement must be strictly more than deltaDistance.
                float dx = Math.abs(mCurPosX - mPosX);
                float dy = Math.abs(mCurPosY - mPosY);
                // handleTime is set only on ACTION_DOWN, so this holds back the second key until
                // 200 ms after the finger went down. The anchor stays put meanwhile. Example: down
                // at 0 ms, key 0 sent at 80 ms, another 60 px by 150 ms is ignored, and the first
                // move after 200 ms sends key 0 again. From the third key on there is no delay.
                if (handleCount == 1 && (System.currentTimeMillis() - handleTime) < deltaInternal) {
                    Log.i(TAG, "第二次操作小于最小间隔，暂时不响应");
                } else {
                    if (dx > dy) {
                        if ((mCurPosX - mPosX) > 0 && dx > deltaDistance) {//向右滑动
                            resetPosition(event);
                            MLog.d(TAG, " Constants.KeyEvent.KEYCODE_DPAD_RIGHT");
                            sendKeyEvent((short) 0);
                        } else if ((mCurPosX - mPosX) < 0 && dx > deltaDistance) {//向左滑动
                            resetPosition(event);
                            MLog.d(TAG, " Constants.KeyEvent.KEYCODE_DPAD_LEFT");
                            sendKeyEvent((short) 1);
                        }
                    } else {
                        if ((mCurPosY - mPosY) > 0 && Math.abs(mCurPosY - mPosY) > deltaDistance) {//向下滑动
                            resetPosition(event);
                            MLog.d(TAG, " Constants.KeyEvent.KEYCODE_DPAD_DOWN");
                            sendKeyEvent((short) 3);
                        } else if ((mCurPosY - mPosY) < 0 && Math.abs(mCurPosY - mPosY) > deltaDistance) {//向上滑动
                            resetPosition(event);
                            MLog.d(TAG, " Constants.KeyEvent.KEYCODE_DPAD_UP");
                            sendKeyEvent((short) 2);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.i(TAG, "ACTION_POINTER_UP");
                break;
            case MotionEvent.ACTION_UP: {
                handleCount = 0;
                break;
            }

        }
        return true;
    }
    public boolean isChooseMode() {
        return isChooseMode;
    }

    public void setChooseMode(boolean chooseMode) {
        isChooseMode = chooseMode;
    }

    private void sendKeyEvent(short keyevent){
        if (mOnKeyEventListener != null) {
            mOnKeyEventListener.onKeyEvent(keyevent);
        }
    }

    /**
     * Puts the cursor and the scroll start back at the centre of the 854×480 space.
     */
    public void resetMousePosition() {
        moveX = 427;
        moveY = 240;
        currentX = 427;
        currentY = 240;
    }

    /**
     * Masks the action so secondary pointer down and up are recognised, and returns true for every
     * event so the view keeps the whole gesture.
     */
    private boolean handleMouseEvent(MotionEvent event) {
        int pointCount = event.getPointerCount();
        int index;
        MLog.i(TAG, " pointCount: " + pointCount);
        index = event.getActionIndex();
        final int act = event.getAction() & MotionEvent.ACTION_MASK;
        float distanceX;
        float distanceY;
        switch (act) {
            case MotionEvent.ACTION_DOWN:
                lastEventX = event.getX();
                lastEventY = event.getY();
                // If choose mode is off when the first finger lands, a scroll starts at once from
                // the last cursor position.
                if (!isChooseMode()) {
                    if (mOnMouseEventListener != null) {
                        /*滚动模式的左键按下*/

                        mOnMouseEventListener.onMouseEvent((short) 10, moveX, moveY);
                    }

                    tempMoveX = moveX;
                    tempMoveY = moveY;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.i(TAG, "ACTION_POINTER_UP index: " + index + " pointCount:" + event.getPointerCount());
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP index: " + index);
                Log.i(TAG, "ACTION_UP index: " + index + " pointCount:" + event.getPointerCount());
                // ACTION_UP marks the last pointer leaving, so this branch normally runs. It sends
                // action 12 at the scroll position and restores choose mode, so the next
                // one-finger drag moves the cursor again.
                if (event.getPointerCount() <= 2) {
                    if (mOnMouseEventListener != null) {
                        /*滚动模式的左键抬起*/
                        mOnMouseEventListener.onMouseEvent((short) 12, tempMoveX, tempMoveY);
                    }
                    setChooseMode(true);
                }

                if (!isChooseMode()) {
                    if (mOnMouseEventListener != null) {
                        /*滚动模式的左键抬起*/
                        mOnMouseEventListener.onMouseEvent((short) 12, tempMoveX, tempMoveY);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The short cast drops the fraction, and the scaled value is cut again. At scale
                // 0.6, a 7.8 px move gives 7, then 4.2, so 4 units.
                distanceX = (short) (event.getX() - lastEventX);
                distanceY = (short) (event.getY() - lastEventY);
                short show_distanceX = (short) (distanceX * scaleFactor);
                short show_distanceY = (short) (distanceY * scaleFactor);
                if (Math.abs(show_distanceX) > 0 || Math.abs(show_distanceY) > 0) {
                    count++;
                    // lastEventX and lastEventY advance only on applied moves, so a skipped move's
                    // distance is carried into the next: +3 px twice applies 6 px.
                    if (count >= 2) {

                        count = 0;
                        lastEventX = event.getX();
                        lastEventY = event.getY();

                        if (isChooseMode()) {
                            currentX += show_distanceX;
                            currentY += show_distanceY;

                            // Clamps to the cursor space; a negative value becomes 1 while 0 is
                            // kept. At 850, a +10 move gives 860, clamped to 854. At 3, a -5 move
                            // gives -2, which becomes 1.
                            if (currentX < 0) {
                                currentX = 1;
                            } else if (currentX > maxWidth) {
                                currentX = maxWidth;
                            }

                            if (currentY < 0) {
                                currentY = 1;
                            } else if (currentY > maxHeight) {
                                currentY = maxHeight;
                            }
                            if (mOnMouseEventListener != null) {
                                mOnMouseEventListener.onMouseEvent((short) 6, currentX, currentY);
                            }
                            // Keeps the latest cursor position so a following scroll gesture
                            // starts from it.
                            moveX = currentX;
                            moveY = currentY;
                        } else {
                            distanceX = Math.abs(show_distanceX);
                            distanceY = Math.abs(show_distanceY);
                            // Only the dominant axis moves, and only by more than
                            // deltaScrollDistance (1 unit) after scaling. Ties are dropped, and
                            // the scroll position is not clamped.
                            if ((distanceX > distanceY) && (distanceX > deltaScrollDistance)) {
                                tempMoveX = (short) (tempMoveX + show_distanceX);
                                MLog.d(TAG, "tempMoveX:" + tempMoveX + " tempMoveY:" + tempMoveY);
                                if (mOnMouseEventListener != null) {
                                    mOnMouseEventListener.onMouseEvent((short) 11, tempMoveX, tempMoveY);
                                }
                            } else if ((distanceY > distanceX) && (distanceY > deltaScrollDistance)) {
                                tempMoveY = (short) (tempMoveY + show_distanceY);
                                MLog.d(TAG, "tempMoveX:" + tempMoveX + " tempMoveY:" + tempMoveY);
                                if (mOnMouseEventListener != null) {
                                    mOnMouseEventListener.onMouseEvent((short) 11, tempMoveX, tempMoveY);
                                }
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                MLog.i(TAG, "ACTION_POINTER_DOWN index: " + index + " pointCount:" + event.getPointerCount());
                // A second finger switches to scroll mode, sends action 10 at the last cursor
                // position and starts the scroll position there.
                if (event.getPointerCount() >= 2) {
                    setChooseMode(false);
                    if (mOnMouseEventListener != null) {
                        /*滚动模式的左键按下*/
                        mOnMouseEventListener.onMouseEvent((short) 10, moveX, moveY);
                    }
                    tempMoveX = moveX;
                    tempMoveY = moveY;
                }
                break;
        }

        return true;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    public void setOnMouseEventLisener(OnMouseEventListener listener) {
        this.mOnMouseEventListener = listener;
    }

    public void setOnKeyEventLisener(OnKeyEventListener listener) {
        this.mOnKeyEventListener = listener;
    }

    /**
     * Receives an action code with coordinates in the 854×480 cursor space.
     */
    public interface OnMouseEventListener {
        void onMouseEvent(short action, short x, short y);
    }

    /**
     * Receives a key code: swipes send 0 to 3 and taps send 4.
     */
    public interface OnKeyEventListener {
        void onKeyEvent(short keyEvent);
    }
}
