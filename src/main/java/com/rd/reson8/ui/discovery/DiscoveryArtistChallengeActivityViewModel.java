/*
 * Supplies the star challenge list. Each page of ten is requested from HomeDataRepository, and
 * every non-null item becomes a DiscoveryArtistChallengeItemHolder.
 */
package com.rd.reson8.ui.discovery;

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
import com.rd.reson8.ui.discovery.holders.DiscoveryArtistChallengeItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class DiscoveryArtistChallengeActivityViewModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {

    public DiscoveryArtistChallengeActivityViewModel(@NonNull Application application) {
        super(application);
        // Set in the constructor so that the very first request already asks for ten items.
        pageSize = 10;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VariousDataItem>>
    getSource(@NonNull Object params, int pageSize) {
        HomeDataRepository homeDataRepository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        // The list request passes true along with the page size given by the base class.
        return homeDataRepository.getChallengesList(getApplication(), true, pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem entity) {
        // FlexibleFactory builds the holder from the entity; a null entity yields null instead of
        // a holder.
        return entity != null ? FlexibleFactory.create(DiscoveryArtistChallengeItemHolder.class, entity) : null;
    }


}
