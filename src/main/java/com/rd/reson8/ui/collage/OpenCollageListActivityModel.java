/*
 * Paged view model for the open collage list. getSource ignores its param and asks the collage
 * repository for CRInfo pages of ten, and each non-null item is wrapped in an
 * OpenCollageItemHolder. The activity obtains it through ViewModelProviders.of(this) with no
 * factory, so it is built through its constructor, which takes only an Application.
 */
package com.rd.reson8.ui.collage;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.repository.CollageRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.collage.holders.OpenCollageItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class OpenCollageListActivityModel extends AbstractPageFlexViewModel<CRInfo, AbstractItemHolder, Object> {

    public OpenCollageListActivityModel(@NonNull Application application) {
        super(application);
        pageSize = 10;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable CRInfo item) {
        AbstractItemHolder holder = null;
        if (item != null) {
            holder = FlexibleFactory.create(OpenCollageItemHolder.class, item);
        }
        return holder;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<CRInfo>> getSource(@NonNull Object param, int pageSize) {
        // Only pageSize is forwarded; param plays no part in the query.
        CollageRespository repository = ServiceLocator.getInstance(getApplication()).getCollageRespository();
        return repository.getList(getApplication(), pageSize);
    }
}
