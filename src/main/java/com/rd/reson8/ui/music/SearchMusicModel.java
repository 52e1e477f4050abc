/*
 * Supplies paged music search results for the current keyword and wraps each result in a
 * MusicInfoHolder row. searchMusic only stores the keyword and the next page load through
 * getSource reads it, so callers must refresh after changing it.
 */
package com.rd.reson8.ui.music;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.repository.SearchRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.hMusic.IMusicFragment;
import com.rd.reson8.ui.music.holders.MusicInfoHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;

public class SearchMusicModel extends AbstractPageFlexViewModel<MusicInfo, AbstractItemHolder, Object> {

    /**
     * Starts empty, so loads made before any search return the empty list.
     */
    private String keyword = "";
    private IMusicFragment mIMusicFragment;

    public SearchMusicModel(@NonNull Application application) {
        super(application);
    }

    public void searchMusic(String search) {
        keyword = search;
    }

    /**
     * The host whose player the result rows drive. Returns this so calls can be chained.
     */
    public SearchMusicModel setMusicFragment(IMusicFragment iMusicFragment) {
        mIMusicFragment = iMusicFragment;
        return this;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MusicInfo model) {
        // Each row receives the host passed to setMusicFragment, so that host must be set before
        // rows are built.
        return (AbstractItemHolder) FlexibleFactory.create(MusicInfoHolder.class, model, mIMusicFragment);
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MusicInfo>> getSource(@NonNull Object tag, int pager) {
        SearchRespository searchRespository = ServiceLocator.getInstance(getApplication()).getSearchRespository();
        LiveData<ResourceList<MusicInfo>> searchData = searchRespository.getSearchMusic(getApplication(), keyword, pager);

        LiveData<ResourceList<MusicInfo>> ret;
        // an empty keyword yields an empty result list
        if (keyword.equals("")) {
            // Holds a value at once, so observers receive the empty success list as soon as they
            // subscribe.
            ret = new MutableLiveData<>();

            ResourceList<MusicInfo> result = ResourceList.success(new ArrayList<>());
            ((MutableLiveData<ResourceList<MusicInfo>>) ret).setValue(result);
        } else {
            ret = searchData;
        }

        return ret;
    }
}
