/*
 * Describes a downloaded MV theme through the MVInfo interface, backed by a local path and an
 * optional ThemeInfo. The id is derived from the path, and the icon is taken from the theme. Head
 * and last durations are plain settable values, separate from the theme's own. exists and
 * existsMusic check the local path on disk as a theme folder or as a music file.
 */
package com.rd.vecore.models.mv;

import android.text.TextUtils;

import com.rd.vecore.models.MVInfo;

import java.io.File;

public class WebMVInfo implements MVInfo {
    private String img;

    private String name;
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    @Override
    public int getId() {
        // The hash of the path serves as the id, and -1 is returned when there is no path.
        // Different paths can share a hash.
        return TextUtils.isEmpty(localPath) ? -1 : localPath.hashCode();
    }

    @Override
    public String getName() {
        return name;
    }


    @Override
    public String getIcon() {
        // The icon always comes from the theme, and is null without one.
        return theme != null ? theme.getIcon() : null;
    }

    private ThemeInfo theme;

    public WebMVInfo() {

    }

    public WebMVInfo(String img, String name, ThemeInfo theme, String _localPath) {
        super();
        this.img = img;
        this.name = name;
        this.theme = theme;
        localPath = _localPath;
    }

    /**
     * These float durations default to 0 and are not synced with the int durations held by the
     * theme.
     */
    private float headDuration = 0;
    private float lastDuration = 0;

    @Override
    public float getHeadDuration() {
        return headDuration;
    }

    @Override
    public float getLastDuration() {
        return lastDuration;
    }

    public void setHeadDuration(float head) {
        headDuration = head;
    }

    public void setLastDuration(float last) {
        lastDuration = last;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Counts as present when the local path is a directory with at least two entries. list()
     * returns null for a non-directory or on an I/O error, and that case gives false.
     */
    public boolean exists() {
        File f = new File(localPath);
        if (f.isDirectory()) {
            String[] arr = f.list();
            if (arr != null && arr.length >= 2) {
                return true;
            }
        }
        return false;
    }

    public boolean existsMusic() {
        File f = new File(localPath);
        // Treats the local path as a music file, which must hold more than 10 bytes.
        return f.isFile() && f.length() > 10;
    }

    public ThemeInfo getTheme() {
        return theme;
    }

    public void setTheme(ThemeInfo theme) {
        this.theme = theme;
    }


}
