/*
 * Declares three paged searches, for users, challenges and music. Each takes the search text and a
 * page number and returns a ResourceList through LiveData.
 */
package com.rd.reson8.backend.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.MusicInfo;

public interface SearchRespository {
    LiveData<ResourceList<MeDataList.MeDataItem>> getSearchUser(Context context, String searchContents, int page);

    LiveData<ResourceList<VariousDataItem>> getSearchChallenge(Context context, String searchContents, int page);

    LiveData<ResourceList<MusicInfo>> getSearchMusic(Context context, String searchContents, int page);
}
