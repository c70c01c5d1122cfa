/*
 * A throttle with a 500 ms default window, so throttleFirst accepts one call per half second; the
 * second constructor sets a different window.
 */
package com.nortetia.controller.utils.throttle;

public class GetWifiInfoThrottleEvent extends BaseThrottleEvent {

    public static final long GET_INFO_INTERVAL_TIME_DEFAULT = 500;

    public GetWifiInfoThrottleEvent() {
        super(GET_INFO_INTERVAL_TIME_DEFAULT);
    }

    public GetWifiInfoThrottleEvent(long intervalTime) {
        super(intervalTime);
    }
}
