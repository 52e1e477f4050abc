package com.rd.recorder.utils;

import java.io.File;

/**
 * Paths under the recorder's root folder.
 */
public class FileNameUtils {
    private static String rootPath;

    public static void setRootPath(String path) {
        rootPath = path;
    }

    /** rootPath/name, the root folder made if missing; name alone when no root is set */
    public static String createPath(String name) {
        if (rootPath == null) {
            return name;
        }
        File dir = new File(rootPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
