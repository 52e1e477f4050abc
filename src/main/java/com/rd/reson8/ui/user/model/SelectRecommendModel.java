/*
 * Paged view model that lists one user's videos, twelve per page, taken from the user repository,
 * and turns each video item into a VideoHolder drawn with the select-recommend layout. The uid is
 * read on every page request, so setUid must run before the first page loads. Null items and any
 * type other than VIDEO produce a null holder.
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
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.VideoHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class SelectRecommendModel extends AbstractPageFlexViewModel<MeDataList.MeDataItem, AbstractItemHolder, Object> {

    /**
     * Set through setUid and passed unchanged to the repository for each page.
     */
    private String uid;

    public SelectRecommendModel(@NonNull Application application) {
        super(application);
        // The pageSize field is inherited from the base model; each request asks for 12 items.
        pageSize = 12;
    }

    /**
     * Returns this so that it can be chained right after construction.
     */
    public SelectRecommendModel setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @Override
    @NonNull
    protected LiveData<ResourceList<MeDataList.MeDataItem>> getSource(@NonNull Object o, int page) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return userRepository.getUserVideos(getApplication(), uid, page);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataList.MeDataItem item) {
        // This stays null for a null item or for any type that has no case below.
        AbstractItemHolder holder = null;
        if (null != item) {
            switch (item.getType()) {
                case VIDEO:
                    Class<?> itemClass = VideoHolder.class;
                    ((MeDataList.VideoItem) item).setLayoutIndex(MeDataList.SELECT_RECOMMEND_LAYOUT);
                    return (AbstractItemHolder) FlexibleFactory.create(itemClass, item);
                default:
                    break;
            }
        }
        return holder;
    }
}
