/*
 * Turns touches on this view into remote-control key and mouse events, delivered through the two
 * listener interfaces declared at the bottom. Every event goes first to a gesture detector, which
 * handles tap and long-press, and then to one handler chosen by isMouseMode. handleMouseEvent
 * moves a virtual cursor inside a fixed 854x480 space with one finger and scrolls with two.
 * handleTouch turns swipes into key pairs. Both handlers keep per-gesture state in fields, so
 * events must arrive in order from a single stream, and some key events are sent after a delay
 * through RxJava.
 */
package com.nortetia.controller.ui;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nortetia.controller.ad.RoundImageView;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.logic.SingleTapListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class ControllerView extends RoundImageView {
	private String TAG = ControllerView.class.getSimpleName();

	private float scaleFactor = 1.0f;

	private float mPosX;
	private float mPosY;
	private float mCurPosX;
	private float mCurPosY;

	private boolean interceptEvent = true;
	private boolean isMouseMode = true;

	float lastEventX;

	public ControllerView(Context context) {
		super(context);
	}

	float lastEventY;
	int count = 0;

	public ControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		lastEventX = 0;
		lastEventY = 0;

		int screenW = context.getResources().getDisplayMetrics().widthPixels;
		int screenH = context.getResources().getDisplayMetrics().heightPixels;
		// Uses the shorter screen side so orientation does not matter. A 1080x2340 screen gives
		// 1080 and a factor of 0.6, while 720x1280 gives 720 and 1.0. Finger deltas in
		// handleMouseEvent are multiplied by this factor.
		int sW = (screenW <= screenH ? screenW : screenH);
		if (sW >= 1440) {
			scaleFactor = 0.5f;
		} else if (sW >= 1080) {
			scaleFactor = 0.6f;
		} else {
			scaleFactor = 1.0f;
		}

		// Only this constructor creates the gesture detector. Views built with the other
		// constructors get no tap or long-press handling, because onTouchEvent skips a null
		// detector.
		mGD = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public void onLongPress(MotionEvent e) {
				MLog.d(TAG, "onLongPress");
				if (!isMouseMode()) {
					mIsLongPress = true;
					sendKeyEvent((short) 66, (short) 1, 0);
				}

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				MLog.d(TAG, "onSingleTapUp");
				if (listener != null) {
					MLog.d(TAG, "aaa");
					if (isMouseMode()) {
						MLog.d(TAG, "bbb");
						if (isChooseMode()) {
							MLog.d(TAG, "ddd");
							sendMouseEvent((short) 7, currentX, currentY);
						} else {
							MLog.d(TAG, "eee");
							listener.onKeyEnter();
						}
					} else {
						MLog.d(TAG, "ccc");
						listener.onKeyEnter();
					}
				}

				return super.onSingleTapUp(e);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				MLog.d(TAG, "onSingleTapConfirmed");
				return super.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return super.onScroll(e1, e2, distanceX, distanceY);
			}

		});
	}

	public ControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private GestureDetector mGD;

	public void setListener(SingleTapListener listener) {
		this.listener = listener;
	}

	private SingleTapListener listener;
	private long mLastInteceptMouseMoveTime;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees each event before the mode handler, so tap and long-press callbacks
		// fire alongside cursor or swipe handling. Returning false when not intercepting leaves
		// the event unconsumed.
		if (interceptEvent) {
			if (mGD != null) {
				mGD.onTouchEvent(event);
			}
			if (isMouseMode()) {
				return handleMouseEvent(event);
			}
			return handleTouch(event);
		} else {
			MLog.e(TAG, "interceptEvent false");
			return false;
		}
	}

	public void setInterceptEvent(boolean interceptEvent) {
		this.interceptEvent = interceptEvent;
	}

	/**
	 * True routes events to handleMouseEvent and false to handleTouch. The two handlers keep
	 * separate state.
	 */
	public void setMouseMode(boolean isKeyboardMode) {
		MLog.d(TAG, "setMouseMode mouseMode:" + isKeyboardMode);
		isMouseMode = isKeyboardMode;

	}

	public boolean isMouseMode() {
		return isMouseMode;
	}

	/**
	 * Moves the swipe anchor to the current point and counts one more step, so a continued drag
	 * sends another key pair for each further 60 px.
	 */
	private void resetPosition(MotionEvent event) {
		handleCount++;
		mPosX = event.getX();
		mPosY = event.getY();
	}

	private boolean testTouch(MotionEvent event) {
		mPosX = event.getX();
		mPosY = event.getY();

		int pointCount = event.getPointerCount();
		Log.i(TAG, "x: " + mPosX + " y:" + mPosY + " pointCount: " + pointCount);
		int index = event.getActionIndex();
		int action = event.getAction();
		int maskedAction = action & MotionEvent.ACTION_MASK;
		switch (maskedAction) {
		case MotionEvent.ACTION_DOWN:
			Log.i(TAG, "ACTION_DOWN index: " + index);
			break;
		case MotionEvent.ACTION_UP:
			Log.i(TAG, "ACTION_UP index: " + index);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			Log.i(TAG, "ACTION_POINTER_DOWN index: " + index);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Log.i(TAG, "ACTION_POINTER_UP index: " + index);
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX(pointCount - 1);
			int y = (int) event.getY(pointCount - 1);
			break;
		default:
			break;
		}

		return true;
	}

	public boolean isChooseMode() {
		return isChooseMode;
	}

	public void setChooseMode(boolean chooseMode) {
		this.isChooseMode = chooseMode;
	}

	private int handleCount = 0;
	private long handleTime = 0;
	private boolean mIsLongPress;

	/**
	 * On ACTION_DOWN it stores the anchor and start time. Each move measures the displacement from
	 * the anchor along the dominant axis. Past deltaDistance it sends the key with action 1 at
	 * once and action 2 after 30 ms.
	 */
	private boolean handleTouch(MotionEvent event) {
		int eventAction = event.getAction();
		switch (eventAction) {
		case MotionEvent.ACTION_DOWN:
			handleCount = 0;
			handleTime = System.currentTimeMillis();
			mPosX = event.getX();
			mPosY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mCurPosX = event.getX();
			mCurPosY = event.getY();

			if (listener != null) {

				float disX = Math.abs(mCurPosX - mPosX);
				float disY = Math.abs(mCurPosY - mPosY);

				// Holds back the second step until 200 ms after ACTION_DOWN. For example, with
				// steps due at 80 ms and 150 ms, the second is dropped, and the anchor is kept so
				// the distance keeps growing. A move at 230 ms then fires, and handleCount becomes
				// 2, which ends this check.
				if (handleCount == 1 && (System.currentTimeMillis() - handleTime) < deltaInternal) {
					Log.i(TAG, "第二次操作小于最小间隔，暂时不响应");
					break;
				}

				// Equal distances take the vertical branch.
				if (disX > disY) {

					if (mCurPosX - mPosX > 0 && disX > deltaDistance) {
						// 向右滑动
						resetPosition(event);
						sendKeyEvent((short) 22, (short) 1, 0);
						sendKeyEvent((short) 22, (short) 2, 30);
					} else if (mCurPosX - mPosX < 0 && disX > deltaDistance) {
						// 向左滑动
						resetPosition(event);
						sendKeyEvent((short) 21, (short) 1, 0);
						sendKeyEvent((short) 21, (short) 2, 30);
					}
				} else {
					if (mCurPosY - mPosY > 0 && Math.abs(mCurPosY - mPosY) > deltaDistance) {
						// 向下滑动
						resetPosition(event);
						sendKeyEvent((short) 20, (short) 1, 0);
						sendKeyEvent((short) 20, (short) 2, 30);
					} else if (mCurPosY - mPosY < 0 && Math.abs(mCurPosY - mPosY) > deltaDistance) {
						// 向上滑动
						resetPosition(event);
						sendKeyEvent((short) 19, (short) 1, 0);
						sendKeyEvent((short) 19, (short) 2, 30);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Closes the long press begun in onLongPress.
			if (mIsLongPress) {
				mIsLongPress = false;
				sendKeyEvent((short) 66, (short) 2, 0);
			}
			handleCount = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Log.i(TAG, "ACTION_POINTER_UP");
			break;
		}

		return true;
	}

	/**
	 * The cursor space has a fixed size whatever the view's size, and 427,240 is its centre.
	 */
	private short maxWidth = 854;
	private short maxHeight = 480;
	private short currentX = 427;
	private short currentY = 240;

	/**
	 * deltaDistance is the swipe threshold in view pixels. deltaInternal is the millisecond window
	 * for the second-step hold in handleTouch.
	 */
	private int deltaDistance = 60;
	private int deltaInternal = 200;

	/**
	 * The scroll position is seeded from moveX/moveY when a second finger lands and is advanced by
	 * two-finger moves.
	 */
	private short tempMoveX = 0;
	private short tempMoveY = 0;

	private boolean isChooseMode = true;
	/**
	 * The last cursor position set by a one-finger move, copied into tempMoveX/Y when a scroll
	 * starts.
	 */
	private short moveX = 427;
	private short moveY = 240;

	/**
	 * Recentres the cursor and leaves the scroll position unchanged.
	 */
	public void resetMousePosition() {
		moveX = 427;
		moveY = 240;
		currentX = 427;
		currentY = 240;
	}

	private boolean handleMouseEvent(MotionEvent event) {
		int currentIndex = event.getActionIndex();
		int currentAction = event.getAction();
		int currentMaskedAction = currentAction & MotionEvent.ACTION_MASK;

		short diffX, diffY;

		switch (currentMaskedAction) {
		case MotionEvent.ACTION_DOWN:
			lastEventX = event.getX();
			lastEventY = event.getY();
			// A new gesture clears the guard set after a scroll, so its first moves are not
			// dropped.
			isInterceptMouseMoveEvent = false;
			break;
		case MotionEvent.ACTION_UP:
			MLog.d(TAG, "handleMouseEvent，MotionEvent.ACTION_UP： pointCount:" + event.getPointerCount());

			// If a finger lifted from a scroll during this gesture, the release is reported at the
			// scroll position, otherwise at the cursor. Choose mode is then restored for the next
			// gesture.
			if (isInterceptMouseMoveEvent) {
				sendMouseEvent((short) 12, tempMoveX, tempMoveY);
				MLog.d(TAG,
						"handleMouseEvent，MotionEvent.ACTION_POINTER_UP," + "tempMoveX==" + tempMoveX + "tempMoveY==" + tempMoveY);
				isInterceptMouseMoveEvent = false;
			} else {
				isInterceptMouseMoveEvent = false;
				sendMouseEvent((short) 12, currentX, currentY);
				MLog.d(TAG, "handleMouseEvent，MotionEvent.ACTION_UP," + "currentX==" + currentX + "currentY==" + currentY);
			}

			if (!isChooseMode()) {
				setChooseMode(true);
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			MLog.d(TAG, "handleMouseEvent，MotionEvent.ACTION_POINTER_DOWN");
			// A second finger leaves choose mode and starts a scroll at the last cursor position,
			// reported as action 10.
			if (event.getPointerCount() >= 2) {
				setChooseMode(false);
				tempMoveX = moveX;
				tempMoveY = moveY;
				sendMouseEvent((short) 10, tempMoveX, tempMoveY);
				MLog.d(TAG,
						"handleMouseEvent，MotionEvent.ACTION_POINTER_DOWN tempMoveX: " + tempMoveX + " tempMoveY:" + tempMoveY);
			}
			break;

		case MotionEvent.ACTION_MOVE:

			MLog.d(TAG, "handleMouseEvent，MotionEvent.ACTION_MOVE");

			if (isInterceptMouseMoveEvent) {
				// For 100 ms after a finger lifts from a scroll, moves are swallowed so that the
				// remaining finger does not jerk the cursor.
				if (System.currentTimeMillis() - mLastInteceptMouseMoveTime < 100) {
					return true;
				}
			}

			// Deltas are truncated to short before and after scaling. A 7.8 px move at 0.6 gives
			// 7, then 4.2, then 4. A delta that scales to zero leaves lastEventX/Y unchanged, so
			// small moves build up.
			diffX = (short) (event.getX() - lastEventX);
			diffY = (short) (event.getY() - lastEventY);
			Log.i(TAG, "MotionEvent.x:" + diffX + " y:" + diffY);
			diffX = (short) (diffX * scaleFactor);
			diffY = (short) (diffY * scaleFactor);
			if (Math.abs(diffX) > 0 || Math.abs(diffY) > 0) {
				// Only every second non-zero move is applied. The skipped one does not update
				// lastEventX/Y, so the applied delta covers both events.
				count++;
				if (count >= 2) {
					count = 0;
					lastEventX = event.getX();
					lastEventY = event.getY();

					if (isChooseMode()) {

						currentX += diffX;
						currentY += diffY;

						// Clamps the cursor to 0..853 and 0..479. For example, 850 plus a delta of
						// 10 gives 860, which becomes 853.
						if (currentX <= 0) {
							currentX = 0;
						} else if (currentX >= maxWidth) {
							currentX = (short) (maxWidth - 1);
						}

						if (currentY <= 0) {
							currentY = 0;
						} else if (currentY >= maxHeight) {
							currentY = (short) (maxHeight - 1);
						}

						sendMouseEvent((short) 6, currentX, currentY);
						MLog.d(TAG,
								"handleMouseEvent，MotionEvent.ACTION_MOVE," + "currentX==" + currentX + "currentY==" + currentY);

						moveX = currentX;
						moveY = currentY;
						MLog.d(TAG, "handleMouseEvent，MotionEvent.ACTION_MOVE," + "moveX==" + moveX + "moveY==" + moveY);
					} else {
						float absX = Math.abs(diffX);
						float absY = Math.abs(diffY);

						// Scrolls only along the axis with the larger delta, and only when that
						// delta exceeds deltaScrollDistance. Equal deltas send nothing.
						if (absX > absY && absX > deltaScrollDistance) {
							// 水平滑动
							tempMoveX += diffX;
							MLog.d(TAG, "handleMouseEvent，MotionEvent.ACTION_MOVE," + "tempMoveX:" + tempMoveX
									+ " ,tempMoveY:" + tempMoveY);
							sendMouseEvent((short) 11, tempMoveX, tempMoveY);
						} else if (absY > absX && absY > deltaScrollDistance) {
							// 垂直滑动
							tempMoveY += diffY;
							MLog.d(TAG, "handleMouseEvent，MotionEvent.ACTION_MOVE," + "tempMoveX:" + tempMoveX
									+ ", tempMoveY:" + tempMoveY);
							sendMouseEvent((short) 11, tempMoveX, tempMoveY);
						}

					}
				}

			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			MLog.d(TAG, "handleMouseEvent，MotionEvent.ACTION_POINTER_UP");
			// Lifting one finger of a scroll restores choose mode and starts the 100 ms guard. It
			// also rebases lastEventX/Y on the other of the first two pointers, so the cursor does
			// not jump.
			if (!isChooseMode()) {
				setChooseMode(true);
				isInterceptMouseMoveEvent = true;
				mLastInteceptMouseMoveTime = System.currentTimeMillis();
				int remainingIndex = (currentIndex == 0) ? 1 : 0;
				lastEventX = event.getX(remainingIndex);
				lastEventY = event.getY(remainingIndex);
			}
			break;
		}
		return true;
	}

	private boolean isInterceptMouseMoveEvent = false;
	private int deltaScrollDistance = 1;// 每次移动的像素值

	private short verifyDiff_X(short diffX) {

		if (diffX < 25) {
			diffX = 25;
		} else if (diffX > maxWidth - 12) {
			diffX = (short) (maxWidth - 12);
		}

		return diffX;
	}

	private void sendKeyEvent(short key, short action, int delay) {
		if (mOnKeyEventListener != null) {
			if (delay == 0) {
				mOnKeyEventListener.sendKeyEvent(key, action);
			} else {
				// The delayed send uses an RxJava timer, which by default fires on its computation
				// scheduler rather than on the caller's thread. The listener field is read when
				// the timer fires.
				Observable.just("").delay(delay, TimeUnit.MILLISECONDS).subscribe(new Action1<String>() {
					@Override
					public void call(String obj) {
						mOnKeyEventListener.sendKeyEvent(key, action);
					}
				});
			}
		}
	}

	private void sendMouseEvent(short action, short x, short y) {
		MLog.d(TAG, "action==" + action + "," + "moveX==" + x + "," + "moveY==" + y);
		if (mOnMouseEventListener != null) {
			mOnMouseEventListener.sendMouseEvent(action, x, y);
		}
	}

	private OnMouseEventListener mOnMouseEventListener;

	public void setOnMouseEventListener(OnMouseEventListener mOnMouseEventListener) {
		this.mOnMouseEventListener = mOnMouseEventListener;
	}

	private OnKeyEventListener mOnKeyEventListener;

	public void setOnKeyEventListener(OnKeyEventListener mOnKeyEventListener) {
		this.mOnKeyEventListener = mOnKeyEventListener;
	}

	private static final int KEY_EVENT_DELAY = 30;

	/**
	 * Receivers get the raw key code and action numbers used above.
	 */
	public interface OnKeyEventListener {
		void sendKeyEvent(short key, short action);
	}

	public interface OnMouseEventListener {
		void sendMouseEvent(short action, short x, short y);
	}
}
