/*
 * Pages through the follow list of an author, ten per request. The chained setAuthorId stores the
 * author, and getSource hands it with the page size to the repository's getFollowList query.
 * onCreateAdapterItem builds a FollowUserHolder for each USER item. The flow matches the fan list,
 * but items are tagged with FOLLOW_LAYOUT instead of FANS_LAYOUT, so the same holder class
 * receives a different layout index.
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
import com.rd.reson8.tcloud.model.MeDataList.UserItem;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.FollowUserHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class FollowsModel extends AbstractPageFlexViewModel<MeDataItem, AbstractItemHolder, Object> {
    private String authorId;
    public FollowsModel(@NonNull Application application) {
        super(application);
        pageSize = 10;
    }

    public FollowsModel setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    /**
     * The paging key is not used. authorId is read at call time, so it must be set before the
     * first load.
     */
    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataItem>> getSource(@NonNull Object key, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return userRepository.getFollowList(getApplication(), authorId, pageSize);
    }


    /**
     * A null model or a non-USER type returns null.
     */
    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataItem model) {
        AbstractItemHolder holder = null;
        if (model != null) {
            Class<? extends AbstractItemHolder> cls = null;
            switch (model.getType()) {
                case USER:
                    cls = FollowUserHolder.class;
                    ((UserItem) model).setLayoutIndex(MeDataList.FOLLOW_LAYOUT);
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
