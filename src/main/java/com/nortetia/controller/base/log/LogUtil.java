/*
 * String helpers used by MLog to turn its overload arguments into one message. Each helper draws
 * on the xlog configuration passed in for type-specific formatting.
 */
package com.nortetia.controller.base.log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.formatter.message.object.ObjectFormatter;
import com.elvishew.xlog.internal.SystemCompat;

public class LogUtil {

    /**
     * A null object gives the literal "null"; otherwise the formatter registered in config for the
     * object's type is used, and toString is the fallback.
     */
    public static <T> String getObjectString(LogConfiguration config, T object) {
        if (object == null) {
            return "null";
        }
        ObjectFormatter<? super T> objectFormatter = config.getObjectFormatter(object);
        if (objectFormatter != null) {
            return objectFormatter.format(object);
        }
        return object.toString();
    }

    /**
     * A format string goes to String.format, so a mismatched placeholder throws there; a null
     * format joins the args, e.g. (null, 1, "a") gives "1, a".
     */
    public static String formatArgs(String format, Object... args){
        if (format != null) {
            return String.format(format, args);
        }
        // When format is null, we simply join all args
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0, n = args.length; i < n; i++) {
            if (i != 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(args[i]);
        }
        return stringBuilder.toString();

    }

    /**
     * An empty or null message is left out, so the result starts with the formatted throwable
     * itself; otherwise the message and a line separator come first.
     */
    public static String getThrowableString(LogConfiguration config, String msg,
                                                   Throwable tr) {
        // Set up the stack trace string
        StringBuilder stringBuilder = new StringBuilder();
        if (msg != null && msg.length() != 0) {
            stringBuilder.append(msg).append(SystemCompat.lineSeparator);
        }

        stringBuilder.append(config.throwableFormatter.format(tr));
        return stringBuilder.toString();
    }
}
