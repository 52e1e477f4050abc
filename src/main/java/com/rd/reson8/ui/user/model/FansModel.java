/*
 * Builds a paged fan list for one author, nine items per request. getSource forwards authorId and
 * the page size to the repository's getFanList query and ignores the paging key.
 * onCreateAdapterItem maps two item types: a USER_LIST entry to a TopLayoutHolder, and each USER
 * entry to a FollowUserHolder tagged with the fans layout. This lets one list mix a top block with
 * ordinary rows. setAuthorId returns the model for chaining and must run before the first load.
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
import com.rd.reson8.ui.user.holder.TopLayoutHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class FansModel extends AbstractPageFlexViewModel<MeDataItem, AbstractItemHolder, Object> {
    private String authorId;
    public FansModel(@NonNull Application application) {
        super(application);
        pageSize = 9;
    }

    public FansModel setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataItem>> getSource(@NonNull Object key, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return userRepository.getFanList(getApplication(), authorId, pageSize);
    }


    /**
     * Any other type, or a null model, yields null. For USER the layout index is written onto the
     * item itself before the holder is built from it, while USER_LIST items are left unchanged.
     */
    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataItem model) {
        AbstractItemHolder holder = null;
        if (model != null) {
            Class<? extends AbstractItemHolder> cls = null;
            switch (model.getType()) {
                case USER_LIST:
                    cls = TopLayoutHolder.class;
                    break;
                case USER:
                    cls = FollowUserHolder.class;
                    ((UserItem) model).setLayoutIndex(MeDataList.FANS_LAYOUT);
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
