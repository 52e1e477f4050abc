/*
 * ViewModel that loads the parts of one relay group from the relay repository and turns them into
 * grid holders. Only entries with status 2 become RelayPartItemHolder items; all other entries and
 * null beans map to null. Factory passes the application, gid and an optional callback into the
 * constructor for ViewModelProviders. The callback receives the CRInfo of each status-2 entry that
 * has one.
 */
package com.rd.reson8.ui.relay;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.backend.repository.RelayRespository;
import com.rd.reson8.common.livedata.AbstractFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.relay.holders.RelayPartItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class RelayPartActivityModel extends AbstractFlexViewModel<CRMoreUserBean,AbstractItemHolder, Object>{
    private String gid;
    private ICallBack mICallBack;

    public RelayPartActivityModel(@NonNull Application application,String gid, ICallBack callBack) {
        super(application);
        this.gid = gid;
        this.mICallBack = callBack;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<CRMoreUserBean>> getSource(@NonNull Object param) {
        RelayRespository repository = ServiceLocator.getInstance(getApplication()).getRelayRespository();
        return repository.get_relay_info(getApplication(), new RequestCRInfoParam(gid));
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable CRMoreUserBean moreuserBean) {
        if (moreuserBean != null) {
            // Status 2 is the only status turned into a grid item.
            if (moreuserBean.getStatus() == 2) {
                CRInfo info = moreuserBean.getTmp();
                if (mICallBack != null && info != null) {
                    // Runs once for each qualifying entry, so a single load can fire it many
                    // times; RelayPartActivity passes a null callback.
                    mICallBack.onSucessed(info);
                }
                return FlexibleFactory.create(RelayPartItemHolder.class, moreuserBean);
            }
        }
        return null;
    }



    /**
     * Carries the constructor arguments, because ViewModelProviders creates the model through this
     * factory.
     */
    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        private Application mApplication;
        private String infoId;
        private ICallBack mICallBack;
        public Factory(@NonNull Application application,String id,ICallBack callBack) {
            mApplication = application;
            infoId = id;
            mICallBack = callBack;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Returns a RelayPartActivityModel whatever modelClass is asked for, through an
            // unchecked cast.
            return (T)new RelayPartActivityModel(mApplication,infoId,mICallBack);
        }
    }

    /**
     * Receives the CRInfo of status-2 entries while adapter items are created.
     */
    public interface ICallBack {
        void onSucessed(CRInfo info);
    }
}
