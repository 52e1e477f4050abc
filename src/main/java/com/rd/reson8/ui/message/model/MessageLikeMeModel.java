/*
 * Pages the likes that uid has received from UserRepository.getUserLiked, nine per request, and
 * renders each as a MessageLikeMeItemHolder. setUid returns the model for chaining and must come
 * before loading, because getSource reads uid only when it runs.
 */
package com.rd.reson8.ui.message.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.LikedInfo;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.message.holders.MessageLikeMeItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class MessageLikeMeModel extends AbstractPageFlexViewModel<LikedInfo, AbstractItemHolder, Object> {


    public MessageLikeMeModel(@NonNull Application application) {
        super(application);
        // Nine liked entries per page, passed to getSource as pageSize.
        pageSize = 9;
    }

    private String uid;

    public MessageLikeMeModel setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<LikedInfo>> getSource(@NonNull Object param, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        // param has no effect; uid and pageSize alone choose the page that is fetched.
        return userRepository.getUserLiked(getApplication(),  uid, pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable LikedInfo data) {
        // A null entry yields no holder; any other entry is handed to FlexibleFactory to build its
        // like-item row.
        return null != data ? FlexibleFactory.create(MessageLikeMeItemHolder.class, data) : null;
    }

}
