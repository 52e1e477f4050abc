/*
 * Paged list model for finished collage or relay videos. It asks the home data repository for the
 * list of the chosen type, eight per page, and wraps each video in a CompletedCRHolder.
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
import com.rd.reson8.ui.home.holders.CompletedCRHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

@Deprecated
public class CompletedCRModel extends AbstractPageFlexViewModel<VideoInfo, AbstractItemHolder, Object> {

    /**
     * List type sent to the repository; stays "collage_relay" unless setType is called.
     */
    private String mType = "collage_relay";


    public CompletedCRModel(@NonNull Application application) {
        super(application);
        pageSize = 8;
    }

    /**
     * Returns this so the call can be chained right after ViewModelProviders.get.
     */
    public CompletedCRModel setType(String mType) {
        this.mType = mType;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VideoInfo>> getSource(@NonNull Object cursor, int pageSize) {
        return ServiceLocator.getInstance(getApplication()).getHomeDataRepository().getCompletedCRList(getApplication(),mType, pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VideoInfo data) {
        // A null video gives a null holder instead of a holder with no data.
        AbstractItemHolder holder = null;
        if(data != null){
            holder = FlexibleFactory.create(CompletedCRHolder.class, data);
        }
        return holder;
    }

}
