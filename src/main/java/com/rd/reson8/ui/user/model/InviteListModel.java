/*
 * Supplies a paged list of users from the repository's getPopmanList query, nine per request. Each
 * USER item is tagged with ADD_FRIEND_LAYOUT and shown through FollowUserHolder, the same holder
 * the fan and follow lists use with other layout indexes. It takes no user id, and getSource
 * ignores its key, so requests differ only by page size.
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
import com.rd.reson8.ui.user.holder.FollowUserHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class InviteListModel extends AbstractPageFlexViewModel<MeDataItem, AbstractItemHolder, Object> {
    public InviteListModel(@NonNull Application application) {
        super(application);
        pageSize = 9;
    }


    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataItem>> getSource(@NonNull Object key, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return userRepository.getPopmanList(getApplication(), pageSize);
    }


    /**
     * Null models and any type other than USER give null. The layout index is set on the item
     * before FlexibleFactory builds the holder from it.
     */
    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataItem model) {
        AbstractItemHolder holder = null;
        if (model != null) {
            Class<? extends AbstractItemHolder> cls = null;
            switch (model.getType()) {
                case USER:
                    cls = FollowUserHolder.class;
                    ((MeDataList.UserItem) model).setLayoutIndex(MeDataList.ADD_FRIEND_LAYOUT);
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
