package com.rd.reson8.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the QQ and WeChat apps are installed (sign-in and binding with them need the app).
 */
public class ThirdInstallUtils {

    public static boolean isQQAvilible(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
