package com.nortetia.controller.base.notification;

/**
 * 提醒消息类型
 */
public enum NotificationType {
    //来电通知全屏类型
    CALL_NOTIFICATION_FULL_TYPE,
    //来电通知半屏类型
    CALL_NOTIFICATION_HALF_TYPE,
    //短信通知类型
    SMS_NOTIFICATION_TYPE,
    //导航通知类型
    NAVIGATION_NOTIFICATION_TYPE,
    //提醒信息
    REMIND_INFO_TYPE
}
