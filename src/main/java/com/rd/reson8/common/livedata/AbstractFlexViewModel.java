/*
 * Turns request parameters into a list of FlexibleAdapter items through a LiveData chain. Setting
 * params makes switchMap call the subclass's getSource, and the ResourceList it emits fills
 * results. Results is then mapped two ways: into adapter items built by the item factory, and into
 * an untyped status stream. Callers start or repeat a load on the main thread with loadSource or
 * refresh, and observe getAdapterItems and getStatus. The transformations only run while something
 * observes them.
 */
package com.rd.reson8.common.livedata;

import android.app.Application;
import android.arch.core.util.Function;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;

import eu.davidea.flexibleadapter.livedata.FlexibleItemProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFlexViewModel<Model, AdapterItem extends AbstractItemHolder, Params> extends AndroidViewModel {

    protected final MutableLiveData<Params> params;
    protected final MutableLiveData<ResourceList<Model>> results;
    protected final LiveData<List<AdapterItem>> adapterItems;
    private final LiveData<ResourceList<Object>> status;

    /**
     * Default factory handed to FlexibleItemProvider; it passes each model to onCreateAdapterItem,
     * and a subclass can return a different factory from onGetCreateFactory.
     */
    protected FlexibleItemProvider.Factory<Model, AdapterItem> itemFactory = new FlexibleItemProvider.Factory<Model, AdapterItem>() {
        @Override
        @NonNull
        public AdapterItem create(Model item) {
            return onCreateAdapterItem(item);
        }
    };

    public AbstractFlexViewModel(@NonNull Application application) {
        super(application);
        params = new MutableLiveData<>();
        // switchMap follows only the LiveData returned for the newest params and detaches the
        // previous one, so an earlier, slower request can no longer emit into results.
        results = (MutableLiveData<ResourceList<Model>>) Transformations.switchMap(params, new Function<Params, LiveData<ResourceList<Model>>>() {
            @Override
            public LiveData<ResourceList<Model>> apply(Params input) {
                return getSource(input);
            }
        });
        status = Transformations.map(results, new Function<ResourceList<Model>, ResourceList<Object>>() {
            @Override
            public ResourceList<Object> apply(ResourceList<Model> input) {
                // Returns the same object under a wider type, so observers can read load state
                // without knowing the model type.
                return (ResourceList<Object>) input;
            }
        });
        adapterItems = Transformations.map(results, new Function<ResourceList<Model>, List<AdapterItem>>() {
            @Override
            public List<AdapterItem> apply(ResourceList<Model> input) {
                // Null data is mapped as an empty list, so observers get an empty item list
                // instead of null and old rows are cleared.
                return input.data != null ? map(input.data) : map(new ArrayList<Model>());
            }
        });
    }

    protected ServiceLocator getServiceLocator() {
        return ServiceLocator.getInstance(getApplication());
    }

    @MainThread
    @NonNull
    public LiveData<List<AdapterItem>> getAdapterItems() {
        return adapterItems;
    }

    public LiveData<ResourceList<Object>> getStatus() {
        return status;
    }

    @MainThread
    @NonNull
    protected abstract LiveData<ResourceList<Model>> getSource(@NonNull Params params);


    @MainThread
    protected abstract AdapterItem onCreateAdapterItem(@Nullable Model item);

    @MainThread
    public void loadSource(@NonNull Params params) {
        // Params equal to the current value are ignored, so a repeated call for the same query
        // starts no new load; params must not be null.
        if (!params.equals(this.params.getValue())) {
            this.params.setValue(params);
        }
    }

    /**
     * 参数相同刷新
     */
    @MainThread
    public void refresh() {
        // Posting the current value again makes switchMap call getSource again even though the
        // params are equal, which loadSource would skip.
        this.params.setValue(this.params.getValue());
    }

    /**
     * Maps the results already loaded to adapter items again, without a new request, so rows built
     * for an earlier screen are built anew for the one that handed itself in.
     */
    @MainThread
    protected void remapResults() {
        // Re-emitting the same ResourceList reruns the map into adapter items, so the item factory
        // is called again for every model.
        if (results.getValue() != null) {
            results.setValue(results.getValue());
        }
    }

    @MainThread
    protected List<AdapterItem> map(@NonNull List<Model> source) {
        return FlexibleItemProvider.with(onGetCreateFactory()).from(source);
    }

    protected FlexibleItemProvider.Factory<Model, AdapterItem> onGetCreateFactory() {
        return itemFactory;
    }
}
