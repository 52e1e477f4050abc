/*
 * Holds the user's login state for the UI and sends user operations to UserRepository, which is
 * looked up through ServiceLocator on every call. login and logout post the repository's Result
 * into mUserResult, and switchMap points getUser at that Result's inner LiveData. Observers
 * therefore see only the most recently started request. The other methods just pass their
 * arguments on, with their outcomes reported through listeners or repository LiveData.
 */
package com.rd.reson8.ui.login;

import android.app.Application;
import android.arch.core.util.Function;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Transformations;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.backend.api.user.UpdateParam;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.Result;
import com.rd.reson8.tcloud.model.UserConfig;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.tcloud.repository.UserRepository;

/**
 * 用于封装用户相关数据和逻辑
 */
public class UserViewModel extends AndroidViewModel {

    /**
     * Holds the Result of the latest login or logout; it is read only through the switchMap below.
     */
    private MediatorLiveData<Result<UserInfo>> mUserResult = new MediatorLiveData<>();
    /**
     * When the posted Result or its result field is null, getUser has no source and emits nothing
     * until the next post.
     */
    private LiveData<Resource<UserInfo>> mUser = Transformations.switchMap(mUserResult,
            new Function<Result<UserInfo>, LiveData<Resource<UserInfo>>>() {
                @Override
                public LiveData<Resource<UserInfo>> apply(Result<UserInfo> input) {
                    return input != null ? input.result : null;
                }
            });


    /**
     * 获取服务器数据
     */
    public LiveData<Resource<UserInfo>> getUser() {
        return mUser;
    }

    /**
     * 获取数据库中数据
     */
    public LiveData<UserInfo> getDbUser() {
        return getRepository().current();
    }


    public UserViewModel(@NonNull Application application) {
        super(application);
    }

    @MainThread
    public void login(Context context, LoginParam loginParam) {
        // postValue delivers on a later main-thread pass; if two logins are posted before that
        // pass, only the last is delivered.
        mUserResult.postValue(getRepository().login(context, loginParam));
    }

    public void logout() {
        mUserResult.postValue(getRepository().logout());
    }

    public void updateUserInfo(Context context, UpdateParam updateParam, UserActionListener updateListener) {
        getRepository().updateCurrent(context, updateParam, updateListener);
    }

    public void sendCode(String phoneNum, int nationcode, UserActionListener listener) {
        getRepository().sendCode(phoneNum, nationcode, listener);
    }


    public void bindThird(Context context, String typeId, String thirdId, String nick, UserActionListener listener) {
        getRepository().bindThird(context, typeId, thirdId, true, nick, listener);
    }

    public void unbindThird(Context context, String typeId, UserActionListener listener) {
        // Unbinding reuses bindThird with the flag false and empty id and nickname.
        getRepository().bindThird(context, typeId, "", false, "", listener);
    }

    private UserRepository getRepository() {
        return ServiceLocator.getInstance(getApplication()).getUserRepository();
    }

    @Override
    protected void onCleared() {
        //清除监听
        mUserResult.removeSource(getRepository().current());
        super.onCleared();
    }

    public LiveData<UserConfig> getUserConfig() {
        return getRepository().currentUserConfig();
    }

    public void updateUserConfig() {
        getRepository().updateUserConfig();
    }
}
