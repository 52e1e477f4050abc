/*
 * Supplies the paged list behind MoreOpenRelayActivity. getSource asks the relay repository from
 * ServiceLocator for a LiveData list of CRInfo of the given page size, and onCreateAdapterItem
 * wraps each CRInfo in a MoreOpenRelayItemHolder.
 */
package com.rd.reson8.ui.relay;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.repository.RelayRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.relay.holders.MoreOpenRelayItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class MoreOpenRelayActivityModel extends AbstractPageFlexViewModel<CRInfo, AbstractItemHolder, Object> {

    public MoreOpenRelayActivityModel(@NonNull Application application) {
        super(application);
        // Six entries per page, set on the base class's pageSize field.
        pageSize = 6;
    }

    @Override
    @NonNull
    protected LiveData<ResourceList<CRInfo>> getSource(@NonNull Object param, int pageSize) {
        RelayRespository repository = ServiceLocator.getInstance(getApplication()).getRelayRespository();
        return repository.getList(getApplication().getApplicationContext(),pageSize);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable CRInfo data) {
        // Null data yields a null holder instead of an adapter item.
        return data==null? null: FlexibleFactory.create(MoreOpenRelayItemHolder.class, data);
    }
}
