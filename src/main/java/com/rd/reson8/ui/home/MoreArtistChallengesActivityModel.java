/*
 * Pages through the artist challenge list ten at a time from HomeDataRepository and turns each
 * CHALLENGE item into a MoreChallengeItemHolder.
 */
package com.rd.reson8.ui.home;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.home.holders.MoreChallengeItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class MoreArtistChallengesActivityModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {
    public MoreArtistChallengesActivityModel(@NonNull Application application) {
        super(application);
        pageSize = 10;
    }

    @Override
    @NonNull
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object src, int pageCounter) {
        final HomeDataRepository homeDataRepository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        // pageCounter selects which page the repository returns.
        return homeDataRepository.getChallengesList(getApplication(), true, pageCounter);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem bean) {
        AbstractItemHolder holder = null;
        if (bean != null) {
            // Only CHALLENGE beans become holders; a null bean or any other type returns null.
            switch (bean.getType()) {
                case CHALLENGE:
                    // FlexibleFactory builds the holder of the given class from the bean, so
                    // MoreChallengeItemHolder must accept a VariousDataItem.
                    holder = (AbstractItemHolder) FlexibleFactory.create(MoreChallengeItemHolder.class, bean);
                    break;
            }
        }
        return holder;
    }
}
