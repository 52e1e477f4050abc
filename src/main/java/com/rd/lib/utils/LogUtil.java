/*
 * Wraps android.util.Log with a global debug switch and a default tag. Info and warning calls are
 * dropped unless enableDebug(true) was called; errors always go out. The one-argument forms
 * forward to the two-argument forms with sTag.
 */
package com.rd.lib.utils;

import android.util.Log;

/**
 * 日志输出：i/w 只在调试模式下输出，e 总是输出
 */
public class LogUtil {

    /**
     * Off by default, so i and w print nothing until debug is enabled.
     */
    private static boolean sDebug = false;
    private static String sTag = "LogUtil";

    /**
     * 是否输出调试日志
     */
    public static void enableDebug(boolean debug) {
        sDebug = debug;
    }

    /**
     * 无标签日志使用的默认标签
     */
    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void i(String msg) {
        i(sTag, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            // String.valueOf turns a null message into "null" instead of handing null to Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(sTag, msg);
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(sTag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
