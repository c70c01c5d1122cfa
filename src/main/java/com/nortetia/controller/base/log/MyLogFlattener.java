package com.nortetia.controller.base.log;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.flattener.Flattener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One line per log in the log file: time, level, tag and message.
 */
public class MyLogFlattener implements Flattener {

    @Override
    public CharSequence flatten(int logLevel, String tag, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        return time + " " + LogLevel.getShortLevelName(logLevel) + "/" + tag + ": " + message;
    }
}
