/*
 * Static logging front end over XLog. init must run before any level method, because config is
 * null until then and every level method dereferences it. init always logs to the Android console
 * and adds a date-named file printer only when external storage and a directory are both
 * available. Each level method turns its argument into text through LogUtil or a formatter, then
 * tag() prefixes "[moduleTag]" and the formatted call-site stack trace before XLog prints it.
 * LogChecker reads dir() and the today and yesterday file names to decide what to copy or delete.
 */
package com.nortetia.controller.base.log;

import android.text.TextUtils;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.internal.SystemCompat;
import com.elvishew.xlog.internal.util.StackTraceUtil;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.nortetia.controller.base.util.FileUtil;

import java.util.Arrays;

public class MLog {

    private static LogConfiguration config;
    /**
     * Stays null unless init configured a file printer, which makes LogChecker skip its work.
     */
    private static String DIR;
    /**
     * The level from init; it is also passed to the file name generator so that the names computed
     * here match those the file printer writes.
     */
    private static int LEVEL;
    /**
     * Size limit in megabytes; 16 * 1024 * 1024 = 16777216 bytes is the size at which the file
     * printer's backup strategy starts a new file.
     */
    private static final int MAX_LOG_SIZE_M = 16;
    /**
     * Only a placeholder until init overwrites it with the caller's tag.
     */
    private static String TAG = LogChecker.class.getSimpleName();


    public static String dir(){
        return DIR;
    }

    public static String today_log_file(){
        return new DateFileNameGenerator().generateFileName( LEVEL, System.currentTimeMillis());
    }

    public static String yesterday_log_file(){
        // 24*60*60*1000 = 86400000 ms, one day, which fits in an int and is widened to long when
        // subtracted from the current time.
        return new DateFileNameGenerator().generateFileName(LEVEL, System.currentTimeMillis() - 24*60*60*1000);
    }

    public static void init(String tag, String dir, int level){
        TAG = tag;
        LEVEL = level;
        config = new LogConfiguration.Builder()
                .tag(tag)                                         // Specify TAG, default: "X-LOG"
                .stackTraceFormatter(new MyStackTraceFormatter())
                .jsonFormatter(new MyJsonFormatter())
                .xmlFormatter(new MyXmlFormatter())                        // Default: DefaultXmlFormatter
                .throwableFormatter(new MyThrowableFormatter())
                .build();

        Printer androidPrinter = new AndroidPrinter();             // Printer that print the log using android.util.Log
        Printer filePrinter;

        // Without external storage or a directory, only the console printer is installed and DIR
        // is left untouched.
        if(FileUtil.getExternalStorageDir() == null || dir == null){
            XLog.init(level, config, androidPrinter);
            Log.i(TAG, LogUtil.formatArgs("XLog.init tag: %s level: %d", tag, level));
            return;
        }

        DIR = dir;
        filePrinter = new FilePrinter
                .Builder(dir)
                .fileNameGenerator(new DateFileNameGenerator())        // Specify the log file name generator, optional
                .logFlattener(new MyLogFlattener())
                .backupStrategy(new FileSizeBackupStrategy(MAX_LOG_SIZE_M * 1024 * 1024))
                .build();

        XLog.init(level, config, androidPrinter, filePrinter);     // Initialize XLog
        Log.i(TAG, LogUtil.formatArgs("XLog.init tag: %s dir: %s level: %d", tag, dir, level));
    }

    /**
     * The stack trace comes from a Throwable created here, cropped by the library with depth 3,
     * and formatted by the configured MyStackTraceFormatter. An empty or null result leaves just
     * "[Net] ok" for tag("Net", "ok"); otherwise the trace text comes first, followed by a space.
     */
    private static String tag(String moduleTag, String msg){
        msg = "[" + moduleTag + "] " + msg;

        String stackTrace = MLog.config.stackTraceFormatter.format(
                StackTraceUtil.getCroppedRealStackTrack(new Throwable().getStackTrace(), null, 3));
        if (!TextUtils.isEmpty(stackTrace)) {
            msg = stackTrace + " " + msg;
        }
        return msg;
    }

