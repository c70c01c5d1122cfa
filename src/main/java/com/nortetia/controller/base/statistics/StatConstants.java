/*
 * Holds the event names and parameter keys passed to Statistics.report. They cover a screen-view
 * event with its page key, custom event names for settings changes and for clearing app cache or
 * data, custom dimension keys, a timeout metric and a package-name key. BaseActivity reports
 * SCREEN_VIEW with PAGE set to the activity's simple class name.
 */
package com.nortetia.controller.base.statistics;

public class StatConstants {

    /**
     * Screen View Event
     */
    public static String SCREEN_VIEW = "ScreenView";
    /**
     * Parameter key whose value is the page name in SCREEN_VIEW reports.
     */
    public static String PAGE = "Page";

    /**
     * Custom Event
     */
    public static String SELECT_LANGUAGE = "Select Language";
    public static String SELECT_COLOR_MODE = "Select Color Mode";
    public static String SELECT_BACKGROUND = "Select Background";
    public static String SELECT_PROJECT_MODE = "Select Project Mode";
    public static String SELECT_PICTURE_MODE = "Select Picture Mode";
    public static String SELECT_TIME_ZONE = "Select Time Zone";

    public static String CLEAR_CACHE_APP = "Clear App Cache";
    public static String CLEAR_DATA_APP = "Clear App Data";

    public static String MANUAL_FOCUS = "Manual Focus";
    public static String SLEEP_INTERVAL_TIME = "Sleep Interval Time";

    /**
     * Custom Dimension
     */
    public static String LANGUAGE = "language";
    public static String COLOR_TYPE = "color_type";
    public static String BACKGROUND = "Background";
    public static String PROJECT_TYPE = "project_type";
    public static String PICTURE_TYPE = "picture_type";
    public static String TIME_ZONE = "time_zone";

    /**
     * Custom Metric
     */
    public static String TIME_OUT = "Timeout";

    /**
     * Apps
     */
    public static String PACKAGE_NAME = "Package Name";
}
