package com.rd.reson8.utils;

import java.util.Locale;

/**
 * Number and phone-number texts.
 */
public class OtherUtils {

    /**
     * A count as shown in lists: as it is below 10000, else in ten-thousands with one decimal
     * ("1.2w").
     */
    public static String numToString(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    /**
     * The phone number with its middle four digits hidden (138****5678); shorter numbers as they
     * are.
     */
    public static String getHidedPhoneNum(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        int start = (phone.length() - 4) / 2;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }
}
