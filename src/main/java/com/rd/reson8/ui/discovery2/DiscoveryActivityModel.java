/*
 * Supplies the paged list shown beneath the discovery headers. The inherited paging model calls
 * getSource to fetch CRInfo pages from the home data repository, and onCreateAdapterItem to wrap
 * each bean in a DiscoveryCRItemHolder. Instances come from the nested Factory, which hands the
 * Application to the constructor.
 */
package com.rd.reson8.ui.discovery2;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.discovery2.holders.DiscoveryCRItemHolder;

@Keep
public class DiscoveryActivityModel  extends AbstractPageFlexViewModel<CRInfo,AbstractItemHolder, Object> {

    public DiscoveryActivityModel(@NonNull Application application) {
        super(application);
        pageSize = 10;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable CRInfo bean) {
        // A null bean gives a null item rather than a holder.
        return bean != null ? new DiscoveryCRItemHolder(bean) : null;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<CRInfo>> getSource(@NonNull Object param ,int pageSize) {
        HomeDataRepository repository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        // Only the application and pageSize are sent to the repository call.
        return repository.get_public_collage_relay_more(getApplication(),pageSize);
    }

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        private final Application mApplication;

        public Factory(@NonNull Application args) {
            mApplication = args;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a DiscoveryActivityModel. The unchecked cast
            // therefore holds only when that class is the one requested, as
            // DiscoveryActivity.createViewModel does.
            return ((T) new DiscoveryActivityModel(mApplication));
        }
    }
}
