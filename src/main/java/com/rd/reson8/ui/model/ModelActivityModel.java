/*
 * Supplies ModelActivity's video grid: the paging base class calls getSource for each page and
 * wraps each returned item in a ModelItemHolder through onCreateAdapterItem. Each page is fetched
 * from the home data repository with the fixed model id and the current type, so loads after
 * setType follow the new type. Factory carries the id and the starting type into the constructor
 * because ViewModelProvider, not the caller, builds the instance.
 */
package com.rd.reson8.ui.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.model.holders.ModelItemHolder;

@Keep
public class ModelActivityModel extends AbstractPageFlexViewModel<VideoDetailList.ItemBean, AbstractItemHolder, Object> {
    String TAG = "ModelActivityModel";
    private String mModelId;
    /**
     * Read at each page request; ModelActivity changes it when the header switches type and then
     * refreshes.
     */
    private String mType;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public ModelActivityModel(@NonNull Application application, String id, String type) {
        super(application);
        this.mModelId = id;
        this.mType = type;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable VideoDetailList.ItemBean model) {
        return new ModelItemHolder(model);
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<VideoDetailList.ItemBean>> getSource(@NonNull Object userInfo, int pageIndex) {
        // pageIndex is supplied by the base class; the id and type are read at call time, not
        // captured when the model was built.
        HomeDataRepository repository = ServiceLocator.getInstance(this.getApplication()).getHomeDataRepository();
        return repository.model_page_more(this.getApplication(), pageIndex, mModelId, mType);
    }

    /**
     * Creates the ViewModel with the model id and the type.
     */
    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        private final Application mApplication;

        private String mModelId;
        private String mType;

        public Factory(@NonNull Application application, String id, String type) {
            mApplication = application;
            this.mModelId = id;
            this.mType = type;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Builds a ModelActivityModel whatever class is requested; the unchecked cast matches
            // only when ModelActivityModel is asked for, as ModelActivity does.
            return (T) new ModelActivityModel(mApplication, this.mModelId, this.mType);
        }
    }
}
