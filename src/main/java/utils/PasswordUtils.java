package utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Email and password rules of the account screens.
 */
public final class PasswordUtils {
    private PasswordUtils() {
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEmailValid(String email) {
        return isValidEmail(email);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** 8 to 20 characters with at least one letter and one digit. */
    public static boolean isValidFormat(String password) {
        return password != null && password.length() >= 8 && password.length() <= 20
                && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    public static boolean isPasswordValid(String password) {
        return isValidFormat(password);
    }
}
