/*
 * Builds a MusicInfo from either a MusicList item or a TinyMusicInfo, adding a per-instance use
 * count and a list of VideoInfo. Only the MusicList path fills mid, the icon url and the video
 * list; the TinyMusicInfo path leaves videoList null.
 */
package com.rd.reson8.backend.model;

import com.rd.reson8.backend.model.backend.HistoryList;
import com.rd.reson8.backend.model.backend.MusicList;
import com.rd.reson8.tcloud.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐大全模型
 */

public class MusicWholeInfo extends MusicInfo {

    private List<VideoInfo> videoList;
    private int useCount;

    public MusicWholeInfo(MusicList.GroupBean.ItemBean payload) {
        setId(payload.getVmid());
        setTitle(payload.getVmname());
        setAuthor(payload.getVmgeshou());
        setMusicUrl(payload.getVmurl());

        setMid(payload.getVmid());
        setMusicIconUrl(payload.getCover());
        videoList = new ArrayList<>();
        // getMorevideo() must not return null, since a for-each over null throws
        // NullPointerException; each entry becomes one VideoInfo, in the same order.
        for (HistoryList.TinyVideoInfo tinyVideoInfo : payload.getMorevideo()) {
            videoList.add(new VideoInfo(tinyVideoInfo));
        }
    }

    public MusicWholeInfo(TinyMusicInfo payload) {
        setId(payload.id);
        setTitle(payload.title);
        setAuthor(payload.author);
        setMusicUrl(payload.url);
    }

    @Override
    public int getUseCount() {
        return useCount;
    }

    @Override
    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }
}
