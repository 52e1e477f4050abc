/*
 * Feeds the live-video grid: each call asks the LiveRepository for one page of VideoInfo, and each
 * returned item is wrapped in a MoreLiveVideoItemHolder for the flexible adapter. The page size is
 * eight.
 */
package com.rd.reson8.ui.home;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.repository.LiveRepository;
import com.rd.reson8.ui.home.holders.MoreLiveVideoItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class MoreLiveVideoActivityViewModel extends AbstractPageFlexViewModel<VideoInfo, AbstractItemHolder, Object> {

    public MoreLiveVideoActivityViewModel(@NonNull Application application) {
        super(application);
        // Set after super(), so it overrides the base class's value.
        pageSize = 8;
    }

    @Override
    @NonNull
    protected LiveData<ResourceList<VideoInfo>> getSource(@NonNull Object o, int page) {

        // The Object key is ignored, so the page number alone selects the data.
        LiveRepository liveRepository = ServiceLocator.getInstance(this.getApplication()).getLiveRepository();
        return liveRepository.getLiveList(this.getApplication(), page);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VideoInfo item) {
        // A null item maps to a null holder.
        return item != null ? FlexibleFactory.create(MoreLiveVideoItemHolder.class, item) : null;

    }
}
