/*
 * Hooks a notification view implements to set itself up when created and release itself when
 * cancelled.
 */
package com.nortetia.controller.base.notification;

public interface INotification {
    void initNotification();
    void releaseNotification();
}
