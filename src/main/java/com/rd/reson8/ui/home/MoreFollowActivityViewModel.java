/*
 * Supplies the paged list for the follow screen from the home data repository's user-attention
 * video list, eight items per page, and wraps each item in a MoreFollowItemHolder. The two
 * overrides give the paging base class a LiveData source for a page number and an adapter holder
 * for each item.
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
import com.rd.reson8.ui.home.holders.MoreFollowItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class MoreFollowActivityViewModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {


    public MoreFollowActivityViewModel(@NonNull Application application) {
        super(application);
        // Assigned after super(), so it replaces any page size the base constructor set.
        pageSize = 8;
    }


    @Override
    @NonNull
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object o, int page) {

        // The repository is looked up through the application-wide ServiceLocator on each call.
        // The Object key is not used, so only the page number decides what is loaded.
        HomeDataRepository homeDataRepository = ServiceLocator.getInstance(this.getApplication()).getHomeDataRepository();
        return homeDataRepository.getUserAttentionVideosList(this.getApplication(),page);
    }


    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem item) {
        // A null item yields a null holder rather than a holder wrapping null.
        return item != null ? FlexibleFactory.create(MoreFollowItemHolder.class, item) : null;
    }


}
