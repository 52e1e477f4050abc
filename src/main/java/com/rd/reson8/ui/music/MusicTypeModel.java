/*
 * Paged view model for music categories: every load fetches the full category list from the music
 * repository and wraps each MusicType in a MusicTypeHolder.
 */
package com.rd.reson8.ui.music;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.repository.MusicRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MusicType;
import com.rd.reson8.ui.music.holders.MusicTypeHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class MusicTypeModel extends AbstractPageFlexViewModel<MusicType, AbstractItemHolder, Object> {
    public MusicTypeModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MusicType item) {
        // Holders are created through FlexibleFactory from the holder class and the item.
        return FlexibleFactory.create(MusicTypeHolder.class, item);
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MusicType>> getSource(@NonNull Object param, int page) {
        // The page number is ignored, so every page request returns the same complete list.
        MusicRespository musicRespository = ServiceLocator.getInstance(getApplication()).getMusicRespository();
        return musicRespository.getMusicType(getApplication());
    }
}
