/*
 * Pages through the liked videos of one user, twelve per request. getSource sends the uid from the
 * chained setUid and the page size to the repository's getLikeVideos query and ignores the key.
 * onCreateAdapterItem reuses VideoHolder with HISTORY_LAYOUT, so these items get the same layout
 * index as the history list. It returns null for a null model or other types.
 */
package com.rd.reson8.ui.user.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.MeDataList.MeDataItem;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.VideoHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class LikeVideosModel extends AbstractPageFlexViewModel<MeDataList.MeDataItem, AbstractItemHolder, Object> {
    private String uid;
    public LikeVideosModel(@NonNull Application application) {
        super(application);
        pageSize = 12;
    }

    /**
     * getSource reads uid at call time, so set it before the first load.
     */
    public LikeVideosModel setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataItem>> getSource(@NonNull Object key, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return userRepository.getLikeVideos(getApplication(), uid, pageSize);
    }


    /**
     * The VideoItem cast depends on every VIDEO item being a VideoItem instance.
     */
    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataItem model) {
        AbstractItemHolder holder = null;
        if (model != null) {
            Class<? extends AbstractItemHolder> cls = null;
            switch (model.getType()) {
                case VIDEO:
                    cls = VideoHolder.class;
                    ((MeDataList.VideoItem) model).setLayoutIndex(MeDataList.HISTORY_LAYOUT);
                    break;
                default:
                    break;
            }
            if (cls != null) {
                holder = FlexibleFactory.create(cls, model);
            }
        }
        return holder;
    }
}
