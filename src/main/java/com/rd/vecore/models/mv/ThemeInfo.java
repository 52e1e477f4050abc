/*
 * Holds a theme's parsed parts (image and video clips, titles, animation tracks, effects and
 * music) and converts them into lists of M objects for the editor. toMediaObjects walks the parts
 * in a fixed order: non-background clips, titles, animation tracks, effects, then music unless
 * audio is removed. Head clips and head titles get negative sort weights, and background clips are
 * left for getBgMedia. The list getters create their lists lazily and return the stored list
 * itself, so callers fill the theme through them before converting. checkTitleEdit finds the title
 * shown at a playback position, using the last duration to offset end-mode titles.
 */
package com.rd.vecore.models.mv;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.rd.xpk.editor.modal.M;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeInfo {

    /**
     * Defaults to 30 until set; this class only stores and returns it.
     */
    private int frameRate = 30;
    private static final String TAG = "ThemeInfo";

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Only stored and returned here; the setter keeps the caller's list reference as is.
     */
    private ArrayList<String> mAENoneEditPathList;

    public ArrayList<String> getAENoneEditPathList() {
        return mAENoneEditPathList;
    }

    public void setAENoneEditPathList(ArrayList<String> mAENoneEditPathList) {
        this.mAENoneEditPathList = mAENoneEditPathList;
    }

    private long mid; // Theme ID
    private String name; // 名称
    private String localpath; // 模板在本地存放的路径
    private String ltPath;

    private String icon;
    private String file;
    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalpath() {
        return localpath;
    }


    /**
     * Clearing the cached icon makes getIcon rebuild it from the new path. The cached file name
     * used by getFileName is not cleared here.
     */
    public void setLocalpath(String localpath) {
        this.localpath = localpath;
        this.icon = null;
    }

    public void setLtPath(String ltPath) {
        this.ltPath = ltPath;
    }

    public String getLtPath() {
        return ltPath;
    }

    /**
     * Built once as "icon.png" inside the local path and cached until setLocalpath resets it. With
     * a null local path, File treats the parent as absent, so the result is "icon.png" resolved
     * against the working directory.
     */
    public String getIcon() {
        if (this.icon == null)
            this.icon = new File(getLocalpath(), "icon.png").getAbsolutePath();
        return this.icon;
    }



    /**
     * Takes the last '/' segment of the local path once and caches it in file. For example,
     * "/sd/themes/rain" with ".zip" gives "rain.zip". A trailing slash changes nothing, because
     * split drops trailing empty strings, so "/sd/themes/rain/" also yields "rain".
     */
    public String getFileName(String strExtension) {
        if (TextUtils.isEmpty(file) && !TextUtils.isEmpty(localpath)) {
            String[] arr = localpath.split("/");
            file = arr[arr.length - 1];
        }
        return file + strExtension;
    }

    /**
     * Returns only the background clips, in list order, and an empty list when there are none.
     * Clips whose conversion returns null are logged and skipped.
     */
    public ArrayList<M> getBgMedia() {
        ArrayList<M> themeMS = new ArrayList<M>();
        if (null != m_alImageVideos) {
            for (ThemeImageVideoInfo tvi : m_alImageVideos) {
                M mo = tvi.toMediaObjects();
                if (null != mo) {
                    if (tvi.isBackground()) {

                        themeMS.add(mo);
                    }
                } else
                    Log.e(TAG, "Theme image video:" + tvi.toString() + ",toMediaObjects failed");
            }
        }
        return themeMS;
    }

    public ArrayList<M> toMediaObjects(boolean isMV, boolean removeAudio) {
        ArrayList<M> themeMS = new ArrayList<M>();
        if (null != m_alImageVideos) {
            // Head video first
            int nHeadVideoSize = 0;
            // Head clips are counted first so the weights can be handed out in descending
            // magnitude during the second pass.
            for (ThemeImageVideoInfo tvi : m_alImageVideos) {
                if (tvi.isHead())
                    nHeadVideoSize++;
            }
            for (ThemeImageVideoInfo tvi : m_alImageVideos) {
                M mo = tvi.toMediaObjects();
                if (null != mo) {
                    if (tvi.isHead()) {
                        // The first head clip gets the most negative weight. With three head
                        // clips, they get -3, -2 and -1 in list order, while other clips keep
                        // whatever weight their conversion gave.
                        mo.setSortWeight(-nHeadVideoSize);
                        nHeadVideoSize--;
                    }
                    // Background clips are excluded here because getBgMedia returns them
                    // separately.
                    if (!tvi.isBackground())

                        themeMS.add(mo);
                } else
                    Log.e(TAG, "Theme image video:" + tvi.toString() + ",toMediaObjects failed");
            }
        }

        if (null != m_alTitles) {
            int nHeadVideoSize = 0;
            for (ThemeTitlesInfo tti : m_alTitles) {
                // Titles use the same head-weight scheme as clips, counted separately. Two head
                // titles get -2 and -1, even if head clips already used those values.
                if (tti.getTitleMode() == ThemeTitlesInfo.TITLE_MODE_HEAD)
                    nHeadVideoSize++;
            }
            for (ThemeTitlesInfo tti : m_alTitles) {
                M moTitle = tti.toMediaObject();
                if (null != moTitle) {
                    if (tti.getTitleMode() == ThemeTitlesInfo.TITLE_MODE_HEAD) {
                        moTitle.setSortWeight(-nHeadVideoSize);
                        nHeadVideoSize--;
                    }
                    themeMS.add(moTitle);
                } else
                    Log.e(TAG, "Theme title:" + tti.toString() + ",toMediaObjects failed");
            }
        }

        if (null != m_alAnimTracksInfos && m_alAnimTracksInfos.size() > 0) {
            for (ThemeAnimTracksInfo tat : m_alAnimTracksInfos) {
                // Each track receives this theme and may contribute several objects at once; a
                // null result adds nothing and is not logged.
                List<M> lstAnimTracks = tat.toMediaObjects(this);
                if (null != lstAnimTracks)
                    themeMS.addAll(lstAnimTracks);
            }
        }

        if (null != m_alEffects) {
            for (ThemeEffectInfo tei : m_alEffects) {
                // Effects whose filter type is "buildin", in any letter case, are skipped without
                // logging.
                if ("buildin".equalsIgnoreCase(tei.getFilterType()))
                    continue;
                M moEffect;
                // isMV picks the MV conversion of the effect instead of the ordinary one.
                if (isMV) {
                    moEffect = tei.toMediaObjectMV(this);
                } else {
                    moEffect = tei.toMediaObject(this);
                }
                if (null != moEffect) {
                    themeMS.add(moEffect);
                } else
                    Log.e(TAG, "Theme effect:" + tei.toString() + ",toMediaObjects failed");
            }
        }

        // With removeAudio true no music objects are added. Music that fails to convert is dropped
        // silently, unlike the logged failures above.
        if (!removeAudio) {
            if (null != m_alMusics && m_alMusics.size() > 0)
                for (ThemeMusicInfo tmi : m_alMusics) {
                    M moMusic = tmi.toMediaObject(this);
                    if (null != moMusic)
                        themeMS.add(moMusic);
                }
        }
        return themeMS;
    }

    // Image/video info
    private ArrayList<ThemeImageVideoInfo> m_alImageVideos;

    public ThemeInfo() {
    }


    /**
     * Created on first call. Because the stored list itself is returned, additions made through it
     * are what toMediaObjects and getBgMedia later read.
     */
    public ArrayList<ThemeImageVideoInfo> getImageVideos() {
        if (null == m_alImageVideos) {
            m_alImageVideos = new ArrayList<ThemeImageVideoInfo>();
        }
        return m_alImageVideos;
    }

    private ArrayList<ThemeEffectInfo> m_alEffects;

    public List<ThemeEffectInfo> getEffects() {
        if (null == m_alEffects) {
            m_alEffects = new ArrayList<ThemeEffectInfo>();
        }
        return m_alEffects;
    }

    private ArrayList<ThemeAnimTracksInfo> m_alAnimTracksInfos;

    public List<ThemeAnimTracksInfo> getAnimTracks() {
        if (null == m_alAnimTracksInfos) {
            m_alAnimTracksInfos = new ArrayList<ThemeAnimTracksInfo>();
        }
        return m_alAnimTracksInfos;
    }

    private ArrayList<ThemeTitlesInfo> m_alTitles;

    public List<ThemeTitlesInfo> getTitles() {
        if (null == m_alTitles) {
            m_alTitles = new ArrayList<ThemeTitlesInfo>();
        }
        return m_alTitles;
    }

    private ArrayList<ThemeMusicInfo> m_alMusics;

    public List<ThemeMusicInfo> getMusic() {
        if (null == m_alMusics) {
            m_alMusics = new ArrayList<ThemeMusicInfo>();
        }
        return m_alMusics;
    }

    private int m_nHeadDuration;

    public int getHeadDuration() {
        return m_nHeadDuration;
    }

    public void setHeadDuration(int nDuration) {
        m_nHeadDuration = nDuration;
    }

    private int m_nLastDuration;

    public int getLastDuration() {
        return m_nLastDuration;
    }

    public void setLastDuration(int nDuration) {
        m_nLastDuration = nDuration;
    }

    /**
     * The first title group, in list order, whose entry covers nPosition wins. End-mode groups are
     * shifted by nDuration minus the last duration, and all others by 0. For example, with
     * nDuration 30000 and last duration 5000, an end title at offset 1000 lasting 2000 covers
     * 26000 to 28000. On a match the region is filled by checkTitleEditRegion. Null means no title
     * is found.
     */
    public ThemeTitlesInfo.TitleInfo checkTitleEdit(int nPosition, int nDuration, RectF rfThemeTitleEditRegion) {
        ThemeTitlesInfo.TitleInfo title;
        if (null != m_alTitles && m_alTitles.size() > 0) {
            for (ThemeTitlesInfo tti : m_alTitles) {
                title = tti.checkTitleEditRegion(nPosition, tti.getTitleMode() == ThemeTitlesInfo.TITLE_MODE_END ? nDuration - getLastDuration() : 0,
                        rfThemeTitleEditRegion);
                if (null != title) {
                    return title;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same per-track conversion as toMediaObjects. It returns null rather than an empty
     * list when no music is set.
     */
    public List<M> getMusicObjects() {
        List<M> mediaObjects = null;
        if (null != m_alMusics && m_alMusics.size() > 0) {
            mediaObjects = new ArrayList<M>();
            for (ThemeMusicInfo tmi : m_alMusics) {
                M moMusic = tmi.toMediaObject(this);
                if (null != moMusic)
                    mediaObjects.add(moMusic);
            }
        }
        return mediaObjects;
    }


    /**
     * Themes match on mid alone. A null on either side gives false, including when both are null.
     */
    public static boolean equal(ThemeInfo infoFirst, ThemeInfo infoSecond) {
        return null != infoFirst && null != infoSecond && infoFirst.getMid() == infoSecond.getMid();
    }
}
