/*
 * Pairs a download URL with an int progress; unset fields stay null and 0.
 */
package com.nortetia.controller.event;

public class ApkProgressUpdateEvent {
  public String downloadUrl;
  public int progress;
}
