/*
 * Provides the challenge list for DiscoveryMotiveActivity: pages of six VariousDataItem entries
 * come from HomeDataRepository.getChallengesList, and each item is wrapped in one
 * DiscoveryMotiveItemHolder row.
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
import com.rd.reson8.ui.discovery.holders.DiscoveryMotiveItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class DiscoveryMotiveActivityViewModel extends AbstractPageFlexViewModel<VariousDataItem,AbstractItemHolder,Object> {
    public DiscoveryMotiveActivityViewModel(@NonNull Application application) {
        super(application);
        // Overrides the base page size; getSource forwards this value to the repository.
        pageSize = 6;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object param, int pageSize) {
        HomeDataRepository repository=ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        // param is ignored, and the call always passes false as the flag argument along with the
        // page size.
        return repository.getChallengesList(getApplication(),false,pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem item) {
        // A null item gives a null holder; FlexibleFactory builds the holder for any other item.
        return item!=null?(AbstractItemHolder) FlexibleFactory.create(DiscoveryMotiveItemHolder.class, item):null;
    }
}
