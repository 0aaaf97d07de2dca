/*
 * Wraps android.util.Log with one method per level, each with and without an exception, and passes
 * the tag and message on unchanged. Every method first checks the LOG switch and returns without
 * logging when it is false.
 */
package com.eltelor.yahtzee.app.utils;

import android.util.Log;

/*
 * A Utility class to write out log to the android logger
 */
public class YahtzeeLog {

    /**
     * A compile-time constant, so setting it to false silences every method at once, exception
     * overloads included.
     */
    private static final boolean LOG = true;

    /**
     * Info level; callers pass their own tag, such as a class's simple name.
     */
    public static void i(String tag, String info) {
        if (!LOG) {
            return;
        }

        Log.i(tag, info);
    }

    public static void i(String tag, String info, Exception e) {
        if (!LOG) {
            return;
        }

        Log.i(tag, info, e);
    }

    public static void e(String tag, String error) {
        if (!LOG) {
            return;
        }

        Log.e(tag, error);
    }

    public static void e(String tag, String error, Exception e) {
        if (!LOG) {
            return;
        }

        Log.e(tag, error, e);
    }

    public static void d(String tag, String info) {
        if (!LOG) {
            return;
        }

        Log.d(tag, info);
    }

    public static void d(String tag, String info, Exception e) {
        if (!LOG) {
            return;
        }

        Log.d(tag, info, e);
    }

    public static void v(String tag, String info) {
        if (!LOG) {
            return;
        }

        Log.v(tag, info);
    }

    public static void v(String tag, String info, Exception e) {
        if (!LOG) {
            return;
        }

        Log.v(tag, info, e);
    }

    public static void w(String tag, String info) {
        if (!LOG) {
            return;
        }

        Log.w(tag, info);
    }

    public static void w(String tag, String info, Exception e) {
        if (!LOG) {
            return;
        }

        Log.w(tag, info, e);
    }
}
