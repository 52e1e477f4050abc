/*
 * Describes one theme segment through plain setters, then turns it into an engine media object
 * placed on the timeline. Call the setters before toMediaObjects, because it reads the begin time,
 * duration, clip and src at the moment it is called. Music is only stored and printed here. The
 * head and background flags are only stored and exposed through their getters.
 */
package com.rd.vecore.models.mv;

import android.text.TextUtils;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.M;

/**
 * 主题中的图片/视频片段（片头、片尾或背景），时间单位：毫秒
 */
public class ThemeImageVideoInfo {

    private int mBegintime;
    private int mDuration;
    private boolean mHead;
    private boolean mBackground;
    private int mClip;
    private String mMusic;
    private String mSrc;

    public void setBegintime(int begintime) {
        mBegintime = begintime;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * 是否片头（否则为片尾或背景）
     */
    public void setHead(boolean head) {
        mHead = head;
    }

    public boolean isHead() {
        return mHead;
    }

    public void setBackground(boolean background) {
        mBackground = background;
    }

    public boolean isBackground() {
        return mBackground;
    }

    /**
     * @param clip 非 0 时只取媒体开头的 duration 长度，否则整段媒体铺满 duration
     */
    public void setClip(int clip) {
        mClip = clip;
    }

    public void setMusic(String music) {
        mMusic = music;
    }

    public void setSrc(String src) {
        mSrc = src;
    }

    /**
     * 以 src 创建媒体，放在时间线 [begintime, begintime + duration)；无法创建时为 null
     */
    public M toMediaObjects() {
        // A null or empty src returns null before the engine is asked to create anything.
        if (TextUtils.isEmpty(mSrc)) {
            return null;
        }
        M mo = EnhanceVideoEditor.createMediaObject(mSrc);
        // createMediaObject may return null; that result is passed back unchanged.
        if (mo != null) {
            // Trimming needs both a nonzero clip and a positive duration. For example, clip 1 with
            // duration 3000 takes the media's first 3000 ms, while clip 0 leaves the whole source
            // to be fitted into the slot.
            if (mClip != 0 && mDuration > 0) {
                mo.setTimeRange(0, mDuration);
            }
            // Applied whether or not the media was trimmed. For example, begin 2000 with duration
            // 3000 occupies 2000 to 5000, and duration 0 gives an empty range.
            mo.setTimelineRange(mBegintime, mBegintime + mDuration);
        }
        return mo;
    }

    @Override
    public String toString() {
        return "ThemeImageVideoInfo{src=" + mSrc + ", music=" + mMusic + ", begintime=" + mBegintime
                + ", duration=" + mDuration + ", head=" + mHead + ", background=" + mBackground + "}";
    }
}
