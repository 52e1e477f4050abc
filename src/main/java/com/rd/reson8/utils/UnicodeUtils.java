/*
 * Converts text to hex code escapes and parses backslash-u escapes back into text. stringToUnicode
 * writes one escape per char and then turns each backslash into "0x". unicodeToString walks the
 * input from one backslash-u to the next and decodes up to four hex digits after each one, keeping
 * any longer tail as plain text.
 */
package com.rd.reson8.utils;

import android.text.TextUtils;

import com.rd.vecore.utils.Log;

public class UnicodeUtils {
    private static final String TAG = "UnicodeUtils";

    /**
     * Converts each character to its hex escape, with the leading backslash replaced by "0x".
     */
    public static String stringToUnicode(String string) {
        StringBuffer unicode = new StringBuffer();

        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            // toHexString adds no zero padding: 'A' gives backslash-u41, not backslash-u0041.
            unicode.append("\\u" + Integer.toHexString(c));
        }
        // The regex matches one backslash, so for "A" the result is "0xu41".
        return unicode.toString().replaceAll("\\\\", "0x");
    }


    /**
     * Decodes escaped characters back to text; trailing plain text after the last escape is kept.
     * On failure the input is returned unchanged.
     */
    public static String unicodeToString(String unicode) {
        try {
            // A null input leaves the buffer empty and the method returns "", not null.
            StringBuffer sb = new StringBuffer(unicode == null ? "" : unicode);

            if (!TextUtils.isEmpty(unicode) && unicode.contains("\\u")) {
                sb.delete(0, sb.length());
                int nextIndex;
                int firstIndex = unicode.indexOf("\\u");
                // Text before the first escape is copied unchanged.
                sb.append(unicode.substring(0, firstIndex));
                // Each pass decodes the escape at index, and the loop ends once no later escape
                // exists.
                for (int index = firstIndex; index > -1; index = nextIndex) {
                    nextIndex = unicode.indexOf("\\u", index + 2);
                    String textT = "";
                    String code;
                    if (nextIndex == -1) {

                        // More than four chars after the last escape: the first four are hex and
                        // the rest is literal, so backslash-u0041bc gives "Abc".
                        if (unicode.substring(index + 2, unicode.length()).length() > 4) {
                            code = unicode.substring(index +
                                    2, index + 6);
                            textT = unicode.substring(index + 6, unicode.length());
                        } else {
                            code = unicode.substring(index + 2, unicode.length());
                        }
                    } else if (nextIndex - index - 2 > 4) {
                        code = unicode.substring(index + 2, index + 6);
                        textT = unicode.substring(index + 6, nextIndex);
                    } else {
                        // Four chars or fewer make the whole segment the code, so
                        // backslash-u41backslash-u42 gives "AB".
                        code = unicode.substring(index + 2, nextIndex);

                    }

                    // Non-hex digits throw NumberFormatException, which the catch handles by
                    // returning the original input.
                    int code0 = Integer.parseInt(
                            code.trim(),
                            16);
                    // The cast keeps only the low 16 bits of the parsed value.
                    char c = (char) code0;
                    sb.append(new Character(c).toString());
                    if (!TextUtils.isEmpty(textT)) {
                        sb.append(textT);
                    }
                }
            }

            unicode = sb.toString();
        } catch (Exception e) {
            Log.e(TAG, unicode + " \u5b57\u7b26\u4e32\u8f6c\u6362\u5931\u8d25");
        }

        return unicode;
    }
}
