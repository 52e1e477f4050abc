/*
 * Loads a paged list of gold items, six per request, from the repository's getGoldList query and
 * shows each GOLD entry through a RechargeHolder. No user id is involved and the key given to
 * getSource is ignored, so requests differ only by page size.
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
import com.rd.reson8.tcloud.model.MeDataList.MeDataItem;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.RechargeHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class RechargeModel extends AbstractPageFlexViewModel<MeDataItem, AbstractItemHolder, Object> {
    public RechargeModel(@NonNull Application application) {
        super(application);
        pageSize = 6;
    }


    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataItem>> getSource(@NonNull Object key, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return userRepository.getGoldList(getApplication(), pageSize);
    }


    /**
     * A null model or any type other than GOLD yields null. Unlike the user list models, no layout
     * index is set before the holder is created.
     */
    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataItem model) {
        AbstractItemHolder holder = null;
        if (model != null) {
            Class<? extends AbstractItemHolder> cls = null;
            switch (model.getType()) {
                case GOLD:
                    cls = RechargeHolder.class;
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
