/*
 * Bundles an ad link, a picture URL, an int version and an Android Bitmap in public fields.
 */
package com.nortetia.controller.event;

import android.graphics.Bitmap;

public class NewAdEvent {
  public String update_ad_url;
  public String update_pic_url;
  public int update_version;
  public Bitmap bitmap;
}
