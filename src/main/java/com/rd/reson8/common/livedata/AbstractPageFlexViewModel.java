/*
 * Adds a page size to the flex view model. The single-argument getSource forwards the params
 * together with pageSize, which starts at 10 and can be changed before a load. nextPage reads
 * getNextPage from the latest result.
 */
package com.rd.reson8.common.livedata;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;

public abstract class AbstractPageFlexViewModel<Model, Holder extends AbstractItemHolder, Params> extends
        AbstractFlexViewModel<Model, Holder, Params> {
    protected int pageSize;

    @MainThread
    public AbstractPageFlexViewModel(@NonNull Application application) {
        super(application);
        this.pageSize = 10;
    }

    @Override
    @NonNull
    protected LiveData<ResourceList<Model>> getSource(@NonNull Params params) {
        return getSource(params, pageSize);
    }

    public boolean nextPage() {
        // Returns false until a first result has arrived.
        return results.getValue() != null ? results.getValue().getNextPage() : false;
    }


    @MainThread
    @NonNull
    protected abstract LiveData<ResourceList<Model>> getSource(@NonNull Params params, int pageSize);

}
