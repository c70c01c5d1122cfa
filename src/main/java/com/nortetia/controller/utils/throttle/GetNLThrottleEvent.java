/*
 * A throttle whose default window is 1000 ms, so throttleFirst accepts one call per second unless
 * another interval is given.
 */
package com.nortetia.controller.utils.throttle;

public class GetNLThrottleEvent extends BaseThrottleEvent {

    public static final long GET_INFO_INTERVAL_TIME_DEFAULT = 1000;

    public GetNLThrottleEvent() {
        super(GET_INFO_INTERVAL_TIME_DEFAULT);
    }

    public GetNLThrottleEvent(long intervalTime) {
        super(intervalTime);
    }
}
