/*
 * A time-window throttle: throttleFirst lets a call through, then rejects calls until the interval
 * since the last accepted call has passed. The interval is 1000 ms by default.
 */
package com.nortetia.controller.utils.throttle;

public abstract  class BaseThrottleEvent {
    protected static final int INTERVAL_TIME = 1000;

    private long mLastTriggerTime;
    private long mIntervalTime;

    public BaseThrottleEvent() {
        this(INTERVAL_TIME);
    }

    public BaseThrottleEvent(long intervalTime) {
        mIntervalTime = intervalTime;
    }

    public boolean throttleFirst() {
        long currentTime = System.currentTimeMillis();
        boolean isTrigger = false;
        // mLastTriggerTime starts at 0, so the first call always passes. With a 1000 ms window,
        // calls at t, t+400 and t+1000 give true, false, true.
        if (currentTime - mLastTriggerTime >= mIntervalTime) {
            mLastTriggerTime = currentTime;
            isTrigger = true;
        } else {
            isTrigger = false;
        }
        return isTrigger;
    }
}
