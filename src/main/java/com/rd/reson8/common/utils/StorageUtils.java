package com.rd.reson8.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * External storage: whether it can be used, and the directory the app's folders go under.
 */
public class StorageUtils {

    private static File sStorageDirectory;

    /**
     * Finds the storage directory: the external storage when mounted, else the app's files dir.
     */
    public static void getAllStorageLocations(Context context) {
        if (isAvailable(true)) {
            sStorageDirectory = Environment.getExternalStorageDirectory();
        } else {
            sStorageDirectory = context.getFilesDir();
        }
    }

    public static File getStorageDirectory() {
        if (sStorageDirectory == null) {
            return Environment.getExternalStorageDirectory();
        }
        return sStorageDirectory;
    }

    /**
     * @param needWrite whether writing is needed (a read-only mount then doesn't count)
     */
    public static boolean isAvailable(boolean needWrite) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return !needWrite && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}
