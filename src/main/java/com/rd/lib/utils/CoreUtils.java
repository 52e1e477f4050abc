/*
 * Static device and app helpers that callers use independently. They cover display metrics and dp
 * conversion, SDK level checks, network type, navigation bar detection and hiding, and the app
 * settings page. Device id, version and target SDK, main-process detection, Uri-to-path lookup,
 * and asset size and copy are here too. The only shared state is the cached DisplayMetrics, which
 * init sets and getMetrics, getPixelDensity and dpToPixel read; before init they use the system
 * resources' metrics.
 */
package com.rd.lib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 常用工具：屏幕尺寸、dp/px 换算、系统版本判断、网络状态、虚拟导航栏、设备信息、进程判断、assets 资源
 */
public class CoreUtils {

    /** 无网络 */
    public static final int UNCONNECTED = 0;
    /** 移动网络 */
    public static final int MOBILE = 1;
    /** wifi */
    public static final int WIFI = 2;

    /**
     * Set by init; null until then.
     */
    private static DisplayMetrics sMetrics;

    /**
     * 以应用的屏幕参数初始化
     */
    public static void init(Context context) {
        // From here on getPixelDensity and dpToPixel use this context's metrics.
        sMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * 屏幕参数（未 init 时取系统的）
     */
    public static DisplayMetrics getMetrics() {
        if (sMetrics == null) {
            // Fallback when init hasn't run.
            return Resources.getSystem().getDisplayMetrics();
        }
        return sMetrics;
    }

    public static float getPixelDensity() {
        return getMetrics().density;
    }

    public static int dpToPixel(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dp * getPixelDensity() + 0.5f);
    }

    public static int dpToPixel(int dp) {
        return dpToPixel((float) dp);
    }

    public static int dip2px(Context context, float dp) {
        // Same rounding, but uses the given context's metrics rather than the cached ones.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean hasFroyo() {
        // Each has* check is true on the named release and every later one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasJELLY_BEAN_MR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 网络状态
     *
     * @return {@link #UNCONNECTED} 无网络，{@link #MOBILE} 移动网络，{@link #WIFI} wifi
     */
    public static int checkNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, or no connected active network, counts as UNCONNECTED.
        if (cm == null) {
            return UNCONNECTED;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return UNCONNECTED;
        }
        // Ethernet is reported as WIFI; every other connected type is reported as MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI
                || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return WIFI;
        }
        return MOBILE;
    }

    /**
     * 设备是否有虚拟导航栏
     */
    public static boolean checkDeviceVirtualBar(Context context) {
        Resources res = context.getResources();
        // Looks up the framework's config_showNavigationBar bool by name; id 0 means it was not
        // found.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        // Fallback: a virtual bar is assumed only when there is neither a hardware menu key nor a
        // hardware back key.
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /**
     * 虚拟导航栏高度（没有虚拟导航栏时为 0）
     */
    public static int getVirtualBarHeight(Context context) {
        if (!checkDeviceVirtualBar(context)) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Also 0 when the framework dimen is not found; the value is in pixels.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 隐藏虚拟导航栏（沉浸式）
     */
    public static void hideVirtualBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (hasKitKat()) {
            // Sticky immersive needs KitKat; below it the navigation bar comes back on the next
            // user interaction.
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 打开应用详情设置页（用于授权）
     */
    public static void gotoAppInfo(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: Uri picks which app's details page opens.
        intent.setData(Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }

    /**
     * 设备标识
     */
    public static String getDeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // When ANDROID_ID is empty, builds manufacturer_model_ plus the fingerprint's
            // hashCode; this value is the same on every device of that build.
            id = Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.FINGERPRINT.hashCode();
        }
        return id;
    }

    /**
     * 应用版本号 (versionCode)
     */
    public static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives "0" instead of throwing.
            return "0";
        }
    }

    /**
     * 应用声明的 targetSdkVersion
     */
    public static int getTargetSdk(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * 当前进程是否为应用主进程（进程名与包名相同）
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        // Only this process's entry is compared; a secondary process named like
                        // package:name returns false.
                        return context.getPackageName().equals(info.processName);
                    }
                }
            }
        }
        // Also false when the process list is unavailable or doesn't contain this pid.
        return false;
    }

    /**
     * uri 对应的文件路径
     */
    public static String getAbsolutePath(Activity context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme or a file: scheme returns its path as is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                // Only the first row is read; a missing DATA column, no rows, or a query error
                // gives null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Any other scheme, such as http, returns null.
        return null;
    }

    /**
     * assets 资源的长度
     */
    public static long getAssetResourceLen(AssetManager am, String assetName) throws IOException {
        InputStream in = am.open(assetName);
        try {
            long len = 0;
            byte[] buffer = new byte[8192];
            int n;
            // The length is found by reading the whole asset, so time grows with its size; a
            // missing asset throws from am.open.
            while ((n = in.read(buffer)) > 0) {
                len += n;
            }
            return len;
        } finally {
            in.close();
        }
    }

    /**
     * 复制 assets 资源到文件
     *
     * @return 是否成功
     */
    public static boolean assetRes2File(AssetManager am, String assetName, String dstPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dst = new File(dstPath);
            File parent = dst.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = am.open(assetName);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // True after the last read; an IOException mid-copy returns false and leaves whatever
            // was written at dstPath.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
