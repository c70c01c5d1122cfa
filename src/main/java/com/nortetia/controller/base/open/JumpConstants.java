/*
 * Defines the URI schemes and int action codes for the two jump targets. Each action code is the
 * target type times 100 plus a small index, so SETTINGS_ACTION_NETWORK is 2 * 100 + 2 = 202, and
 * code / 100 gives back the type.
 */
package com.nortetia.controller.base.open;

public class JumpConstants {

    public static final String PARAM_NAME = "name";
    /**
     * Matches the literal key "action" that JumpUtil.generateUri writes and Jump.parseParams
     * reads.
     */
    public static final String PARAM_ACTION = "action";

    public static final int ACTION_UNKNOWN = -1;

    public static final String FILE_EXPLORER_SCHEME = "displayfile";
    public static final int FILE_EXPLORER = 1;
    private static final int FACTOR = 100;
    public static final int FILE_EXPLORER_ACTION_HOME = FILE_EXPLORER * FACTOR + 1;
    public static final int FILE_EXPLORER_ACTION_VIDEO = FILE_EXPLORER * FACTOR + 2;
    public static final int FILE_EXPLORER_ACTION_MUSIC = FILE_EXPLORER * FACTOR + 3;
    public static final int FILE_EXPLORER_ACTION_PICTURE = FILE_EXPLORER * FACTOR + 4;

    public static final String SETTINGS_SCHEME = "nebulasettings";
    public static final int SETTINGS = 2;
    public static final int SETTINGS_ACTION_HOME = SETTINGS * FACTOR + 1;
    public static final int SETTINGS_ACTION_NETWORK = SETTINGS * FACTOR + 2;
    public static final int SETTINGS_ACTION_UNINSTALL = SETTINGS * FACTOR + 3;
    public static final int SETTINGS_ACTION_LANGUAGE = SETTINGS * FACTOR + 4;
}
