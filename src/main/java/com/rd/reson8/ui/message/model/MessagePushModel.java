/*
 * Feeds a fixed one-item list with no repository call. getSource returns a MediatorLiveData
 * carrying a single default PushInfo, and onCreateAdapterItem renders it as a MessageItemHolder.
 */
package com.rd.reson8.ui.message.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.PushInfo;
import com.rd.reson8.ui.message.holders.MessageItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.List;

public class MessagePushModel extends AbstractPageFlexViewModel<PushInfo, AbstractItemHolder, Object> {

    public MessagePushModel(@NonNull Application application) {
        super(application);
        // Set like the other message lists, but getSource ignores it, so the list stays at one
        // item.
        pageSize = 9;
    }


    @NonNull
    @Override
    protected LiveData<ResourceList<PushInfo>> getSource(@NonNull Object param, int pageSize) {
        MediatorLiveData<ResourceList<PushInfo>> source = new MediatorLiveData<ResourceList<PushInfo>>();
        List<PushInfo> list = new ArrayList<>();
        // The only row is a PushInfo built with its no-argument constructor.
        list.add(new PushInfo());
        // postValue may be called from any thread; the value reaches observers later on the main
        // thread, not during this call.
        source.postValue(ResourceList.success(list));
        return source;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable PushInfo data) {
        // A null entry gives no holder; otherwise FlexibleFactory builds a MessageItemHolder
        // around it.
        return null != data ? FlexibleFactory.create(MessageItemHolder.class, data) : null;
    }

}
