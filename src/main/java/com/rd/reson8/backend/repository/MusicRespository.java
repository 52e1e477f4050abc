/*
 * Declares music lookups, all observed through LiveData: lists by id, collected music, music
 * types, videos for one music id, a class-based list and a single music detail.
 */
package com.rd.reson8.backend.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.MusicType;

public interface MusicRespository {
    LiveData<ResourceList<MusicInfo>> getMusicList(Context context, String id, int position);

    LiveData<ResourceList<MusicInfo>> getMusicCollect(Context context, String string, int page);

    LiveData<ResourceList<MusicType>> getMusicType(Context context);

    LiveData<ResourceList<MeDataList.VideoItem>> getMusicVideos(Context context, String mid, int motion);

    /**
     * Has the same parameter and return shape as getMusicList; the two differ only by name here.
     */
    LiveData<ResourceList<MusicInfo>> getMusicListClass(Context context, String id, int position);

    LiveData<Resource<MusicInfo>> getMusicDetail(Context context, String musicId);
}
