/*
 * Loads the top fans of one author as avatars. getSource passes the authorId from the chained
 * setAuthorId and the requested page size to the repository's getTopFans query.
 * onCreateAdapterItem wraps each USER item in a FanAvatarHolder. The author id must be set before
 * the source is requested, because getSource reads it at call time.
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
import com.rd.reson8.ui.user.holder.FanAvatarHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class FansAvatarModel extends AbstractPageFlexViewModel<MeDataList.MeDataItem, AbstractItemHolder, Object> {
    private String authorId;
    public FansAvatarModel(@NonNull Application application) {
        super(application);
        // Asks for three items per request. The key argument of getSource is ignored, so only
        // authorId and the page size shape the query.
        pageSize = 3;
    }

    public FansAvatarModel setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataItem>> getSource(@NonNull Object key, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return userRepository.getTopFans(getApplication(), authorId, pageSize);
    }


    /**
     * Yields null for a null model or any non-USER type. Unlike the fan and follow list models, no
     * layout index is set on the item.
     */
    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataItem model) {
        AbstractItemHolder holder = null;
        if (model != null) {
            Class<? extends AbstractItemHolder> cls = null;
            switch (model.getType()) {
                case USER:
                    cls = FanAvatarHolder.class;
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
