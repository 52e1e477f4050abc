/*
 * Loads the conduct list for the discovery type and feeds it into one header holder instead of
 * list rows. map stores the whole batch in mDiscoveryHeaderItemHolder and returns an empty list,
 * so the adapter that this model feeds gets no items. DiscoveryFragment reads the holder through
 * getItemHolder and adds it as a scrollable header.
 */
package com.rd.reson8.ui.discovery;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.ConductList;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.discovery.holders.DiscoveryHeaderItemHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryHeaderItemViewModel extends AbstractPageFlexViewModel<ConductList.Item, AbstractItemHolder, Object> {

    /**
     * Created once per view model, so every delivery updates the same instance that the fragment
     * re-attaches.
     */
    private DiscoveryHeaderItemHolder mDiscoveryHeaderItemHolder = new DiscoveryHeaderItemHolder(null);

    public DiscoveryHeaderItemViewModel(@NonNull Application application) {
        super(application);
    }

    public DiscoveryHeaderItemHolder getItemHolder() {
        return mDiscoveryHeaderItemHolder;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<ConductList.Item>> getSource(@NonNull Object param, int pageSize) {
        HomeDataRepository repository = ServiceLocator.getInstance(getApplication()).getHomeDataRepository();
        // Neither param nor pageSize reaches the repository; only the discover conduct type is
        // sent.
        return repository.getConductList(getApplication(), ConductList.ConductTypeEnum.discover);
    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<ConductList.Item> source) {
        List<AbstractItemHolder> re = new ArrayList<>();
        // The whole batch goes to the header holder, and the empty list returned below leaves the
        // adapter without rows.
        mDiscoveryHeaderItemHolder.setModel(source);
        return re;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable ConductList.Item item) {
        // Never builds rows; all data goes through the header holder instead.
        return null;
    }


}
