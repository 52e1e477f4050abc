/*
 * Detects MIUI and its version number by reading the ro.miui.ui.version.name system property
 * through reflection on the hidden android.os.SystemProperties class.
 */
package com.rd.lib.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统 ROM 判断
 */
public class OSUtil {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // get is static, so the receiver is null. Any reflection failure returns null, and
            // callers treat that like an empty property.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    /**
     * MIUI 版本号（如 "V11" 为 11），非 MIUI 或无法解析时为 -1
     */
    public static int getMIUIVersionInt() {
        String name = getSystemProperty(KEY_MIUI_VERSION_NAME);
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        try {
            // Keeps only the digits and parses them, so "V11" gives 11. A name without digits, or
            // with too many to fit an int, fails to parse and gives -1.
            return Integer.parseInt(name.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
