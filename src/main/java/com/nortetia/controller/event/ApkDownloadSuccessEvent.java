/*
 * Holds one flag, isLocalFinish, which stays false unless a sender sets it.
 */
package com.nortetia.controller.event;

public class ApkDownloadSuccessEvent {
  public boolean isLocalFinish = false;
}
