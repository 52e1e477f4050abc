/*
 * Describes one theme music track, with its file path, start on the timeline and wanted length,
 * and turns it into an AudioObject. It probes the file's real length, plays the whole file from
 * its start, places it at begintime on the timeline and mixes it at a fixed factor of 50.
 */
package com.rd.vecore.models.mv;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.VideoConfiguration;

class ThemeMusicInfo {
    private String path;
    private int begintime;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getBegintime() {
        return begintime;
    }

    public void setBegintime(int begintime) {
        this.begintime = begintime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "ThemeMusicInfo [path=" + path + ", begintime=" + begintime
                + ", duration=" + duration + "]";
    }

    public M toMediaObject(ThemeInfo ti) {
        AudioObject ao = null;
        VideoConfiguration vc = new VideoConfiguration();
        int nDuration = 0;
        // A non-positive probe result leaves ao null, so a missing or unreadable file yields null.
        nDuration = EnhanceVideoEditor.getMediaInfo(path, vc, null);
        if (nDuration > 0) {
            ao = new AudioObject(path, nDuration);
            ao.setTimeRange(0, nDuration);

            // A duration of -1 means the track is placed for its full probed length. A positive
            // duration sets the end: for example, begintime 2000 and duration 5000 give the range
            // 2000 to 7000. Zero or any other negative value passes 0 as the end.
            if (duration == -1) {
                ao.setTimelineRange(begintime, begintime + nDuration);
            } else {
                ao.setTimelineRange(begintime,
                        duration > 0 ? begintime + duration : 0);
            }
            ao.setMixFactor(50);
        }

        return ao;
    }
}
