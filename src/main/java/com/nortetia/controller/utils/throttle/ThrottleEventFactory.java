/*
 * Caches one throttle object per event id in a static map and hands the same instance to every
 * caller. All callers of an id therefore share one throttle window. The first request for id 0, 1
 * or 2 builds the matching subclass and stores it.
 */
package com.nortetia.controller.utils.throttle;

import android.content.Context;

import java.util.HashMap;

public class ThrottleEventFactory {
    public static final String TAG = "ThrottleEventFactory";

    public static final int THROTTLE_EVENT_ID_GET_NEBULA_LIFE_INFO = 0;
    public static final int THROTTLE_EVENT_ID_GET_PROJECTOR_WIFI_INFO = 1;
    public static final int THROTTLE_EVENT_ID_CLICKED_BRIGHTNESS_ADAPTATION_STATUS = 2;

    public static HashMap<Integer, BaseThrottleEvent> map = new HashMap<>();

    public static BaseThrottleEvent create(Context context, Integer eventId) {
        BaseThrottleEvent event = map.get(eventId);
        if (event == null) {
           if (eventId == THROTTLE_EVENT_ID_GET_NEBULA_LIFE_INFO) {
               event = new GetNLThrottleEvent();
           } else if (eventId == THROTTLE_EVENT_ID_GET_PROJECTOR_WIFI_INFO) {
               event = new GetWifiInfoThrottleEvent();
           } else if(eventId == THROTTLE_EVENT_ID_CLICKED_BRIGHTNESS_ADAPTATION_STATUS){
               event =new ClickBrightnessAdaptationStateThrottleEvent();
           }
           // An unknown id leaves event null, so nothing is cached and every such call returns
           // null.
           if(event!=null){
               map.put(eventId,event);
           }
        }
        return event;
    }
}
