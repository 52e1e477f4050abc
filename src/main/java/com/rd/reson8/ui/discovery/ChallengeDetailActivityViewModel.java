/*
 * Loads and shapes the item list for the challenge detail screen. When built with a
 * ChallengeWholeInfo, it loads that challenge's videos list and puts a header first. When given
 * only a ChallengeBaseInfo, it requests the challenge info, and map takes the whole info from the
 * first CHALLENGE item to build the header and the host video. Once map has stored it, later
 * getSource calls take the videos-list branch.
 */
package com.rd.reson8.ui.discovery;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.discovery.holders.ChallengeDetailActivityHeaderItemHolder;
import com.rd.reson8.ui.discovery.holders.ChallengeDetailActivityVideoHolder;

import java.util.ArrayList;
import java.util.List;

public class ChallengeDetailActivityViewModel extends AbstractPageFlexViewModel<VariousDataItem, AbstractItemHolder, Object> {
    private ChallengeBaseInfo mChallengeBaseInfo;
    private ChallengeWholeInfo mChallengeWholeInfo;

    /**
     * A ChallengeWholeInfo argument is kept in both fields; any other ChallengeBaseInfo leaves
     * mChallengeWholeInfo null until map finds one. Pages hold six items.
     */
    public ChallengeDetailActivityViewModel(Application application, ChallengeBaseInfo challengeBaseInfo) {
        super(application);
        mChallengeBaseInfo = challengeBaseInfo;
        if (challengeBaseInfo instanceof ChallengeWholeInfo){
            mChallengeWholeInfo = (ChallengeWholeInfo) challengeBaseInfo;
        }
        pageSize = 6;

    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VariousDataItem>> getSource(@NonNull Object params, int pageSize) {

        HomeDataRepository homeDataRepository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        // With the whole info known, this loads the videos list by challenge id. Otherwise it
        // requests the challenge info with the base info and 0.
        return mChallengeWholeInfo != null ? homeDataRepository.getChallengeVideosList(getApplication(), mChallengeBaseInfo.getId(), pageSize)
                : homeDataRepository.getChallengreInfo(getApplication(), mChallengeBaseInfo, 0, pageSize);
    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<VariousDataItem> source) {
        List<AbstractItemHolder> items = new ArrayList<>();
        // The header is prepended on every call to map while the whole info is known, ahead of
        // that page's videos.
        if (mChallengeWholeInfo != null){
            items.add(new ChallengeDetailActivityHeaderItemHolder(mChallengeWholeInfo));
        }
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).getType() == VariousDataType.VIDEO) {
               items.add(new ChallengeDetailActivityVideoHolder(new VariousDataItem.VideoItem((VideoInfo) source.get(i).getData())));
            } else {
                // Only the first CHALLENGE item counts, since the field is set here. It adds the
                // header and the host video after any videos already taken from this page. Items
                // of other types are dropped.
                if (mChallengeWholeInfo == null && source.get(i).getType() == VariousDataType.CHALLENGE) {
                    mChallengeWholeInfo = (ChallengeWholeInfo) source.get(i).getData();
                    items.add(new ChallengeDetailActivityHeaderItemHolder(mChallengeWholeInfo));
                    items.add(new ChallengeDetailActivityVideoHolder(new VariousDataItem.VideoItem(mChallengeWholeInfo.getHostVideoInfo())));

                }
            }

        }


        return items;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VariousDataItem entity) {
        // Always returns null, because the item holders are built in map.
        return null;
    }
    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        private final Application mApplication;
        private final ChallengeBaseInfo mInfo;
        public Factory(@NonNull Application application, ChallengeBaseInfo info) {
            mApplication = application;
            mInfo = info;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new ChallengeDetailActivityViewModel(mApplication, mInfo);
        }

    }
}
