/*
 * Paged view model that lists the videos of one challenge, ten per page, fetched from the home
 * data repository by the challenge id. map turns a whole page into VideoHolders at once, each
 * wrapping a new VideoItem built from the entry's VideoInfo and set to the select-victor layout.
 * onCreateAdapterItem returns null because the holders come from map. The nested Factory passes
 * the challenge info in, which the no-argument default factory could not do.
 */
package com.rd.reson8.ui.user.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.ui.user.holder.VideoHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectVictorModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {

    private String uid;
    /**
     * Supplies the id for every page request, so it must be non-null by the time getSource runs.
     */
    private ChallengeWholeInfo mChallengeWholeInfo;

    public SelectVictorModel(@NonNull Application application, ChallengeWholeInfo info) {
        super(application);
        pageSize = 10;
        mChallengeWholeInfo = info;
    }

    /**
     * Returns this for chaining.
     */
    public SelectVictorModel setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @Override
    @NonNull
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object o, int page) {
        HomeDataRepository homeDataRepository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        return homeDataRepository.getChallengeVideosList(getApplication(), mChallengeWholeInfo.getId(), page);

    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<VariousDataItem> source) {
        List<AbstractItemHolder> resultList = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            // This stops at the first null entry, so later entries are dropped rather than
            // skipped: for [a, null, b] only a becomes a holder.
            if (source.get(i) == null) break;
            // The cast expects every entry's data to be a VideoInfo; any other type throws
            // ClassCastException.
            MeDataList.VideoItem videoItem = new MeDataList.VideoItem((VideoInfo) source.get(i).getData());
            videoItem.setLayoutIndex(MeDataList.SELECT_VICTOR_LAYOUT);
            resultList.add(new VideoHolder(videoItem, false));

        }
        return resultList;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem item) {
        // This returns null for every item, since map already builds the holders for this model.
        return null;
    }

    /**
     * Keeps the application and challenge info so that create can pass both to the constructor.
     */
    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        private final Application mApplication;
        private ChallengeWholeInfo mInfo;

        public Factory(@NonNull Application application, ChallengeWholeInfo info) {
            mApplication = application;
            mInfo = info;
        }

        /**
         * modelClass is ignored, so a SelectVictorModel is built for whatever class is requested.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new SelectVictorModel(mApplication, mInfo);
        }
    }
}
