/*
 * Supplies the paged new-music list for DiscoveryNewMusicActivity. getSource fetches MusicInfo
 * pages from the music repository, and onCreateAdapterItem wraps each record in a
 * DiscoveryNewMusicItemHolder for the flexible adapter.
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
import com.rd.reson8.ui.discovery.holders.DiscoveryNewMusicItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class DiscoveryNewMusicActivityViewModel extends AbstractPageFlexViewModel<MusicInfo, AbstractItemHolder, Object>{

    public DiscoveryNewMusicActivityViewModel(@NonNull Application application) {
        super(application);
        // Each page requests 10 records unless changed before loading.
        pageSize = 10;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MusicInfo>> getSource(@NonNull Object param, int pageSize) {
        MusicRespository musicRespository = ServiceLocator.getInstance(getApplication()).getMusicRespository();
        // The param argument is not used; every request goes to the same fixed list key, with only
        // the page size passed through.
        return musicRespository.getMusicList(getApplication(), "xinge", pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MusicInfo musicInfo) {
        AbstractItemHolder itemHolder = null;
        // A null record yields a null holder instead of an item built around missing data.
        if(musicInfo != null){
            Class<?> holderClazz = DiscoveryNewMusicItemHolder.class;
            // FlexibleFactory constructs the holder reflectively, passing the MusicInfo as the
            // constructor argument.
            itemHolder = (AbstractItemHolder) FlexibleFactory.create(holderClazz, musicInfo);
        }
        return itemHolder;
    }
}
