package com.rd.vecore.utils;

/**
 * 用于输出打印日志
 */
public class Log {

    /**
     * 输出等级为Debug的Log打印内容
     *
     * @param tag 标签
     * @param msg 内容
     */
    public static void d(String tag, String msg) {
        // Every method forwards tag, message and throwable unchanged to
        // com.rd.xpk.editor.utils.Log at the same level. Any filtering of output is decided there,
        // not in this class.
        com.rd.xpk.editor.utils.Log.d(tag, msg);
    }

    /**
     * 输出等级为Debug的Log打印内容
     *
     * @param tag 标签
     * @param msg 内容
     * @param tr  打印栈
     */
    public static void d(String tag, String msg, Throwable tr) {
        com.rd.xpk.editor.utils.Log.d(tag, msg, tr);
    }

    /**
     * 输出等级为Info的Log打印内容
     *
     * @param tag 标签
     * @param msg 内容
     */
    public static void i(String tag, String msg) {
        com.rd.xpk.editor.utils.Log.i(tag, msg);
    }

    /**
     * 输出等级为Info的Log打印内容
     *
     * @param tag 标签
     * @param msg 内容
     * @param tr  打印栈
     */
    public static void i(String tag, String msg, Throwable tr) {
        com.rd.xpk.editor.utils.Log.i(tag, msg, tr);
    }

    /**
     * 输出等级为Warning的Log打印内容
     *
     * @param tag 标签
     * @param msg 内容
     */
    public static void w(String tag, String msg) {
        com.rd.xpk.editor.utils.Log.w(tag, msg);
    }

    /**
     * 输出等级为Warning的Log打印内容
     *
     * @param tag 标签
     * @param msg 内容
     * @param tr  打印栈
     */
    public static void w(String tag, String msg, Throwable tr) {
        com.rd.xpk.editor.utils.Log.w(tag, msg, tr);
    }

    /**
     * 输出等级为error的Log打印内容
     *
     * @param tag 标签
     * @param msg 内容
     */
    public static void e(String tag, String msg) {
        com.rd.xpk.editor.utils.Log.e(tag, msg);
    }

    /**
     * 输出等级为error的Log打印内容
     * @param tag 标签
     * @param msg 内容
     * @param tr 打印栈
     */
    public static void e(String tag, String msg, Throwable tr) {
        com.rd.xpk.editor.utils.Log.e(tag, msg, tr);
    }
}
