/*
 * Pages the followers of uid from UserRepository.getFanList, nine at a time, and renders every
 * follower item with FollowUserHolder. setUid returns the model for chaining. It must be called
 * before the first load, since getSource reads uid at call time and has no other way to learn
 * whose fans to fetch.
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
import com.rd.reson8.tcloud.im.model.TCChatMessage;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.FollowUserHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.List;

public class MessageFansModel extends AbstractPageFlexViewModel<MeDataList.MeDataItem, AbstractItemHolder, Object> {

    private List<TCChatMessage> arrChatMessage = new ArrayList<>();

    public MessageFansModel(@NonNull Application application) {
        super(application);
        // Nine followers per page, overriding the value set by the base constructor.
        pageSize = 9;
    }

    public void appendChatMessage(List<TCChatMessage> messages){
        arrChatMessage.addAll(messages);
    }

    private String uid;

    /**
     * Returns this so the model can be configured in one chained expression after it is obtained.
     */
    public MessageFansModel setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataList.MeDataItem>> getSource(@NonNull Object param, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        // param is ignored; the result depends only on uid and pageSize, and each page is
        // requested through the shared UserRepository from ServiceLocator.
        return userRepository.getFanList(getApplication(),  uid, pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataList.MeDataItem data) {
        // A null item yields no holder; any other item becomes a FollowUserHolder.
        return null != data ? FlexibleFactory.create(FollowUserHolder.class, data) : null;
    }

}
