/*
 * Loads a paged list of Hobby entries, twelve per request, from the repository's get_interest_list
 * call and wraps each one in a HobbyHolder. No user id is involved and the paging key passed to
 * getSource is ignored, so only the page size reaches the repository.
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
import com.rd.reson8.tcloud.model.Hobby;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.HobbyHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class HobbyModel extends AbstractPageFlexViewModel<Hobby, AbstractItemHolder, Object> {
    public HobbyModel(@NonNull Application application) {
        super(application);
        pageSize = 12;
    }


    @NonNull
    @Override
    protected LiveData<ResourceList<Hobby>> getSource(@NonNull Object key, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return userRepository.get_interest_list(getApplication(), pageSize);
    }


    /**
     * No null or type check is done. Every model, null included, goes straight to FlexibleFactory.
     */
    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable Hobby model) {
        return FlexibleFactory.create(HobbyHolder.class, model);
    }
}
