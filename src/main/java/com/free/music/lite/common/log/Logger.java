/*
 * Static wrappers over android.util.Log: log, debug and d write at debug level, info at info
 * level, and e, error and logError at error level, while the one-argument error and trace use the
 * fixed tag. Messages are passed on unchanged.
 */
package com.free.music.lite.common.log;

import android.util.Log;

/**
 * Static log helpers over android.util.Log.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs the calling stack.
     */
    public static void trace() {
        // The Throwable is never thrown; it only captures the stack at this call so
        // getStackTraceString can format it.
        Log.d(TAG, Log.getStackTraceString(new Throwable("trace")));
    }
}
