/*
 * Paged view model for the music search tab. An empty keyword loads a fixed music list from the
 * music repository; any other keyword queries the search repository. Each MusicInfo becomes a
 * SearchMusicItemHolder that carries the callback set through setCallBack.
 */
package com.rd.reson8.ui.discovery;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.repository.MusicRespository;
import com.rd.reson8.backend.repository.SearchRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.discovery.holders.SearchMusicItemHolder;
import com.rd.reson8.ui.listener.ISearchCallBack;

public class SearchMusicFragmentModel extends AbstractPageFlexViewModel<MusicInfo, AbstractItemHolder, Object> {

    /**
     * Must not be null: getSource calls isEmpty on it directly, so setKeyword(null) would throw
     * NullPointerException there.
     */
    private String keyword="";
    /**
     * Read each time a holder is built, so holders created before setCallBack runs carry a null
     * callback.
     */
    private ISearchCallBack mCallBack;

    public SearchMusicFragmentModel(@NonNull Application application) {
        super(application);
        pageSize = 10;

    }

    public void setCallBack(ISearchCallBack callBack){
        mCallBack=callBack;
    }

    public void setKeyword(String keyword){
        this.keyword=keyword;
    }
    @NonNull
    @Override
    protected LiveData<ResourceList<MusicInfo>> getSource(@NonNull Object param, int pageSize) {

        ServiceLocator serviceLocator = ServiceLocator.getInstance(getApplication());

        if (keyword.isEmpty()){
            MusicRespository repository = serviceLocator.getMusicRespository();
            return repository.getMusicList(getApplication(),"requ", pageSize);
        }else {
            SearchRespository repository = serviceLocator.getSearchRespository();
            return repository.getSearchMusic(getApplication(),keyword,pageSize);
        }
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MusicInfo param) {
        // Null items give null holders. The holder is built with its constructor rather than
        // through FlexibleFactory, so the callback can be passed in.
        return param != null ? new SearchMusicItemHolder(param,mCallBack) : null;
    }
}
