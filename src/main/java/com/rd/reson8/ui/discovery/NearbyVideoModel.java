/*
 * Paged view model that loads nearby videos from the home data repository. It turns each VideoInfo
 * into a NearbyVideoHolder for a flexible adapter list.
 */
package com.rd.reson8.ui.discovery;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.discovery.holders.NearbyVideoHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class NearbyVideoModel extends AbstractPageFlexViewModel<VideoInfo, AbstractItemHolder, Object> {
    public NearbyVideoModel(@NonNull Application application) {
        super(application);
        // Replaces the inherited page size with 10 videos per request.
        pageSize = 10;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VideoInfo>> getSource(@NonNull Object param, int pageSize) {
        // The request depends only on the application context and the page size.
        ServiceLocator serviceLocator = ServiceLocator.getInstance(getApplication());
        HomeDataRepository repository = serviceLocator.getHomeDataRepository();
        return repository.getNearbyVideos(getApplication(),pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VideoInfo param) {
        // A null item is handed to the factory as is, whereas the search models return null for
        // it.
        return FlexibleFactory.create(NearbyVideoHolder.class, param);
    }
}
