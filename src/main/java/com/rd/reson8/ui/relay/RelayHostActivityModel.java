/*
 * Loads one relay by gid and turns it into the fixed rows of the detail page. getSource asks the
 * relay repository for CRInfo matching a RequestCRInfoParam built from gid. map takes the first
 * result, reports it through IRelayCallBack, and builds the detail-info, part and friend-join rows
 * in that order. The nested Factory exists because the constructor needs the gid, callback and
 * current user id, which a provider without a factory cannot supply.
 */
package com.rd.reson8.ui.relay;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.repository.RelayRespository;
import com.rd.reson8.common.livedata.AbstractFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.relay.holders.RelayFriendJoinHolder;
import com.rd.reson8.ui.relay.holders.RelayHostDetailInfoHolder;
import com.rd.reson8.ui.relay.holders.RelayHostPartHolder;
import com.rd.reson8.ui.relay.holders.RelayPartItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.List;

public class RelayHostActivityModel extends AbstractFlexViewModel<CRInfo, AbstractItemHolder, Object> {
    private String TAG="RelayHostActivityModel";
    private String gid;
    public interface IRelayCallBack {
        void onRelay(CRInfo relay);
    }
    /**
     * Held by the model, which can outlive a rotated activity; it is set only in the constructor.
     */
    private IRelayCallBack mIRelayCallBack;
    private String mUid;

    public RelayHostActivityModel(@NonNull Application application,String id,IRelayCallBack callBack,String currentUid) {
        super(application);
        this.gid=id;
        mUid=currentUid;
        this.mIRelayCallBack=callBack;
    }

    @Override
    @NonNull
    protected LiveData<ResourceList<CRInfo>> getSource(@NonNull Object param) {
        RelayRespository repository = ServiceLocator.getInstance(getApplication()).getRelayRespository();
        return repository.get_relay(getApplication(), new RequestCRInfoParam(gid));
    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<CRInfo> data) {
        // An empty result gives an empty list and no callback; when several CRInfo arrive, only
        // the first is used.
        List<AbstractItemHolder> re=new ArrayList<>();
        if(data.size()>0){
            CRInfo relayInfo = data.get(0);
            // The callback runs inside map, so it fires on every mapping of new data and can
            // update the title more than once.
            if(mIRelayCallBack !=null){
                mIRelayCallBack.onRelay(relayInfo);
            }
            re.add(new RelayHostDetailInfoHolder(relayInfo));


            // isMine is true only when a non-empty current user id equals the relay's uid, so a
            // null or empty mUid is never treated as the owner.
            boolean isMine=false;
            if(!TextUtils.isEmpty(mUid) && mUid.equals(relayInfo.getUid())){
                isMine=true;
            }
            re.add(new RelayHostPartHolder(relayInfo));
            re.add(new RelayFriendJoinHolder(relayInfo,isMine));
        }
        return re;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable CRInfo data) {
        // Null data yields null; otherwise each CRInfo becomes a RelayPartItemHolder.
        return data==null? null: FlexibleFactory.create(RelayPartItemHolder.class, data);
    }

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        private Application mApplication;
        private String infoId;
        private IRelayCallBack mIRelayCallBack;
        private String mUid;

        public Factory(@NonNull Application application,String id,IRelayCallBack callBack,String uid) {
            mApplication = application;
            infoId=id;
            mIRelayCallBack=callBack;
            mUid=uid;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not consulted: a RelayHostActivityModel is always built from the
            // stored arguments and cast to T.
            return (T) new RelayHostActivityModel(mApplication,infoId,mIRelayCallBack,mUid);
        }
    }
}
