/*
 * Loads friends of an author as TinyUserInfo records, ten per request, through the repository's
 * get_user_friend call. Every record is wrapped in a FriendHolder with no type check. The author
 * id comes from the chained setAuthorId and is read each time getSource runs.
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
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.FriendHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class FriendsModel extends AbstractPageFlexViewModel<TinyUserInfo, AbstractItemHolder, Object> {
    private String authorId;
    public FriendsModel(@NonNull Application application) {
        super(application);
        pageSize = 10;
    }

    public FriendsModel setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<TinyUserInfo>> getSource(@NonNull Object key, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return userRepository.get_user_friend(getApplication(), authorId, pageSize);
    }


    /**
     * Unlike the MeDataItem models, there is no type switch or null check here. Whatever model
     * arrives, null included, is passed to FlexibleFactory as is.
     */
    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable TinyUserInfo model) {
        return FlexibleFactory.create(FriendHolder.class, model);
    }
}
