/*
 * Renders a throwable's full stack trace as a string and indents every line of it by seven tabs,
 * which puts the trace under the message text.
 */
package com.nortetia.controller.base.log;

import com.elvishew.xlog.formatter.message.throwable.ThrowableFormatter;
import com.elvishew.xlog.internal.util.StackTraceUtil;

public class MyThrowableFormatter implements ThrowableFormatter {

    private String splitStr = "\t\t\t\t\t\t\t";

    @Override
    public String format(Throwable throwable) {
        String stackTrackStr = StackTraceUtil.getStackTraceString(throwable);

        String str = splitStr + stackTrackStr.replace("\n", "\n" + splitStr);
        return str;
    }
}
