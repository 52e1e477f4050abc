/*
 * Creates the engine's working directories and remembers where they are. initialize must run
 * first. It picks the root, creates the root and six subfolders, each with a .nomedia file, and
 * stores their absolute paths in static fields. Every getter and helper reads those fields, and
 * before initialize the string getters return null.
 */
package com.rd.vecore.utils.internal;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;

/**
 * 引擎使用的目录：根目录下的 temp、log、asset、mv、ae、plugin
 */
public class PathUtils {

    private static String sRootPath;
    private static String sTempPath;
    private static String sLogPath;
    private static String sAssetPath;
    private static String sMVPath;
    private static String sAEPath;
    private static String sPluginPath;

    /**
     * @param rootPath 根目录，为 null 时使用应用外部文件目录（不可用时为内部文件目录）下的 rdve
     */
    public static void initialize(Context context, File rootPath) {
        // With a null root, the rdve folder goes under the app's external files dir, or under the
        // internal files dir when external storage is unavailable.
        if (rootPath == null) {
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            rootPath = new File(base, "rdve");
        }
        // The root is prepared and sRootPath is set before any subDir call, because subDir builds
        // its folders from sRootPath.
        checkPath(rootPath);
        sRootPath = rootPath.getAbsolutePath();
        sTempPath = subDir("temp");
        sLogPath = subDir("log");
        sAssetPath = subDir("asset");
        sMVPath = subDir("mv");
        sAEPath = subDir("ae");
        sPluginPath = subDir("plugin");
    }

    /**
     * Builds root/name, creates it with its .nomedia file if absent, and returns the absolute
     * path.
     */
    private static String subDir(String name) {
        File dir = new File(sRootPath, name);
        checkPath(dir);
        return dir.getAbsolutePath();
    }

    private static void checkPath(File dir) {
        // The result of mkdirs is not checked. If it fails, createNewFile below throws an
        // IOException, which is only printed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A .nomedia file makes Android's media scanner skip the folder, so temporary images and
        // videos stay out of the gallery.
        File noMedia = new File(dir, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getRdRootPath() {
        return sRootPath;
    }

    public static String getRdTempPath() {
        return sTempPath;
    }

    public static String getRdLogPath() {
        return sLogPath;
    }

    public static String getRdAssetPath() {
        return sAssetPath;
    }

    public static String getRdMVPath() {
        return sMVPath;
    }

    public static String getRdAEPath() {
        return sAEPath;
    }

    /**
     * Unlike the other getters, this one returns a File, built anew on each call.
     */
    public static File getRdPluginPath() {
        return new File(sPluginPath);
    }

    /**
     * 临时目录下的新文件名：前缀_时间.扩展名
     */
    public static String getTempFileNameForSdcard(String strPrefix, String strExtension) {
        // The folder is checked again on each call, in case it was deleted after initialize.
        File dir = new File(sTempPath);
        checkPath(dir);
        // The name is the prefix, an underscore, a time stamp to the second, a dot and the
        // extension, so two calls with the same prefix in the same second return the same name.
        return new File(dir, String.format("%s_%s.%s", strPrefix,
                DateFormat.format("yyyyMMdd_kkmmss", new Date()), strExtension)).toString();
    }

    /**
     * 从 assets 复制出的文件在 asset 目录下的路径；前缀为空时扩展名即文件名（可含子目录）
     */
    public static String getAssetFileNameForSdcard(String strPrefix, String strExtension) {
        File dir = new File(sAssetPath);
        checkPath(dir);
        // Examples: an empty prefix with extension fonts/a.ttf gives asset/fonts/a.ttf, and prefix
        // x with extension png gives asset/x_png with no dot.
        File file = TextUtils.isEmpty(strPrefix) ? new File(dir, strExtension)
                : new File(dir, String.format("%s_%s", strPrefix, strExtension));
        // Missing parent folders are created, so an extension that contains a subpath can be
        // written to directly.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.toString();
    }

    /**
     * 删除临时目录中以 strPrefix 开头的文件
     */
    public static void cleanTempFilesByPrefix(final String strPrefix) {
        // Does nothing before initialize has set the temp path.
        if (sTempPath == null) {
            return;
        }
        File[] files = new File(sTempPath).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Matching is by name start only, so an empty prefix matches every file in the
                // folder.
                return filename.startsWith(strPrefix);
            }
        });
        if (files != null) {
            for (File f : files) {
                // The delete result is ignored, so files that cannot be deleted stay without
                // notice.
                f.delete();
            }
        }
    }
}
