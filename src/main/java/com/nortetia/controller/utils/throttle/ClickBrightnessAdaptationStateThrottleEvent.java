/*
 * A throttle whose default window is 2000 ms, so throttleFirst accepts one call per two seconds
 * unless another interval is passed in.
 */
package com.nortetia.controller.utils.throttle;

public class ClickBrightnessAdaptationStateThrottleEvent extends BaseThrottleEvent {

    public static final long GET_INFO_INTERVAL_TIME_DEFAULT = 2000;

    public ClickBrightnessAdaptationStateThrottleEvent() {
        super(GET_INFO_INTERVAL_TIME_DEFAULT);
    }

    public ClickBrightnessAdaptationStateThrottleEvent(long intervalTime) {
        super(intervalTime);
    }
}
