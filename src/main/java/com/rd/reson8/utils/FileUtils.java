/*
 * Adds helpers for a music-cache folder in the app's external cache directory, where file names
 * have the form number_mid.mp3. isMusicCache matches a file by the part after its last underscore
 * and stores the file's path on the MusicInfo. deleteMusicOlderCache removes the one file with the
 * smallest numeric prefix once there are more than ten files.
 */
package com.rd.reson8.utils;

import android.content.Context;

import com.rd.reson8.tcloud.model.MusicInfo;

import java.io.File;

public class FileUtils extends com.rd.lib.utils.FileUtils {

    public static final String TTF_EXTENSION = "ttf";

    public static boolean isMusicCache(Context context, MusicInfo musicInfo) {
        File musicCachePath = new File(context.getExternalCacheDir(), "music-cache");
        // listFiles returns null when the folder does not exist; the method then returns false.
        File[] subFiles = musicCachePath.listFiles();
        if (subFiles != null) {
            for (File file : subFiles) {
                int lastLinePos = file.getName().lastIndexOf("_");
                // For example "1500_42.mp3" matches mid 42; a name with no underscore gives -1, so
                // the whole name is compared.
                if (file.getName().substring(lastLinePos + 1).equals(musicInfo.getMid() + ".mp3")) {
                    // A match also writes the path into musicInfo before returning.
                    musicInfo.setMusicPath(file.getPath());
                    return true;
                }
            }
        }
        return false;
    }

    public static void deleteMusicOlderCache(Context context) {
        File musicCachePath = new File(context.getExternalCacheDir(), "music-cache");
        File[] subFiles = musicCachePath.listFiles();
        // Acts only above ten files and deletes one per call, so twelve files drop to eleven.
        if (subFiles != null && subFiles.length > 10) {
            long l1 = 0l;
            int index = 0;
            for (int i = 0; i < subFiles.length; i++) {
                final File file = subFiles[i];
                int lastLinePos = file.getName().lastIndexOf("_");
                // The prefix before the last underscore is parsed as an int: "1500_42.mp3" gives
                // 1500.
                long l2 = Integer.parseInt(file.getName().substring(0, lastLinePos));
                if (i == 0) {
                    l1 = l2;
                } else {
                    // Strict comparison, so on a tie the earlier index in listFiles order is kept.
                    if (l2 < l1) {
                        l1 = l2;
                        index = i;
                    }
                }
            }
            subFiles[index].delete();
        }
    }
}
