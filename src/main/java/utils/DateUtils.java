package utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for log file names.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** The file's modification time as a name prefix, e.g. "20261216_1015_". */
    public static String getFilePrefix(File file) {
        return new SimpleDateFormat("yyyyMMdd_HHmm_", Locale.US).format(new Date(file.lastModified()));
    }
}
