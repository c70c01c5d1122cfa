package com.nortetia.controller;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nortetia.controller";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Google";
  public static final int VERSION_CODE = 343;
  public static final String VERSION_NAME = "3.2.5";
  public static final String APK_BUILD_TIME = "2020-11-20 02:24:19";
  public static final String versionType = "G";
  public static final int APP_UPDATE_VERSION = 342;
}
