/*
 * Supplies the hot music list: each page of MusicInfo, six at a time, comes from the music
 * repository, and each item becomes one DiscoveryHotBillboardItemHolder row.
 */
package com.rd.reson8.ui.discovery;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.repository.MusicRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.discovery.holders.DiscoveryHotBillboardItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class DiscoveryHotBillboardActivityViewModel extends AbstractPageFlexViewModel<MusicInfo,AbstractItemHolder,Object> {
    public DiscoveryHotBillboardActivityViewModel(@NonNull Application application) {
        super(application);
        // Overrides the base page size; getSource passes it straight to getMusicList.
        pageSize = 6;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MusicInfo>> getSource(@NonNull Object param, int pageSize) {
        MusicRespository repository=ServiceLocator.getInstance(getApplication()).getMusicRespository();
        // The param argument is unused, and the fixed key "requ" is always sent with the request.
        return repository.getMusicList(getApplication(),"requ",pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MusicInfo item) {
        // Null items produce no holder; any other item gets its own holder through
        // FlexibleFactory.
        return item!=null?(AbstractItemHolder) FlexibleFactory.create(DiscoveryHotBillboardItemHolder.class, item):null;
    }
}
