/*
 * Formats the cropped stack trace that MLog.tag places before each message. Null or empty input
 * gives null, which tag treats as "no prefix".
 */
package com.nortetia.controller.base.log;

import com.elvishew.xlog.formatter.stacktrace.StackTraceFormatter;
import com.elvishew.xlog.internal.SystemCompat;

public class MyStackTraceFormatter implements StackTraceFormatter {
    private String splitStr = "\t\t\t\t\t\t";

    @Override
    public String format(StackTraceElement[] stackTraceElements) {
        StringBuilder stringBuilder = new StringBuilder(256);
        if (stackTraceElements == null || stackTraceElements.length == 0) {
            return null;
        } else if (stackTraceElements.length == 1) {
            // A single frame prints on one line as six tabs, a tab, "─ " and the frame.
            String str =  splitStr + "\t─ " + stackTraceElements[0].toString();
            return str;
        } else {
            // Indices 0 and 1 are skipped, middle frames get their own tab-indented "├" line, and
            // the last frame is appended bare. With four frames the output is frame 2 on an
            // indented line followed by frame 3; with two or three frames only the last frame
            // remains.
            int i = 0;
            for (int n = stackTraceElements.length; i < n; i++) {
                if (i != n - 1) {
                    if(i <= 1)
                        continue;

                    stringBuilder.append(splitStr);
                    stringBuilder.append("\t├ ");
                    stringBuilder.append(stackTraceElements[i].toString());
                    stringBuilder.append(SystemCompat.lineSeparator);
                } else {
                    stringBuilder.append(stackTraceElements[i].toString());
                }
            }
            return stringBuilder.toString();
        }
    }
}
