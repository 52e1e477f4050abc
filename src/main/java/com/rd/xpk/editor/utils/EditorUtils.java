/*
 * Static helpers for the editor. initialize stores a debug flag and a path provider in static
 * fields that later calls read; the remaining methods answer standalone questions. getMimeType
 * maps a path's extension through a table built once in the static block, falling back to the
 * platform's MimeTypeMap. calculateInSampleSize picks a power-of-two decode factor from bitmap
 * bounds.
 */
package com.rd.xpk.editor.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * 编辑器工具：初始化参数（调试开关、路径）、MIME 类型、图片采样率
 */
public class EditorUtils {

    /**
     * 编辑器使用的目录，由初始化方提供
     */
    public interface IPathUtils {
        String getTempPath();

        String getTempFileNameForSdcard(String strPrefix, String strExtension);

        String getFileLogPath();

        String getAssetsPath();
    }

    private static boolean sDebuggable = false;
    private static IPathUtils sPathUtils;
    /**
     * Filled once at class load and only read afterward; keys are lowercase extensions.
     */
    private static final HashMap<String, String> sMimeTypes = new HashMap<>();

    static {
        String[] video = {"mp4", "m4v", "3gp", "3g2", "mov", "mkv", "avi", "flv", "webm", "ts", "wmv", "mpg", "mpeg"};
        String[] audio = {"mp3", "aac", "m4a", "wav", "amr", "ogg", "flac", "wma"};
        String[] image = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
        for (String ext : video) {
            sMimeTypes.put(ext, "video/" + ext);
        }
        for (String ext : audio) {
            sMimeTypes.put(ext, "audio/" + ext);
        }
        for (String ext : image) {
            sMimeTypes.put(ext, "image/" + ext);
        }
        // Later puts replace the generic type/ext entries written by the loops, so jpg becomes
        // image/jpeg and mp3 becomes audio/mpeg, while mp4 is rewritten with the same value.
        sMimeTypes.put("jpg", "image/jpeg");
        sMimeTypes.put("mp4", "video/mp4");
        sMimeTypes.put("mp3", "audio/mpeg");
    }

    /**
     * context is not kept. Calling again replaces both values, and before the first call
     * getFileLogPath returns null.
     */
    public static void initialize(Context context, boolean debuggable, IPathUtils pathUtils) {
        sDebuggable = debuggable;
        sPathUtils = pathUtils;
    }

    public static boolean getDebuggable() {
        return sDebuggable;
    }

    /**
     * 日志文件目录（未初始化时为 null）
     */
    public static String getFileLogPath() {
        return sPathUtils != null ? sPathUtils.getFileLogPath() : null;
    }

    public static boolean hasJellyBeanMR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * 按文件扩展名取 MIME 类型，未知时为空字符串（不为 null）
     */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        // Drops a query part, so a path like clip.mp4?x=1 still yields mp4.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a directory name, as in /a.b/file, so no
        // extension is found.
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return "";
        }
        // Locale.US keeps lowercasing independent of the device locale, so MP4 matches the mp4
        // key.
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        String mime = sMimeTypes.get(ext);
        if (mime == null) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return mime != null ? mime : "";
    }

    /**
     * 不小于目标宽高的最大 2 的幂采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Stays 1 unless both targets are positive and the image exceeds at least one of them.
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles while the halved size divided by the factor still meets both targets. For
            // 4000 x 3000 to 1000 x 750 the halves are 2000 and 1500; the factor goes 1, 2, 4 and
            // stops at 4 because 1500 / 4 = 375 < 750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 应用安装包大小（格式化的文字）
     */
    public static String getFormatPackageSizeInfo(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        // A missing source dir counts as 0 bytes; File.length also reports 0 for a file that does
        // not exist.
        long size = sourceDir != null ? new File(sourceDir).length() : 0;
        return Formatter.formatFileSize(context, size);
    }
}
