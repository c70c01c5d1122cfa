package validation;

import java.util.regex.Pattern;

/**
 * Nickname rule: letters (any script), digits, spaces, '_', '-' and '.' only.
 */
public final class InputValidator {
    private static final Pattern ALLOWED = Pattern.compile("[\\p{L}\\p{N} _.\\-]*");

    private InputValidator() {
    }

    public static boolean containsSpecialCharacters(String text) {
        return text != null && !ALLOWED.matcher(text).matches();
    }
}
