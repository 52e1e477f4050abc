/*
 * Pages the music list for one category id, ten items per page, and wraps each non-null item in a
 * MusicInfoHolder tied to the current IMusicCallBack. The Factory exists because the model needs
 * the category id and the callback at construction, which the default provider cannot supply.
 * ViewModelProviders calls create only when the owner has no stored model yet, so later activity
 * instances reuse the model and reach it through setCallBack.
 */
package com.rd.reson8.ui.hMusic;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.ui.hMusic.holders.MusicInfoHolder;

@Keep
public class MusicListDetailActivityModel extends AbstractPageFlexViewModel<MusicInfo, AbstractItemHolder, Object> {
    private String music_class_en;
    private IMusicCallBack mCallBack;

    public MusicListDetailActivityModel(@NonNull Application application, String fenleiId, IMusicCallBack callBack) {
        super(application);
        // Set in the constructor, so the page size is in place before the first page is fetched.
        pageSize = 10;
        music_class_en = fenleiId;
        mCallBack = callBack;
    }

    /**
     * The model outlives a configuration change, so each new activity instance hands itself in
     * again. Rows already built for the previous instance are built again, so they call the new one.
     */
    public MusicListDetailActivityModel setCallBack(IMusicCallBack callBack) {
        // Compares identity: handing in the same instance again, as createViewModel does right
        // after the factory has built the model, skips the rebuild.
        if (mCallBack != callBack) {
            mCallBack = callBack;
            remapResults();
        }
        return this;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MusicInfo bean) {
        // A null bean produces no row.
        return bean != null ? new MusicInfoHolder(bean, mCallBack, false) : null;
    }

    @Override
    protected @NonNull
    LiveData<ResourceList<MusicInfo>> getSource(@NonNull Object cateNameObj, int pageOffsetOrNo) {
        HomeDataRepository repository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        // The stored id is passed as it is. Unlike MusicFragmentModel, there is no fallback for an
        // empty id.
        return repository.musiclistdetail(getApplication(), pageOffsetOrNo, music_class_en);
    }

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        private final Application mApplication;
        private String music_class_en;
        private IMusicCallBack mBack;

        public Factory(@NonNull Application application, String fenleiId, IMusicCallBack callBack) {
            mApplication = application;
            music_class_en = fenleiId;
            mBack = callBack;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Builds a MusicListDetailActivityModel whatever class is requested, so this factory
            // must only be asked for that class.
            return (T) new MusicListDetailActivityModel(mApplication, music_class_en, mBack);
        }
    }

}
