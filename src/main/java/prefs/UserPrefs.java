package prefs;

import common.SpUtil;

/**
 * The email of the last sign-in, offered on the sign-in screen.
 */
public final class UserPrefs {
    private static final String KEY_LOGIN_EMAIL = "key_user_login_email";

    private UserPrefs() {
    }

    public static String getUserLoginEmail() {
        return SpUtil.getString(KEY_LOGIN_EMAIL, "");
    }

    public static void setUserLoginEmail(String email) {
        SpUtil.putString(KEY_LOGIN_EMAIL, email == null ? "" : email);
    }
}
