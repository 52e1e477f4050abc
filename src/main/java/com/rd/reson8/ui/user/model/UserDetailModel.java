/*
 * Backs a user detail screen with a view model that loads one user's whole info and turns it into
 * a single list item. getSource asks the user repository for the id held by the shared
 * MyInfoHolder, passing two counts of 30. onCreateAdapterItem then pushes each loaded
 * UserWholeInfo and its recommended videos into that same holder and returns it as the item. The
 * holder comes in through Factory, so whoever builds the Factory and this model both see the same
 * holder state.
 */
package com.rd.reson8.ui.user.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.UserWholeInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.AbstractFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.MyInfoHolder;

import java.util.List;

public class UserDetailModel extends AbstractFlexViewModel<UserWholeInfo, AbstractItemHolder, Object> {

    /**
     * Wraps the last non-null recommended video list; it stays null until a load delivers one.
     */
    private MeDataList.VideoList mListRecommend;

    private MyInfoHolder mMyInfoHolder;

    private String TAG = "UserDetailModel";

    public UserDetailModel(@NonNull Application application, MyInfoHolder myInfoHolder) {
        super(application);
        mMyInfoHolder = myInfoHolder;
    }

    public MeDataList.VideoList getRecommendList() {
        return mListRecommend;
    }

    public void setRecommendList(List<VideoInfo> list) {
        // A null list is ignored, so both this model's previous recommendations and the holder's
        // copy stay as they were.
        if (list != null) {
            mListRecommend = new MeDataList.VideoList(list);
            mMyInfoHolder.setRecommendList(list);
        }
    }

    @Override
    @NonNull
    protected LiveData<ResourceList<UserWholeInfo>> getSource(@NonNull Object id) {
        // The request uses the holder's model id and ignores the id argument, so the holder must
        // already carry a model before loading starts.
        UserRepository repository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return repository.getUserWholeInfo(getApplication(),mMyInfoHolder.getModel().getId(), 30, 30);
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable UserWholeInfo item) {
        // A null item yields a null adapter item. A non-null one refreshes the shared holder and
        // its recommendations first, then returns that same holder, so each load reuses one
        // instance.
        MyInfoHolder meInfo = null;
        if (item != null) {
            mMyInfoHolder.setUserWholeInfo(item);
            setRecommendList(item.getRecommendVideos());
            meInfo = mMyInfoHolder;
        }
        return meInfo;
    }

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        private final Application mApplication;

        private final MyInfoHolder myInfoHolder;

        public Factory(@NonNull Application application, MyInfoHolder myInfoHolder) {
            mApplication = application;
            this.myInfoHolder = myInfoHolder;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Builds a UserDetailModel for any requested class and casts it to T, handing it the
            // application and the shared holder.
            return (T) new UserDetailModel(mApplication,myInfoHolder);
        }
    }
}
