package com.rd.reson8.common.utils;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * The text without HTML tags, trimmed.
     */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("<script[^>]*?>[\\s\\S]*?</script>", "")
                .replaceAll("<style[^>]*?>[\\s\\S]*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .trim();
    }

    /**
     * Null-safe equality (two nulls are equal).
     */
    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * The number in the text, or def when it isn't one.
     */
    public static int getInt(String text, int def) {
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
