/*
 * Process-wide handler for uncaught exceptions. init installs the single instance as the default
 * handler. On a crash it logs the thread and stack trace, has CrashLogHelper write a log file and
 * logs its path. It then hands the exception to whichever handler was the default before.
 */
package com.nortetia.controller.crashlog;

import android.content.Context;
import android.util.Log;

import com.nortetia.controller.CrashLogHelper;
import com.nortetia.controller.base.log.MLog;

/**
 * 未捕获异常处理：记录异常并导出 logcat 到崩溃日志文件，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // The previous default is read before this one replaces it, so a crash still reaches it
        // afterwards.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MLog.e(TAG, "uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(ex));
        String file = new CrashLogHelper(mContext).extractLogToFile();
        MLog.e(TAG, "crash log: " + file);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
