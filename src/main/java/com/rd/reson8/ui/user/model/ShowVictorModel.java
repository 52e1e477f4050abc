/*
 * Paged view model that lists the victor videos of one challenge, ten per page, fetched from the
 * user repository by the challenge id. map turns each item into a ShowVictorItemHolder built from
 * the video's data, after setting the item to the select-victor layout. onCreateAdapterItem
 * handles USER items by building a FollowUserHolder with the same layout index and returns null
 * for anything else. The nested Factory passes the challenge info to the constructor because
 * ViewModelProvider cannot supply it otherwise.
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
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.FollowUserHolder;
import com.rd.reson8.ui.user.holder.ShowVictorItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.List;

public class ShowVictorModel extends AbstractPageFlexViewModel<MeDataList.MeDataItem, AbstractItemHolder, Object> {

    private String uid;
    /**
     * getSource reads its id for every page, so it must be non-null before the first load.
     */
    private ChallengeWholeInfo mChallengeWholeInfo;

    public ShowVictorModel(@NonNull Application application, ChallengeWholeInfo info) {
        super(application);
        mChallengeWholeInfo = info;
        pageSize = 10;
    }

    @Override
    @NonNull
    protected LiveData<ResourceList<MeDataList.MeDataItem>> getSource(@NonNull Object o, int page) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        // The page index goes straight to the repository; only the challenge id, not uid, selects
        // the data.
        return userRepository.getVictorVideos(getApplication(), mChallengeWholeInfo.getId(), page);
    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<MeDataList.MeDataItem> source) {
        List<AbstractItemHolder> resultList = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            // The loop ends at the first null item, which drops everything after it; for [a, null,
            // b] only a is mapped.
            if (source.get(i) == null) break;
            // The cast expects every item in the page to be a VideoItem; a UserItem here throws
            // ClassCastException.
            MeDataList.VideoItem videoItem = (MeDataList.VideoItem) source.get(i);
            // The layout index is set on the item itself, while the holder receives only
            // getData().
            videoItem.setLayoutIndex(MeDataList.SELECT_VICTOR_LAYOUT);
            resultList.add(new ShowVictorItemHolder(videoItem.getData()));
        }
        return resultList;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataList.MeDataItem item) {
        // Returns null for a null item or for any type other than USER.
        AbstractItemHolder holder = null;
        if (null != item) {
            switch (item.getType()) {
                case USER:
                    Class<?> itemClass = FollowUserHolder.class;
                    ((MeDataList.UserItem) item).setLayoutIndex(MeDataList.SELECT_VICTOR_LAYOUT);
                    return (AbstractItemHolder) FlexibleFactory.create(itemClass, item);
                default:
                    break;
            }
        }
        return holder;
    }

    /**
     * Holds the application and challenge info that create passes to each new model.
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
         * modelClass is ignored; a ShowVictorModel is returned whatever class is asked for.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new ShowVictorModel(mApplication, mInfo);
        }
    }
}