    /**
     * Each level offers the same five overloads: plain text, an object, an array, a format with
     * arguments, and a message with a throwable. Java picks the Throwable overload over the
     * varargs one when the third argument is a Throwable.
     */
    public static void v(String tag, String msg) {
        XLog.v(tag(tag,msg));
    }

    public static void v(String tag, Object object) {
        XLog.v(tag(tag,LogUtil.getObjectString(config,object)));
    }

    /**
     * deepToString also expands nested arrays, so {{1,2},{3}} prints as [[1, 2], [3]].
     */
    public static void v(String tag, Object[] array) {
        XLog.v(tag(tag,Arrays.deepToString(array)));
    }

    public static void v(String tag, String format, Object... args) {
        XLog.v(tag(tag,LogUtil.formatArgs(format, args)));
    }

    public static void v(String tag, String msg, Throwable t) {
        XLog.v(tag(tag,LogUtil.getThrowableString(config, msg, t)));
    }

    public static void d(String tag, String msg) {
        XLog.d(tag(tag,msg));
    }

    public static void d(String tag, Object object) {
        XLog.d(tag(tag,LogUtil.getObjectString(config,object)));
    }

    public static void d(String tag, Object[] array) {
        XLog.d(tag(tag,Arrays.deepToString(array)));
    }

    public static void d(String tag, String format, Object... args) {
        XLog.d(tag(tag,LogUtil.formatArgs(format, args)));
    }

    public static void d(String tag, String msg, Throwable t) {
        XLog.d(tag(tag, LogUtil.getThrowableString(config, msg, t)));
    }

    public static void i(String tag, String msg) {
        XLog.i(tag(tag,msg));
    }

    public static void i(String tag, Object object) {
        XLog.i(tag(tag, LogUtil.getObjectString(config,object)));
    }

    public static void i(String tag, Object[] array) {
        XLog.i(tag(tag,Arrays.deepToString(array)));
    }

    public static void i(String tag, String format, Object... args) {
        XLog.i(tag(tag,LogUtil.formatArgs(format, args)));
    }

    public static void i(String tag, String msg, Throwable t) {
        XLog.i(tag(tag, LogUtil.getThrowableString(config, msg, t)));
    }

    public static void w(String tag, String msg) {
        XLog.w(tag(tag,msg));
    }

    public static void w(String tag, Object object) {
        XLog.w(tag(tag,LogUtil.getObjectString(config,object)));
    }

    public static void w(String tag, Object[] array) {
        XLog.w(tag(tag,Arrays.deepToString(array)));
    }

    public static void w(String tag, String format, Object... args) {
        XLog.w(tag(tag,LogUtil.formatArgs(format, args)));
    }

    public static void w(String tag, String msg, Throwable t) {
        XLog.w(tag(tag,LogUtil.getThrowableString(config, msg, t)));
    }

    public static void e(String tag, String msg) {
        XLog.e(tag(tag,msg));
    }

    public static void e(String tag, Object object) {
        XLog.e(tag(tag,LogUtil.getObjectString(config,object)));
    }

    public static void e(String tag, Object[] array) {
        XLog.e(tag(tag,Arrays.deepToString(array)));
    }

    public static void e(String tag, String format, Object... args) {
        XLog.e(tag(tag,LogUtil.formatArgs(format, args)));
    }

    public static void e(String tag, String msg, Throwable t) {
        XLog.e(tag(tag,LogUtil.getThrowableString(config, msg, t)));
    }

    /**
     * JSON is always logged at debug level; the leading separator starts the indented block on its
     * own line. An empty or invalid string makes the formatter throw FormatException to the
     * caller.
     */
    public static void json(String tag, String json) {
        XLog.d(tag(tag,SystemCompat.lineSeparator + config.jsonFormatter.format(json)));
    }


    /**
     * Same as json but for XML, with MyXmlFormatter's exceptions passed up to the caller in the
     * same way.
     */
    public static void xml(String tag, String xml) {
        XLog.d(tag(tag,SystemCompat.lineSeparator + config.xmlFormatter.format(xml)));
    }
}
