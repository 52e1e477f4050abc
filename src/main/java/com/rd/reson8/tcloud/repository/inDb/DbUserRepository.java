/*
 * Serves user data by combining a local database that keeps one current-user row and one config
 * row, a server API whose calls return LiveData of ApiResponse, and an instant-messaging manager
 * that notifies other users. The cached current-user LiveData is shared state across methods.
 * Login swaps it for an in-memory value, updateRemoteUserInfo swaps it for a merged copy, logout
 * nulls it, and current() reloads it from the database when null. Database writes go through
 * insertOrUpdateUser and insertOrUpdateConfig, which run a clear-then-insert transaction on the
 * I/O executor. Lists are anonymous NetworkBoundResourceList subclasses: createCall builds each
 * request from the inherited index and pageSize, and onProcessResponse converts the answer and
 * advances index. One-shot actions observe a single response, remove their observer and report to
 * a UserActionListener.
 */
package com.rd.reson8.tcloud.repository.inDb;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.PhotoCodeParam;
import com.rd.reson8.backend.api.RequestPageParam;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.api.RequestUserStateParam;
import com.rd.reson8.backend.api.UserDetailParam;
import com.rd.reson8.backend.api.crs.RequestAuthorUndoneParam;
import com.rd.reson8.backend.api.user.AddHistoryParam;
import com.rd.reson8.backend.api.user.BindThirdParam;
import com.rd.reson8.backend.api.user.BuyGoldParam;
import com.rd.reson8.backend.api.user.DeleteVideoParam;
import com.rd.reson8.backend.api.user.DoActionParam;
import com.rd.reson8.backend.api.user.GetConsumeParam;
import com.rd.reson8.backend.api.user.GetVictorParam;
import com.rd.reson8.backend.api.user.InvateAppParam;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.backend.api.user.RequestAddressBookParam;
import com.rd.reson8.backend.api.user.RequestShareParam;
import com.rd.reson8.backend.api.user.RequestUserPageParam;
import com.rd.reson8.backend.api.user.RequestUserVideosParam;
import com.rd.reson8.backend.api.user.SearchFriendParam;
import com.rd.reson8.backend.api.user.SendCommentParam;
import com.rd.reson8.backend.api.user.SetRecommendParam;
import com.rd.reson8.backend.api.user.SetVictorParam;
import com.rd.reson8.backend.api.user.UpdateParam;
import com.rd.reson8.backend.api.user.UserServerApi;
import com.rd.reson8.backend.db.Reson8Db;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.GoldInfo;
import com.rd.reson8.backend.model.HobbyInfo;
import com.rd.reson8.backend.model.UserWholeInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.BindResult;
import com.rd.reson8.backend.model.backend.ConsumeItem;
import com.rd.reson8.backend.model.backend.ConsumeList;
import com.rd.reson8.backend.model.backend.HistoryList;
import com.rd.reson8.backend.model.backend.HomeList;
import com.rd.reson8.backend.model.backend.InviteList;
import com.rd.reson8.backend.model.backend.PopmanList;
import com.rd.reson8.backend.model.backend.RDataList;
import com.rd.reson8.backend.model.backend.ShareDetail;
import com.rd.reson8.backend.model.backend.UserAtMeList;
import com.rd.reson8.backend.model.backend.UserCommentList;
import com.rd.reson8.backend.model.backend.UserDetailList;
import com.rd.reson8.backend.model.backend.UserLikedList;
import com.rd.reson8.backend.model.backend.UserList;
import com.rd.reson8.backend.model.backend.UserStateList;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.common.R;
import com.rd.reson8.common.repository.NetworkBoundResource;
import com.rd.reson8.common.repository.NetworkBoundResourceList;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.repository.Result;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.api.LiveMessageApi;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.tcloud.im.TCLoginMgr;
import com.rd.reson8.tcloud.model.AtMeInfo;
import com.rd.reson8.tcloud.model.CommentInfo;
import com.rd.reson8.tcloud.model.Hobby;
import com.rd.reson8.tcloud.model.LikedInfo;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.ShareInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserConfig;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Besides the injected collaborators, it holds two cached LiveData fields. They are handed out to
 * callers and replaced by some methods, so a caller holding an older instance stops seeing changes
 * made through the newer one.
 */
public class DbUserRepository implements UserRepository {

    private static final int DEFAULT_NETWORK_PAGE_SIZE = 10;
    private final Reson8Db db;
    private UserServerApi mUserServerApi;
    private String TAG = DbUserRepository.class.getSimpleName();
    private final LiveMessageApi mLiveMessageApi;
    /**
     * Loaded lazily from the database by current(). login, updateRemoteUserInfo and logout each
     * replace or clear it, and updateLocalUserInfo and updateUserShieldInfo read it directly
     * without reloading.
     */
    private LiveData<UserInfo> mCurrentUser;
    /**
     * Loaded once by currentUserConfig(). updateUserConfig writes back whatever value it holds at
     * that moment.
     */
    private LiveData<UserConfig> mUserConfig;
    private int networkPageSize = 10;
    /**
     * Every database write runs here rather than on the calling thread. See insertOrUpdateUser and
     * insertOrUpdateConfig.
     */
    private final Executor ioExecutor;
    /**
     * Sends the IM notifications that follow follow, like, comment and chat actions. It is taken
     * from its own getInstance with the context, not injected like the other collaborators.
     */
    TCC2CMessageMgr mMessageManager;

    /**
     * Only stores its collaborators and starts no request. The context is used solely to obtain
     * the message manager.
     */
    public DbUserRepository(Context context, Reson8Db db,
                            UserServerApi serverApi,
                            LiveMessageApi liveMessageApi,
                            Executor ioExecutor) {
        this.db = db;
        mUserServerApi = serverApi;
        mLiveMessageApi = liveMessageApi;
        this.ioExecutor = ioExecutor;
        mMessageManager = TCC2CMessageMgr.getInstance(context);
    }


    /**
     * Returns the cached LiveData and builds it from the database only when the field is null,
     * that is on first use or after logout. Its value can still be null until the query delivers,
     * which is why callers across this class check getValue() before use.
     */
    @Override
    public LiveData<UserInfo> current() {
        if (mCurrentUser == null) {
            mCurrentUser = db.users().getCurrentUser();
        }

        return mCurrentUser;
    }

    /**
     * Sends the update to the server, and only on success copies the supplied fields onto the
     * in-memory current user and persists it. Observation is bound to the context's lifecycle, so
     * the context must be a LifecycleOwner or the cast throws ClassCastException. When no current
     * user value is loaded, nothing is copied and the listener is not called on success. The
     * listener may be null.
     */
    @Override
    public void updateCurrent(Context context, UpdateParam updateParam, @Nullable UserActionListener listener) {
        mUserServerApi.updateUserInfo(updateParam).observe(((LifecycleOwner) context), new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> userInfoApiResponse) {
                if (userInfoApiResponse.isSuccessful()) {
                    UserInfo userInfo = current().getValue();
                    if (userInfo != null) {
                        UpdateParam.UpdateUserInfo update = updateParam.getUpdateUserInfo();
                        // A null field means the caller left it unchanged, so only the fields that
                        // were filled in are copied.
                        if(update.getNickname() != null){
                            userInfo.setNickName(update.getNickname());
                        }

                        if(update.getSign() != null){
                            userInfo.setSign(update.getSign());
                        }

                        // The birthday is numeric in the request and zero means unset. Any other
                        // value is stored as its decimal string, so 19900101 becomes "19900101".
                        if(update.getBirthday() != 0){
                            userInfo.setBirthday("" + update.getBirthday());
                        }

                        // Sex has no unset marker and is always copied as a string. A request that
                        // changes only other fields still has to carry the current sex, or the
                        // local value is overwritten with the request's default.
                        userInfo.setSex("" + update.getSex());

                        if(update.getAvater() != null){
                            userInfo.setAvatar(update.getAvater());
                        }

                        if(update.getMobile() != null){
                            userInfo.setMobile(update.getMobile());
                        }

                        if(update.getThirdid_1_otherinfo() != null){
                            userInfo.setThirdid_1_otherinfo( update.getThirdid_1_otherinfo());
                        }

                        if(update.getThirdid_2_otherinfo() != null){
                            userInfo.setThirdid_2_otherinfo(update.getThirdid_2_otherinfo());
                        }

                        if(update.getThirdid_3_otherinfo() != null){
                            userInfo.setThirdid_3_otherinfo(update.getThirdid_3_otherinfo());
                        }

                        if(update.getAgeRang() != null){
                            userInfo.setAgeRange(update.getAgeRang());
                        }

                        if(update.getConstellation() != null){
                            userInfo.setConstellation(update.getConstellation());
                        }

                        if(update.getHobby() != null){
                            userInfo.setHobby(update.getHobby());
                        }

                        // Queues the database write on the I/O executor. The listener below is
                        // called without waiting for that write to finish.
                        insertOrUpdateUser(userInfo);

                        if (listener != null) {
                            listener.onSuccess(userInfoApiResponse.data);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(userInfoApiResponse.errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Uses the same lazy caching as current(), backed by the single config row.
     */
    @Override
    public LiveData<UserConfig> currentUserConfig() {
        if (mUserConfig == null) {
            mUserConfig = db.userConfig().getConfig();
        }
        return mUserConfig;
    }

    /**
     * Callers change the object returned by currentUserConfig() and then call this to persist it.
     * It does nothing if currentUserConfig() has never been called. insertOrUpdateConfig ignores a
     * null value, so a config that has not loaded yet writes nothing.
     */
    @Override
    public void updateUserConfig() {
        if (mUserConfig != null) {
            insertOrUpdateConfig(mUserConfig.getValue());
        }
    }

    /**
     * Persists whatever the cached LiveData holds, for example the merged user that
     * updateRemoteUserInfo has just installed. It reads the field rather than calling current(),
     * so it never starts a database load.
     */
    @Override
    public void updateLocalUserInfo() {
        if (mCurrentUser != null && mCurrentUser.getValue() != null) {
            insertOrUpdateUser(mCurrentUser.getValue());
        }
    }

    /**
     * Stores the given shield-id string on the current user and persists it. The string should use
     * the same comma-separated or "[]" form that login and updateRemoteUserInfo produce, since
     * those methods treat a non-empty value as already fetched. With no user loaded the call is
     * ignored.
     */
    @Override
    public void updateUserShieldInfo(String ids) {

        if (mCurrentUser != null && mCurrentUser.getValue() != null) {
            UserInfo userInfo = mCurrentUser.getValue();
            userInfo.setShieldVideoId(ids);
            insertOrUpdateUser(userInfo);
        }

    }

    /**
     * Refreshes the current user from the server and merges it into the cached one with
     * UserInfo.update. The cached shield ids are reused when present, and otherwise they are
     * fetched from the blacklist endpoint before merging. Both requests use observeForever and
     * remove the observer on the first emission, so each callback runs at most once and no
     * lifecycle owner is needed. Nothing happens when no user is loaded.
     */
    @Override
    public void updateRemoteUserInfo() {
        if (current() != null && current().getValue() != null) {
            final LiveData<ApiResponse<UserInfo>> liveUserInfo = mUserServerApi.getUserInfo(new RequestParamBase());
            liveUserInfo.observeForever(new Observer<ApiResponse<UserInfo>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<UserInfo> userInfoApiResponse) {
                    //remove the observer to make sure call it once.
                    liveUserInfo.removeObserver(this);
                    // The cached user is checked again because it can be cleared while the request
                    // is in flight, for example by logout.
                    if (userInfoApiResponse != null && userInfoApiResponse.isSuccessful() &&
                            userInfoApiResponse.data != null && current().getValue() != null) {

                        // A fresh LiveData replaces mCurrentUser so the merged user stays in
                        // memory. Observers of the previous LiveData do not receive this value.
                        MutableLiveData<UserInfo> updateLiveData = new MutableLiveData<>();
                        UserInfo newCurrentUser = userInfoApiResponse.data;
                        UserInfo oldCurrentUser = current().getValue();
                        String temp;

                        //之前保存的user有可能是数据库中的数据，也可能是userInfoApiResponse的数据
                        if (oldCurrentUser != null) {
                            temp = oldCurrentUser.getShieldVideoId();
                            // Empty or null means the ids were never fetched. The marker "[]" is
                            // stored when the server reports none, and TextUtils.isEmpty("[]") is
                            // false, so a user with no blacklisted videos is not fetched again.
                            if (TextUtils.isEmpty(temp)) {
                                //先从网络获取到黑名单中的video ids.然后更新user里面的数据
                                final LiveData<ApiResponse<Object>> userBlacklist = mUserServerApi.get_user_blacklist(new RequestParamBase());
                                userBlacklist.observeForever(new Observer<ApiResponse<Object>>() {
                                    @Override
                                    public void onChanged(@Nullable ApiResponse<Object> blacklistApiResponse) {

                                        //remove the observer to make sure call it once.
                                        userBlacklist.removeObserver(this);

                                        if (blacklistApiResponse != null && blacklistApiResponse.isSuccessful() && blacklistApiResponse.data != null) {

                                            blacklistApiResponse.data.toString();
                                            String strCount, resultblacklist;

                                            try {
                                                // If the answer lacks "itemcount" or "item", the
                                                // callback returns early and leaves both
                                                // mCurrentUser and the database as they were.
                                                JSONObject jsonObject = new JSONObject(new Gson().toJson(blacklistApiResponse.data));
                                                strCount = jsonObject.getString("itemcount");
                                                JSONArray jsonArray = jsonObject.getJSONArray("item");
                                                resultblacklist = jsonArray.toString();

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                return;
                                            }
                                            if (strCount.equals("0")) {//自己黑名单视频列表中没有被拉黑视频
                                                newCurrentUser.setShieldVideoId("[]");
                                            }else{
                                                // Turns the JSON array text into a plain
                                                // comma-separated list by stripping brackets and
                                                // double quotes, so ["12","34"] becomes 12,34.
                                                String result = resultblacklist.replace("[", "");
                                                result = result.replace("]", "");
                                                result = result.replace("\"", "");
                                                result = result.replace("\"", "");
                                                newCurrentUser.setShieldVideoId(result);
                                            }
                                            // The merged object returned by update becomes the
                                            // LiveData value. Persisting follows through
                                            // updateLocalUserInfo, which reads the field assigned
                                            // on the next line, so these three steps must stay in
                                            // this order.
                                            updateLiveData.setValue(oldCurrentUser.update(newCurrentUser));
                                            mCurrentUser = updateLiveData;
                                            updateLocalUserInfo();
                                        }
                                    }
                                });

                            } else {
                                // The cached ids are copied onto the server copy before the merge,
                                // so the merged user keeps the ids already stored.
                                newCurrentUser.setShieldVideoId(oldCurrentUser.getShieldVideoId());

                                updateLiveData.setValue(oldCurrentUser != null?oldCurrentUser.update(newCurrentUser):null);
                                mCurrentUser = updateLiveData;
                                updateLocalUserInfo();
                            }
                        } else {
                            updateLiveData.setValue(null);
                            mCurrentUser = updateLiveData;
                            updateLocalUserInfo();
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches any user's profile by uid directly from the server through NetworkBoundResource.
     * processResponse passes the item through, so the result is not written to the database and
     * never replaces the current user.
     */
    @Override
    public LiveData<Resource<UserInfo>> getUser(Context context, final String uid) {
        return new NetworkBoundResource<UserInfo, UserInfo>(context) {
            @Override
            protected UserInfo processResponse(UserInfo item) { //没缓存userinfo到数据库
                return item;
            }

            @Override
            @NonNull
            protected LiveData<ApiResponse<UserInfo>> createCall() {
                RequestParamBase baseParam = new RequestParamBase();
                baseParam.setUid(uid);
                return mUserServerApi.getUserInfo(baseParam);
            }
        }.asLiveData();
    }

    /**
     * Replaces the stored config row. On the I/O executor and inside one transaction it clears the
     * table and inserts the given config, so the clear and the insert commit together. A null
     * config leaves the table untouched.
     */
    private void insertOrUpdateConfig(final UserConfig userConfig) {
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                db.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        if (userConfig != null) {
                            UserConfig current = userConfig;
                            db.userConfig().clear();
                            db.userConfig().insert(current);
                        }
                    }
                });
            }
        });
    }

    /**
     * Replaces the stored user the same way insertOrUpdateConfig replaces the config: clear, then
     * insert, in one transaction on the I/O executor. A null user is ignored, and the existing row
     * is kept.
     */
    private void insertOrUpdateUser(final UserInfo userInfo) {
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                db.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        if (userInfo != null) {
                            //not support multi user login at the same time. so need clear db here.
                            db.users().clear();
                            db.users().insert(userInfo);
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs in and publishes Resource results through a MediatorLiveData, returned inside a Result
     * whose retry and refresh do nothing. mCurrentUser is replaced before the request is sent, so
     * current() returns an empty LiveData until a successful answer sets it. On success the method
     * sets the area, fills a third-party slot, fetches shield ids if absent, persists the user and
     * the default config, and logs into the IM service.
     */
    @Override
    public Result<UserInfo> login(final Context context, final LoginParam loginParam) {
        MutableLiveData<UserInfo> loginUser = new MutableLiveData<>();
        mCurrentUser = loginUser;
        final MediatorLiveData<Resource<UserInfo>> result = new MediatorLiveData<>();
        // A phone code other than this fixed literal is blanked before sending, so that literal is
        // the only code that reaches the server.
        if(!loginParam.getPhonecode().equals("444444")){
            loginParam.setPhonecode("");
        }

        result.addSource(mUserServerApi.login(loginParam), new Observer<ApiResponse<UserInfo>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<UserInfo> userInfoApiResponse) {
                if (userInfoApiResponse != null && userInfoApiResponse.isSuccessful() && userInfoApiResponse.data != null) {
                    final UserInfo userInfo = userInfoApiResponse.data;
                    UpdateParam updateParam = new UpdateParam();
                    // A successful answer without a user id is reported as an error carrying the
                    // localized login_failed string and the response code.
                    if (userInfo.getId() != null && !userInfo.getId().isEmpty() && !userInfo.getId().equals("")) {

                        // The area is chosen by comparing the token with the same fixed literal.
                        // It later prefixes the IM account id, so area cn and id 42 give cn42.
                        if (userInfo.getToken().equals("444444")) {
                            userInfo.setArea("cntest");
                        } else {
                            userInfo.setArea("cn");
                        }
                        updateParam.setUid(userInfo.getId());

                        // Each login type fills one third-party slot, 3, 2 or 1 in the order of
                        // the checks, with the username and display name. The display name is also
                        // sent to the server through updateCurrent with no listener. Any other
                        // login type skips this step.
                        if (loginParam.getLogintype().equals("qq")) {
                            userInfo.setThirdid_3(loginParam.getUsername());
                            userInfo.setThirdid_3_otherinfo(loginParam.getNicheng());
                            updateParam.getUpdateUserInfo().setThirdid_3_otherinfo(loginParam.getNicheng());
                            updateCurrent(context, updateParam, null);
                        } else if (loginParam.getLogintype().equals("weibo")) {
                            userInfo.setThirdid_2(loginParam.getUsername());
                            userInfo.setThirdid_2_otherinfo(loginParam.getNicheng());
                            updateParam.getUpdateUserInfo().setThirdid_2_otherinfo(loginParam.getNicheng());
                            updateCurrent(context, updateParam, null);
                        } else if (loginParam.getLogintype().equals("weixin")) {
                            userInfo.setThirdid_1(loginParam.getUsername());
                            userInfo.setThirdid_1_otherinfo(loginParam.getNicheng());
                            updateParam.getUpdateUserInfo().setThirdid_1_otherinfo(loginParam.getNicheng());
                            updateCurrent(context, updateParam, null);
                        }
                        // setValue notifies active observers synchronously, which happens before
                        // setLogin(true) on the next line runs on the same object.
                        loginUser.setValue(userInfo);
                        userInfo.setLogin(true);



                        String temp = userInfo.getShieldVideoId();
                        // Blacklist ids are fetched only when the login answer has none. A success
                        // Resource is posted on every path below, but the user is persisted only
                        // when the ids were parsed or already present.
                        if (TextUtils.isEmpty(temp)) {
                            final LiveData<ApiResponse<Object>> userBlacklist = mUserServerApi.get_user_blacklist(new RequestParamBase());
                            userBlacklist.observeForever(new Observer<ApiResponse<Object>>() {
                                @Override
                                public void onChanged(@Nullable ApiResponse<Object> blacklistApiResponse) {

                                    userBlacklist.removeObserver(this);

                                    if (blacklistApiResponse != null && blacklistApiResponse.isSuccessful() && blacklistApiResponse.data != null) {

                                        blacklistApiResponse.data.toString();
                                        String strCount, resultblacklist;

                                        try {
                                            // data is untyped, so it is turned back into JSON with
                                            // Gson before reading "itemcount" and "item". If
                                            // either is missing, login still reports success, but
                                            // the user gets no shield ids and is not written to
                                            // the db.
                                            JSONObject jsonObject = new JSONObject(new Gson().toJson(blacklistApiResponse.data));
                                            strCount = jsonObject.getString("itemcount");
                                            JSONArray jsonArray = jsonObject.getJSONArray("item");
                                            resultblacklist = jsonArray.toString();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            result.postValue(Resource.success((userInfo)));
                                            return;
                                        }

                                        if (strCount.equals("0")) {//自己黑名单视频列表中没有被拉黑视频
                                            userInfo.setShieldVideoId("[]");
                                        }else {
                                            // Uses the same bracket and quote stripping as
                                            // updateRemoteUserInfo, turning the JSON array text
                                            // into a comma-separated list.
                                            String str = resultblacklist.replace("[", "");
                                            str = str.replace("]", "");
                                            str = str.replace("\"", "");
                                            str = str.replace("\"", "");
                                            userInfo.setShieldVideoId(str);
                                        }

                                        result.postValue(Resource.success((userInfo)));
                                        insertOrUpdateUser(userInfo);
                                    } else {
                                        result.postValue(Resource.success((userInfo)));
                                    }
                                }
                            });
                        } else {
                            result.postValue(Resource.success((userInfo)));
                            insertOrUpdateUser(userInfo);
                        }

                        //insert default app config to db.
                        insertOrUpdateConfig(UserConfig.DEFAULT);

                        // The IM account id is the area followed by the user id. getUserState,
                        // attention and like build IM ids the same way, so changing this format
                        // means changing them too.
                        String imUserId = userInfo.getArea() + userInfo.getId();
                        TCLoginMgr loginMgr = TCLoginMgr.getInstance();
                        // IM login runs alongside the blacklist request. Its outcome does not
                        // change the Resource posted to the caller.
                        loginMgr.login(imUserId, userInfo.getUserSig(), new TCLoginMgr.TCLoginCallback() {
                            @Override
                            public void onSuccess() {
                                // After IM login succeeds, the IM profile is set from the avatar,
                                // nickname and signature in the login answer.
                                TCLoginMgr.getInstance().updateUserInfo(userInfo.getAvatar(), userInfo.getNickName(), userInfo.getUserSig());
                                //enable offline push so notifications show while the app is in background.
                                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                                settings.setEnabled(true);
                                TIMManager.getInstance().configOfflinePushSettings(settings);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // An IM login failure is only logged with its message and code.
                                Log.e(TAG, msg + "code" + code);
                            }
                        });
                    } else {
                        result.postValue(Resource.error(userInfoApiResponse.code, context.getString(R.string.login_failed)));
                    }
                } else {
                    // A server-side failure passes the response code and error message through
                    // unchanged.
                    result.postValue(Resource.error(userInfoApiResponse.code, userInfoApiResponse.errorMessage));
                }
            }
        });


        // retry and refresh are empty, so a failed login has to be started again with a new login
        // call.
        return new Result<UserInfo>(result) {
            @Override
            public void retry() {

            }

            @Override
            public void refresh() {

            }
        };
    }

    /**
     * Clears credentials on the stored user instead of deleting the row. The signature, token and
     * guest role are nulled, createRoom is reset, and the row is rewritten. mCurrentUser becomes
     * null so the next current() reloads from the database. The method needs mCurrentUser to be
     * set by current() or login beforehand. It returns a Result over a MediatorLiveData that never
     * gets a value, or null when no user is loaded.
     */
    @Override
    public Result<UserInfo> logout() {
        if (mCurrentUser.getValue() != null) {
            // The user is moved into a local LiveData before the field is cleared, so the object
            // can still be edited after mCurrentUser becomes null.
            MutableLiveData<UserInfo> logoutUser = new MutableLiveData<>();
            logoutUser.setValue(mCurrentUser.getValue());
            mCurrentUser = null;

            final MediatorLiveData<Resource<UserInfo>> result = new MediatorLiveData<>();

            UserInfo logoutUserInfo = logoutUser.getValue();
            if (logoutUserInfo != null) {
                logoutUserInfo.setUserSig(null);
                logoutUserInfo.setToken(null);
                logoutUserInfo.setGuestRole(null);
                logoutUserInfo.setCreateRoom(false);
                insertOrUpdateUser(logoutUserInfo);
            }

            TCLoginMgr loginMgr = TCLoginMgr.getInstance();
            // IM logout is started without a callback, and its outcome is not observed.
            loginMgr.logout(null);
            logoutUser.setValue(null);

            return new Result<UserInfo>(result) {
                @Override
                public void retry() {

                }

                @Override
                public void refresh() {

                }
            };
        }

        return null;
    }

    /**
     * Requests a verification code. A number starting with 0 selects return type 1 and any other
     * number selects 3. A nonzero nation code is prefixed with a hyphen, so number 5551234 with
     * code 12 is sent as 12-5551234 with type 3. The listener is called without a null check, so
     * it must not be null.
     */
    @Override
    public void sendCode(String phoneNum, final int nationcode, final UserActionListener listener) {
        int returnType = 3;
        if (phoneNum.startsWith("0")) {
            returnType = 1;
        }
        if (nationcode != 0) {
            phoneNum = nationcode + "-" + phoneNum;
        }

        mUserServerApi.sendCode(new PhotoCodeParam(phoneNum, returnType)).observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                if (stringApiResponse.isSuccessful()) {
                    listener.onSuccess(stringApiResponse.data);
                } else {
                    listener.onFailed(stringApiResponse.errorMessage + ",code:" + stringApiResponse.code);
                }
            }
        });
    }

    /**
     * Pages through the users an author follows. Each user becomes a UserItem, and index moves
     * forward by one per user, so it holds the position of the next item rather than a page
     * number.
     */
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getFollowList(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<MeDataList.MeDataItem, UserList>(context, pageSize) {
            int itemCount = 0;

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull UserList item) {

                List<MeDataList.MeDataItem> list = new ArrayList<>();
                for (TinyUserInfo tinyUserInfo : item.getItem()) {
                    list.add(new MeDataList.UserItem(tinyUserInfo));
                    this.index++;
                }

                itemCount = list.size();
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserList>> createCall() {
                // index 0 means nothing has loaded yet, and the first request sends 1 instead.
                // With a first page of 10 users, index becomes 11 and the next request starts
                // there.
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam param = new RequestUserPageParam(this.index, this.pageSize, authorId);
                return mUserServerApi.getUserAttention(param);
            }
        }.asLiveData();
    }

    /**
     * Uses the same 1-based item index as getFollowList but returns the raw TinyUserInfo list.
     * index moves forward by the number of users received.
     */
    @Override
    public LiveData<ResourceList<TinyUserInfo>> get_user_friend(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<TinyUserInfo, UserList>(context, pageSize) {
            int itemCount = 0;

            @Override
            protected List<TinyUserInfo> onProcessResponse(@NonNull UserList item) {
                itemCount = item.getItem().size();
                this.index += itemCount;
                return item.getItem();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam param = new RequestUserPageParam(this.index, this.pageSize, authorId);
                return mUserServerApi.get_user_friend(param);
            }
        }.asLiveData();
    }

    /**
     * Loads the whole hobby list in a single request. isSuccess flips once the first answer is
     * processed, and from then on onGetNextPage returns false; before any answer it returns true.
     */
    @Override
    public LiveData<ResourceList<Hobby>> get_interest_list(Context context, int pageSize) {
        return new NetworkBoundResourceList<Hobby, HobbyInfo>(context, pageSize) {
            boolean isSuccess = false;

            @Override
            protected List<Hobby> onProcessResponse(@NonNull HobbyInfo item) {
                isSuccess = true;
                return item.getItem();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<HobbyInfo>> createCall() {
                RequestParamBase param = new RequestParamBase();
                return mUserServerApi.getHobby(param);
            }

            @Override
            public boolean onGetNextPage() {
                return !isSuccess;
            }
        }.asLiveData();
    }

    /**
     * Works like get_user_friend, but each non-empty page goes through getUserState, which makes a
     * blocking status request and puts online friends before offline ones. Because of that
     * blocking call, onProcessResponse has to run off the main thread.
     */
    @Override
    @Deprecated
    public LiveData<ResourceList<MeDataList.MeDataItem>> get_user_friend_state(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<MeDataList.MeDataItem, UserList>(context, pageSize) {
            int itemCount = 0;

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull UserList item) {

                itemCount = item.getItem().size();
                List<MeDataList.MeDataItem> itemList;
                if (itemCount > 0) {
                    itemList = getUserState(item);
                } else {
                    itemList = new ArrayList<>();
                }

                // index moves forward by the number of friends received, not by the number of
                // items returned. A friend missing from the status answer is dropped from the list
                // but is still counted here.
                this.index += itemCount;
                return itemList;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam param = new RequestUserPageParam(this.index, this.pageSize, authorId);
                return mUserServerApi.get_user_friend(param);
            }
        }.asLiveData();
    }

    /**
     * Looks up IM online state for one page of users using a synchronous Retrofit call. Ids get
     * the same area prefix login uses, chosen from the current user's token, so current() must
     * already hold a user. Online users come first and offline users follow, each group in page
     * order. Users absent from the answer are left out. An I/O failure returns the list still
     * empty.
     */
    private List<MeDataList.MeDataItem> getUserState(UserList item) {
        List<MeDataList.MeDataItem> itemList = new ArrayList<>();
        ResourceList<TinyUserInfo> resourceList = ResourceList.success(item.getItem());

        List<String> ids = new ArrayList<>();
        List<TinyUserInfo> friendList = resourceList.data;

        String area; //拼接的ID前缀，用于区分正式服和测试服
        if (current().getValue().getToken().equals("444444")) {
            area = "cntest";
        } else {
            area = "cn";
        }

        //拼接ID，前缀区分是正式服和测试服
        for (TinyUserInfo t : friendList) {
            String str = area + t.getId();
            ids.add(str);
        }

        //同步调用
        Call<ApiResponse.jsonVer1<UserStateList>> userState2 = mUserServerApi.getUserState2(new RequestUserStateParam(ids));

        // execute blocks the calling thread until the answer arrives or an IOException is thrown.
        try {
            Response<ApiResponse.jsonVer1<UserStateList>> response = userState2.execute();

            if (response != null && response.isSuccessful()) {
                ApiResponse.jsonVer1<UserStateList> mUserStateList = response.body();

                if (mUserStateList != null) {
                    List<ApiResponse.ResultBean<UserStateList>> tmpUserStateList = mUserStateList.getResultList();
                    if (tmpUserStateList != null && tmpUserStateList.size() > 0) {
                        // Only the first result entry is read. Its items are matched against the
                        // prefixed ids by To_Account.
                        List<UserStateList.ItemBean> itemBeans = tmpUserStateList.get(0).getData().getItem();
                        List<MeDataList.MeDataItem> offLineList = new ArrayList<>();

                        for (TinyUserInfo t : friendList) {
                            for (int i = 0; i < itemBeans.size(); i++) {
                                UserStateList.ItemBean itemBean = itemBeans.get(i);
                                String IMId = area + t.getId();
                                if (IMId.equals(itemBean.getTo_Account())) {
                                    if (itemBean.getState().equals("Online")) {
                                        t.setOnline(true);
                                        itemList.add(new MeDataList.UserItem(t));
                                    } else {
                                        t.setOnline(false);
                                        offLineList.add(new MeDataList.UserItem(t));
                                    }
                                    // A matched record is removed so it is not compared again for
                                    // later users.
                                    itemBeans.remove(itemBean);
                                }
                            }
                        }
                        itemList.addAll(offLineList);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return itemList;
        }
        return itemList;
    }

    //搜索用户
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> search_friend(Context context, final String authorId, String text, int pageSize) {
        // Searches users by text and fetches a single page, since onGetNextPage returns false.
        // Matches go through getUserState, so online users come first and the blocking status call
        // runs during processing. index moves forward by the number of users received, whether or
        // not they appear in the status answer.
        return new NetworkBoundResourceList<MeDataList.MeDataItem, UserList>(context, pageSize) {
            private int count = 0;

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(UserList item) {
                count = item.getItem().size();
                List<MeDataList.MeDataItem> list;
                if (count > 0) {
                    list = getUserState(item);
                } else {
                    list = new ArrayList<>();
                }
                this.index += count;
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                SearchFriendParam param = new SearchFriendParam(this.index, authorId, this.pageSize, text, 0, "");
                return mUserServerApi.search_friend(param);
            }

            @Override
            public boolean onGetNextPage() {
                return false;
            }

        }.asLiveData();
    }

    //获取用户的在线状态,默认排序是在线的在面，下线的在后面
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getUserStateList(Context context, final List<TinyUserInfo> userInfos, int pageSize) {
        // Ids are sent as given, without the area prefix that getUserState adds, and are compared
        // with To_Account directly. index grows by the number of users matched. Once it reaches
        // the number of users passed in, createCall sends an empty id list, so a later load brings
        // no further items.
        return new NetworkBoundResourceList<MeDataList.MeDataItem, UserStateList>(context, pageSize) {
            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull UserStateList item) {

                List<MeDataList.MeDataItem> itemList = new ArrayList<>();
                List<MeDataList.MeDataItem> offLineList = new ArrayList<>();
                List<UserStateList.ItemBean> tmp = item.getItem();

                for (TinyUserInfo t : userInfos) {
                    for (int i = 0; i < tmp.size(); i++) {
                        UserStateList.ItemBean itemBean = tmp.get(i);
                        if (t.getId().equals(itemBean.getTo_Account())) {
                            if (itemBean.getState().equals("Online")) {
                                t.setOnline(true);
                                itemList.add(new MeDataList.UserItem(t));
                            } else {
                                t.setOnline(false);
                                offLineList.add(new MeDataList.UserItem(t));
                            }
                            tmp.remove(itemBean);
                        }
                    }
                }
                itemList.addAll(offLineList);
                this.index += itemList.size();
                return itemList;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserStateList>> createCall() {

                List<String> ids = new ArrayList<>();
                for (TinyUserInfo t : userInfos) {
                    ids.add(t.getId());
                }
                if (this.index >= userInfos.size()) {//所有用户已加载，使用空list请求
                    ids = new ArrayList<>();
                    return mUserServerApi.getUserState(new RequestUserStateParam(ids));
                } else {
                    return mUserServerApi.getUserState(new RequestUserStateParam(ids));
                }
            }
        }.asLiveData();
    }

    /**
     * Uses the same 1-based item paging as getFollowList, against the fans endpoint.
     */
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getFanList(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<MeDataList.MeDataItem, UserList>(context, pageSize) {

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull UserList item) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();
                for (TinyUserInfo tinyUserInfo : item.getItem()) {
                    list.add(new MeDataList.UserItem(tinyUserInfo));
                    this.index++;
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam param = new RequestUserPageParam(this.index, this.pageSize, authorId);
                return mUserServerApi.getUserFans(param);
            }
        }.asLiveData();
    }

    /**
     * Uses the same 1-based item paging as getFanList, against the top-fans endpoint.
     */
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getTopFans(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<MeDataList.MeDataItem, UserList>(context, pageSize) {
            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull UserList item) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();
                for (TinyUserInfo tinyUserInfo : item.getItem()) {
                    list.add(new MeDataList.UserItem(tinyUserInfo));
                    this.index++;
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam param = new RequestUserPageParam(this.index, this.pageSize, authorId);
                return mUserServerApi.getUserTopFans(param);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getPopmanList(Context context, int pageSize) {
        // Converts every item of the first group into a TinyUserInfo carrying fan count, video
        // count, follow flag and signature. Unlike the uid-based lists, index starts at 0, is sent
        // unchanged and then grows by one per user.
        return new NetworkBoundResourceList<MeDataList.MeDataItem, PopmanList>(context, pageSize) {
            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull PopmanList item) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();
                for (UserDetailList.GroupBean.ItemBean tInfo : item.getGroup().get(0).getItem()) {
                    TinyUserInfo tinyUserInfo = new TinyUserInfo(tInfo.getUid(), tInfo.getNicheng(), tInfo.getHeadpic());
                    tinyUserInfo.setFensi(tInfo.getFensi());
                    tinyUserInfo.setVcount(tInfo.getVcount());
                    tinyUserInfo.setFollow(tInfo.getYiguanzhu());
                    tinyUserInfo.setSign(tInfo.getQianming_text());
                    list.add(new MeDataList.UserItem(tinyUserInfo));
                    this.index++;
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<PopmanList>> createCall() {

                RequestPageParam param = new RequestPageParam("", this.index, this.pageSize);
                return mUserServerApi.getPopmanList(param);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getAddressBookUser(Context context, String phoneList) {
        return new NetworkBoundResourceList<MeDataList.MeDataItem, UserList>(context, 1) {//在首次加载时只有一次查询机会，所以此处this.pageSize = 1
            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull UserList item) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();
                // Users are taken only while index is still 0 or below. After the first answer has
                // filled index, any later answer produces an empty list, and the phone list is
                // sent unchanged in every request.
                if (this.index <= 0) {
                    for (TinyUserInfo tinyUserInfo : item.getItem()) {
                        list.add(new MeDataList.UserItem(tinyUserInfo));
                        this.index++;
                    }
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserList>> createCall() {

                RequestAddressBookParam param = new RequestAddressBookParam(phoneList);
                return mUserServerApi.getAddressBookUser(param);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getGoldList(Context context, int pageSize) {
        // Lists gold consume records, each wrapped as a recharge item through GoldInfo. The
        // request carries only the type string and no page position.
        return new NetworkBoundResourceList<MeDataList.MeDataItem, ConsumeList>(context, pageSize) {
            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull ConsumeList item) {
                List<MeDataList.MeDataItem> goldList = new ArrayList<>();
                for (ConsumeItem consumeItem : item.getItem()) {
                    goldList.add(new MeDataList.RechargeList(new GoldInfo(consumeItem)));
                }
                // The request has no paging data, so one answer is the whole list.
                total = goldList.size();
                return goldList;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<ConsumeList>> createCall() {
                GetConsumeParam getConsumeParam = new GetConsumeParam("gold");
                return mUserServerApi.getConsumeList(getConsumeParam);
            }
        }.asLiveData();
    }

    /**
     * Lists an author's viewing history with the 1-based first request. Each item keeps the view
     * time from the answer. onProcessResponse leaves index unchanged.
     */
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getHistoryList(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<MeDataList.MeDataItem, HistoryList>(context, pageSize) {

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull HistoryList item) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();
                for (HistoryList.TinyVideoInfo tinyVideoInfo : item.getItem()) {
                    MeDataList.VideoItem videoItem = new MeDataList.VideoItem(new VideoInfo(tinyVideoInfo));
                    videoItem.setDataTime(tinyVideoInfo.getDatetime());
                    list.add(videoItem);
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<HistoryList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam param = new RequestUserPageParam(this.index, this.pageSize, authorId);
                return mUserServerApi.getUserHistory(param);
            }
        }.asLiveData();
    }

    /**
     * Has the same shape as getHistoryList, with datetime kept per item, against the user-like
     * endpoint.
     */
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getLikeVideos(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<MeDataList.MeDataItem, HistoryList>(context, pageSize) {

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull HistoryList item) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();
                for (HistoryList.TinyVideoInfo tinyVideoInfo : item.getItem()) {
                    MeDataList.VideoItem videoItem = new MeDataList.VideoItem(new VideoInfo(tinyVideoInfo));
                    videoItem.setDataTime(tinyVideoInfo.getDatetime());
                    list.add(videoItem);
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<HistoryList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam param = new RequestUserPageParam(this.index, this.pageSize, authorId);
                return mUserServerApi.getUserLike(param);
            }
        }.asLiveData();
    }

    /**
     * Pages an author's videos by both a 0-based item count and the id of the last video seen. The
     * first request sends index 0 and a null lastId. After a first page of 10 videos, the next
     * request sends index 10 and the tenth video's vid.
     */
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getUserVideos(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<MeDataList.MeDataItem, VideoDetailList>(context, pageSize) {

            private String lastId;

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull VideoDetailList item) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();
                for (VideoDetailList.ItemBean tinyVideoInfo : item.getItems()) {
                    list.add(new MeDataList.VideoItem(new VideoInfo(tinyVideoInfo)));
                    this.lastId = tinyVideoInfo.getVid();
                    this.index++;
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideoDetailList>> createCall() {
                return mUserServerApi.getUserVideos(new RequestUserVideosParam(authorId, this.index, this.lastId, this.pageSize));
            }
        }.asLiveData();
    }

    /**
     * Uses the same count-plus-last-vid cursor as getUserVideos. Here the answer is a single group
     * whose items are read directly.
     */
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getShenheList(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<MeDataList.MeDataItem, HomeList.GroupBean>(context, pageSize) {

            private String lastId;

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull HomeList.GroupBean item) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();
                for (VideoDetailList.ItemBean tinyVideoInfo : item.getItem()) {
                    list.add(new MeDataList.VideoItem(new VideoInfo(tinyVideoInfo)));
                    this.lastId = tinyVideoInfo.getVid();
                    this.index++;
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<HomeList.GroupBean>> createCall() {
                return mUserServerApi.getShenheList(new RequestUserVideosParam(authorId, this.index, this.lastId, this.pageSize));
            }
        }.asLiveData();
    }

    //get liked video list
    @Override
    public LiveData<ResourceList<LikedInfo>> getUserLiked(Context context, String uid, int pageSize) {
        // Pages liked records with a 1-based index that grows by the number of records received.
        // The second request argument is the inherited total field, not pageSize.
        return new NetworkBoundResourceList<LikedInfo, UserLikedList>(context, pageSize) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserLikedList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam pageParam = new RequestUserPageParam(this.index, this.total, uid);
                return mUserServerApi.getUserLiked(pageParam);
            }

            @Override
            protected List<LikedInfo> onProcessResponse(UserLikedList item) {
                this.index += item.getItem().size();
                return item.getItem();
            }
        }.asLiveData();
    }

    //get comment list
    @Override
    public LiveData<ResourceList<CommentInfo>> getUserComment(Context context, String uid, int pageSize) {
        // Uses the same paging as getUserLiked, also passing total as the second argument, against
        // the comment endpoint.
        return new NetworkBoundResourceList<CommentInfo, UserCommentList>(context, pageSize) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserCommentList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam pageParam = new RequestUserPageParam(this.index, this.total, uid);
                return mUserServerApi.getUserComment(pageParam);
            }

            @Override
            protected List<CommentInfo> onProcessResponse(UserCommentList item) {
                this.index += item.getItem().size();
                return item.getItem();
            }
        }.asLiveData();
    }

    @Override
    public LiveData<ResourceList<AtMeInfo>> getAtMeList(Context context, String uid, int pageSize) {
        // Uses the same paging as getUserLiked, also passing total as the second argument, against
        // the at-me endpoint.
        return new NetworkBoundResourceList<AtMeInfo, UserAtMeList>(context, pageSize) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserAtMeList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam pageParam = new RequestUserPageParam(this.index, this.total, uid);
                return mUserServerApi.getAtMeList(pageParam);
            }

            @Override
            protected List<AtMeInfo> onProcessResponse(UserAtMeList item) {
                this.index += item.getItem().size();
                return item.getItem();
            }
        }.asLiveData();
    }

    /**
     * Loads one author's detail using the requested comment and video counts, and yields a list
     * holding exactly one UserWholeInfo. When the author is the logged-in user according to
     * ServiceLocator, identity fields are copied onto that in-memory user without being persisted.
     * In that case the points come from the local user.
     */
    @Override
    public LiveData<ResourceList<UserWholeInfo>> getUserWholeInfo(Context context, String author_id, int commentCount, int videoCount) {
        return new NetworkBoundResourceList<UserWholeInfo, UserDetailList>(context, 1) {

            @Override
            protected List<UserWholeInfo> onProcessResponse(UserDetailList item) {
                boolean isLoginUser = false;

                List<UserWholeInfo> arrWholeInfo = new ArrayList<>();
                // Only the first item of the first group is read.
                UserDetailList.GroupBean.ItemBean tmp = item.getGroup().get(0).getItem().get(0);
                UserInfo userInfo = ServiceLocator.getInstance(context).getCurrentUser();
                // TextUtils.equals treats two null ids as equal and one null id as unequal, so
                // comparing ids here does not throw.
                if (tmp != null && userInfo != null && TextUtils.equals(tmp.getUid(), userInfo.getId())) {
                    isLoginUser = true;
                }

                if (isLoginUser) {
                    userInfo.setShenfen(tmp.getShenfen());
                    userInfo.setShenfen_vtext(tmp.getShenfen_vtext());
                }

                UserWholeInfo dst = MeDataList.parseBackendUserDetail(tmp);

                if (isLoginUser) {
                    // These are set after parseBackendUserDetail, so for the logged-in author they
                    // override whatever points were parsed from the server record.
                    dst.setJifen_cur(userInfo.getJifen_cur());
                    dst.setJifen_total(userInfo.getJifen_total());

                }

                arrWholeInfo.add(dst);
                return arrWholeInfo;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserDetailList>> createCall() {
                UserDetailParam userDetailParam = new UserDetailParam(author_id, commentCount, videoCount);
                return mUserServerApi.getUserDetail(userDetailParam);
            }
        }.asLiveData();

    }

    @Override
    public LiveData<ResourceList<ShareInfo>> getShareAddress(Context context, final String type, final String shareId) {
        // Fetches share details for a type and an id. The single ShareInfo is built from the first
        // group's item.
        return new NetworkBoundResourceList<ShareInfo, ShareDetail>(context, 1) {


            @Override
            protected List<ShareInfo> onProcessResponse(ShareDetail item) {

                List<ShareInfo> arrShareInfo = new ArrayList<>();
                arrShareInfo.add(new ShareInfo(item.getGroup().get(0).getItem()));
                return arrShareInfo;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<ShareDetail>> createCall() {
                RequestShareParam shareParam = new RequestShareParam(type, shareId);
                return mUserServerApi.getShareDetail(shareParam);
            }
        }.asLiveData();

    }

    @Override
    public LiveData<Resource<BindResult>> bindInvate(Context context, final String code) {
        // Submits an invite code and passes the server's BindResult through unchanged.
        return new NetworkBoundResource<BindResult, BindResult>(context) {

            @Override
            protected BindResult processResponse(BindResult item) {
                return item;
            }


            @Override
            @NonNull
            protected LiveData<ApiResponse<BindResult>> createCall() {
                return mUserServerApi.invate(new InvateAppParam(code));
            }
        }.asLiveData();
    }

    /**
     * Reports a share action for the given id. The observer removes itself on the first answer,
     * and a null listener is allowed.
     */
    @Override
    public void share(String shareId, final UserActionListener listener) {
        final LiveData<ApiResponse<String>> apiResponse = mUserServerApi.share(new DoActionParam("add", shareId));
        apiResponse.observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                apiResponse.removeObserver(this);
                if (stringApiResponse.isSuccessful()) {
                    if (listener != null) {
                        listener.onSuccess(stringApiResponse.data);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(stringApiResponse.errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Records a view of a video, with haomiao passed through as given. An empty or null vid skips
     * the request, and in that case the listener is never called.
     */
    @Override
    public void addUserView(String vid, int haomiao, final UserActionListener listener) {
        if (!TextUtils.isEmpty(vid)) {
            final LiveData<ApiResponse<String>> apiResponse = mUserServerApi.addUserView(new AddHistoryParam(vid, haomiao));
            apiResponse.observeForever(new Observer<ApiResponse<String>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                    apiResponse.removeObserver(this);
                    if (listener != null) {
                        if (stringApiResponse.isSuccessful()) {
                            listener.onSuccess(stringApiResponse.data);
                        } else {
                            listener.onFailed(stringApiResponse.errorMessage);
                        }
                    }

                }
            });
        }

    }

    /**
     * Follows or unfollows a user, sending "add" or "del". After a successful follow, it sends
     * that user a type-9 IM message unless the local chat with them already holds one from the
     * current user. The listener is told first and must not be null. Unfollowing sends no IM
     * message.
     */
    @Override
    public void attention(boolean attention, final String uid, final UserActionListener listener) {
        final String doAction;
        if (attention) {
            doAction = "add";
        } else {
            doAction = "del";
        }
        DoActionParam attentionParam = new DoActionParam(doAction, uid);
        LiveData<ApiResponse<String>> apiResponse = mUserServerApi.attention(attentionParam);
        apiResponse.observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                apiResponse.removeObserver(this);
                if (stringApiResponse.isSuccessful()) {
                    listener.onSuccess(stringApiResponse.data);
                    //Send user message
                    if (doAction.equals("add")) {
                        boolean isSendImMsg = true;
                        // Looks for a conversation whose identifier is the current IM id and whose
                        // peer is the followed user's IM id, that is area plus uid. If one is
                        // found, the send decision moves into the async history callback; if none
                        // is found, the message is sent at once below.
                        List<TIMConversation> imList = TIMManager.getInstance().getConversionList();
                        for (final TIMConversation conversation : imList) {
                            String peerId = conversation.getIdentifer();
                            // current() must hold a user while conversations are scanned.
                            String nowId = current().getValue().getArea() + current().getValue().getId();
                            if (peerId.equals(nowId)) {
                                String peerId2 = conversation.getPeer();
                                String nowId2 = current().getValue().getArea() + uid;
                                if (peerId2.equals(nowId2)) {
                                    isSendImMsg = false;
                                    // Reads up to 50 local messages. If that read fails, onError
                                    // is empty and no message is sent.
                                    conversation.getLocalMessage(50, null, new TIMValueCallBack<List<TIMMessage>>() {
                                        @Override
                                        public void onError(int i, String s) {

                                        }

                                        @Override
                                        public void onSuccess(List<TIMMessage> timMessages) {
                                            boolean isExist = false;
                                            for (int h = 0; h < timMessages.size(); h++) {
                                                TIMMessage mesg = timMessages.get(h);
                                                for (int i = 0; i < mesg.getElementCount(); i++) {
                                                    TIMElem elem = mesg.getElement(i);
                                                    // Only text elements are parsed, as JSON carrying
                                                    // userAction and userId. Elements that are not such
                                                    // JSON fall into the two catch blocks and are
                                                    // skipped. A match is action 9 whose userId equals
                                                    // the current user's plain id, without the area
                                                    // prefix.
                                                    if (elem.getType() == TIMElemType.Text) {
                                                        try {
                                                            JSONTokener jsonParser = new JSONTokener(((TIMTextElem) elem).getText());
                                                            JSONObject json = (JSONObject) jsonParser.nextValue();
                                                            int number = (int) json.get("userAction");
                                                            String localID = (String) json.get("userId");
                                                            if (number == 9) {
                                                                if (localID.equals(current().getValue().getId())) {
                                                                    isExist = true;
                                                                    break;
                                                                }
                                                            }
                                                        } catch (ClassCastException ex) {
                                                            ex.printStackTrace();
                                                            continue;
                                                        } catch (org.json.JSONException e) {
                                                            e.printStackTrace();
                                                            continue;
                                                        }
                                                    }
                                                }
                                            }
                                            if (!isExist) {
                                                sendIMNewFanMsg(uid);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        if (isSendImMsg) {
                            sendIMNewFanMsg(uid);
                        }
                    }
                } else {
                    listener.onFailed(stringApiResponse.errorMessage);
                }
            }
        });
    }

    /**
     * Both callbacks are empty, so a failed send is neither reported nor retried.
     */
    private void sendIMNewFanMsg(String uid) {
        // 9: new fan message
        mMessageManager.sendMessage(9,
                null, uid, null, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                    }
                });

    }

    /**
     * Sends plain text through the message manager with no cover, and passes the send result to
     * the caller's callback.
     */
    @Override
    public void sendMessage(String content, String toUid, TIMValueCallBack<TIMMessage> callBack) {
        // 1: text message
        mMessageManager.sendMessage(1
                , content, toUid, null, callBack);
    }

    /**
     * Sends a video card built from the video's cover, id, host avatar, host id, host nickname and
     * video URL. If content is non-empty, a separate text message follows. The same callback is
     * given to both sends, so it can fire twice.
     */
    @Override
    public void sendMessage(String content, String toUid, VideoInfo videoInfo, TIMValueCallBack callBack) {
        mMessageManager.sendMessage(1
                , "", toUid, videoInfo.getVideoCover(true),
                videoInfo.getId(),
                0, videoInfo.getHost().getAvatar(),
                videoInfo.getHost().getId(),
                videoInfo.getHost().getNickName(), videoInfo.getVideoUrl(), callBack);

        if (content == null || content.equals("") || content.isEmpty()) {
            return;
        }
        sendMessage(content, toUid, callBack);
    }

    /*邀请用户私聊*/
    @Override
    public void onInvitePrivate(String content, String toUid, TIMValueCallBack<TIMMessage> callBack) {
        // When the message manager is null, nothing is sent and the callback is never invoked.
        if (mMessageManager != null) {
            mMessageManager.sendMessage(10
                    , content, toUid, null, callBack);
        }
    }

    /*提醒主播去抽取从众的同学进入互动互通*/
    @Override
    public void onNotifyHoster(String content, String toUid, TIMValueCallBack<TIMMessage> callBack) {
        mMessageManager.sendMessage(11
                , content, toUid, null, callBack);
    }


    /**
     * Posts a comment, and only after the server accepts it sends IM notifications. There is one
     * type-7 message per id in atIds and one type-8 message to the video author toUid, all with
     * the cover, and their results are ignored. The listener must be non-null and is told before
     * the notifications go out.
     */
    @Override
    //send user message
    public void sendComment(String content, String toUid, String vid, String atIds, int ifpay, final String cover, int playerSecond, final UserActionListener listener) {
        // ifpay and playerSecond go only into the server request and do not affect the IM
        // messages.
        SendCommentParam sendCommentParam = new SendCommentParam(vid, ifpay, content, playerSecond);

        //@用户列表 notify_uid_list
        sendCommentParam.setNotify_uid_list(atIds);

        LiveData<ApiResponse<String>> apiResponse = mUserServerApi.sendComment(sendCommentParam);


        apiResponse.observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                apiResponse.removeObserver(this);
                if (stringApiResponse.isSuccessful()) {
                    listener.onSuccess(stringApiResponse.data);

                    //give @person message.
                    //将@列表中的多个id号从“，”处拆分
                    if (atIds != null && !atIds.isEmpty() && !atIds.equals("")) {
                        // String.split drops trailing empty strings, so a trailing comma in atIds
                        // adds no extra message.
                        String[] arr = atIds.split(",");
                        for (String id : arr) {
                            // 7: @ message
                            mMessageManager.sendMessage(7
                                    , content, id, cover, new TIMValueCallBack<TIMMessage>() {
                                        @Override
                                        public void onError(int i, String s) {

                                        }

                                        @Override
                                        public void onSuccess(TIMMessage timMessage) {

                                        }
                                    });
                        }
                    }

                    //给视频作者发送评论消息
                    mMessageManager.sendMessage(8
                            , content, toUid, cover, new TIMValueCallBack<TIMMessage>() {
                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onSuccess(TIMMessage timMessage) {

                                }
                            });
                } else {
                    listener.onFailed(stringApiResponse.errorMessage);
                }
            }
        });
    }

    /**
     * Sends only a type-7 notification with the cover and no text, and makes no server request.
     */
    @Override
    public void at(final String uid, final String cover, final TIMValueCallBack<TIMMessage> callBack) {
        mMessageManager.sendMessage(7, null, uid, cover, callBack);
    }

    /**
     * Likes or unlikes a video, sending "add" or "del". After a successful like, it sends a type-4
     * praise message to the owner uid unless a local conversation with that owner already holds a
     * type-4 message for the same vid. Unlike sends nothing. The listener must be non-null.
     */
    @Override
    //send user message
    public void like(final String vid, final String uid, boolean like, final String cover, final UserActionListener listener) {

        final String doAction;
        if (like) {
            doAction = "add";
        } else {
            doAction = "del";
        }
        DoActionParam likeVideoParam = new DoActionParam(doAction, vid);
        LiveData<ApiResponse<String>> apiResponse = mUserServerApi.like(likeVideoParam);
        apiResponse.observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                apiResponse.removeObserver(this);
                if (stringApiResponse.isSuccessful()) {
                    listener.onSuccess(stringApiResponse.data);
                    if (doAction.equals("add")) {
                        boolean isSendImMsg = true;
                        List<TIMConversation> imList = TIMManager.getInstance().getConversionList();
                        for (final TIMConversation conversation : imList) {
                            String peerId = conversation.getIdentifer();
                            String nowId = current().getValue().getArea() + current().getValue().getId();
                            if (peerId.equals(nowId)) {
                                String peerId2 = conversation.getPeer();
                                String nowId2 = current().getValue().getArea() + uid;
                                if (peerId2.equals(nowId2)) {
                                    isSendImMsg = false;
                                    // Performs the same 50-message history check as attention.
                                    // Here a match needs action 4 and an equal vid, whoever sent
                                    // the message.
                                    conversation.getLocalMessage(50, null, new TIMValueCallBack<List<TIMMessage>>() {
                                        @Override
                                        public void onError(int i, String s) {

                                        }

                                        @Override
                                        public void onSuccess(List<TIMMessage> timMessages) {
                                            boolean isExist = false;
                                            for (int h = 0; h < timMessages.size(); h++) {
                                                TIMMessage mesg = timMessages.get(h);
                                                for (int i = 0; i < mesg.getElementCount(); i++) {
                                                    TIMElem elem = mesg.getElement(i);
                                                    if (elem.getType() == TIMElemType.Text) {
                                                        try {
                                                            JSONTokener jsonParser = new JSONTokener(((TIMTextElem) elem).getText());
                                                            JSONObject json = (JSONObject) jsonParser.nextValue();
                                                            int number = (int) json.get("userAction");
                                                            String hisVid = (String) json.get("vid");
                                                            if (number == 4) {
                                                                if (vid.equals(hisVid)) {
                                                                    isExist = true;
                                                                    break;
                                                                }
                                                            }
                                                        } catch (ClassCastException ex) {
                                                            ex.printStackTrace();
                                                            continue;
                                                        } catch (org.json.JSONException e) {
                                                            e.printStackTrace();
                                                            continue;
                                                        }
                                                    }
                                                }
                                            }
                                            if (!isExist) {
                                                sendIMPraiseMsg(uid, cover, vid);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        if (isSendImMsg) {
                            sendIMPraiseMsg(uid, cover, vid);
                        }
                    }
                } else {
                    listener.onFailed(stringApiResponse.errorMessage);
                }
            }
        });
    }

    /**
     * Carries the uid, cover and vid. Its results are ignored, as with the new-fan message.
     */
    private void sendIMPraiseMsg(String uid, String cover, String vid) {
        // 4: like message
        mMessageManager.sendMessage(4
                , null, uid, cover, vid, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                    }
                });
    }

    @Override
    public void push(String uid) {
        mMessageManager.push(uid);

    }

    /**
     * Binds or unbinds a third-party id on the server and mirrors the change on the cached user.
     * Binding stores the id and extra info in the slot login uses for that type, and unbinding
     * writes empty strings to both fields. The context must be a LifecycleOwner and the listener
     * must be non-null.
     */
    @Override
    public void bindThird(final Context context, final String type, final String thirdId, boolean bind, final String otherInfo, final UserActionListener listener) {

        final String doAction;
        if (bind) {
            doAction = "add";
        } else {
            doAction = "del";
        }
        LiveData<ApiResponse<String>> apiResponse = mUserServerApi.bindThird(new BindThirdParam(doAction, type, thirdId, otherInfo));
        apiResponse.observe((LifecycleOwner) context, new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                // The observer removes itself, so only the first answer is handled even while the
                // owner stays active.
                apiResponse.removeObserver(this);
                if (stringApiResponse.isSuccessful()) {
                    // With no user loaded, only the server changes and the listener still gets
                    // success. An unknown type changes no field, but the user is still rewritten.
                    if (current().getValue() != null) {
                        UserInfo userInfo = current().getValue();
                        if (bind) {
                            if (type.equals("qq")) {
                                userInfo.setThirdid_3(thirdId);
                                userInfo.setThirdid_3_otherinfo(otherInfo);
                            } else if (type.equals("weibo")) {
                                userInfo.setThirdid_2(thirdId);
                                userInfo.setThirdid_2_otherinfo(otherInfo);
                            } else if (type.equals("weixin")) {
                                userInfo.setThirdid_1(thirdId);
                                userInfo.setThirdid_1_otherinfo(otherInfo);
                            }
                        } else {
                            if (type.equals("qq")) {
                                userInfo.setThirdid_3("");
                                userInfo.setThirdid_3_otherinfo("");
                            } else if (type.equals("weibo")) {
                                userInfo.setThirdid_2("");
                                userInfo.setThirdid_2_otherinfo("");
                            } else if (type.equals("weixin")) {
                                userInfo.setThirdid_1("");
                                userInfo.setThirdid_1_otherinfo("");
                            }
                        }
                        insertOrUpdateUser(userInfo);
                    }
                    listener.onSuccess(stringApiResponse.data);
                } else {
                    listener.onFailed(stringApiResponse.errorMessage);
                }
            }
        });
    }

    /**
     * Passes the purchase fields straight to the server, with pingju sent as given. The first
     * answer goes to the listener, which must not be null.
     */
    @Override
    public void buyGold(String id, int count, String type, String money, String pingju, final UserActionListener listener) {
        LiveData<ApiResponse<String>> apiResponse = mUserServerApi.buyGold(new BuyGoldParam(id, count, type, money, pingju));
        apiResponse.observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                apiResponse.removeObserver(this);
                if (stringApiResponse.isSuccessful()) {
                    listener.onSuccess(stringApiResponse.data);
                } else {
                    listener.onFailed(stringApiResponse.errorMessage);
                }
            }
        });

    }

    /**
     * Pages invite records with a 1-based index that grows by the number of records received.
     */
    @Override
    public LiveData<ResourceList<InviteList.ItemBean>> get_user_invate(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<InviteList.ItemBean, InviteList>(context, pageSize) {
            @Override
            protected List<InviteList.ItemBean> onProcessResponse(@NonNull InviteList item) {

                this.index += item.getItem().size();
                return item.getItem();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<InviteList>> createCall() {
                if (this.index == 0) {
                    this.index = 1;
                }
                RequestUserPageParam param = new RequestUserPageParam(this.index, this.pageSize, authorId);
                return mUserServerApi.get_user_invate(param);
            }
        }.asLiveData();
    }

    /**
     * Uses the same count-plus-last-vid cursor as getUserVideos, against the involved-videos
     * endpoint.
     */
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getUserInvolved(Context context, final String authorId, int pageSize) {
        return new NetworkBoundResourceList<MeDataList.MeDataItem, VideoDetailList>(context, pageSize) {

            private String lastId;

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull VideoDetailList item) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();
                for (VideoDetailList.ItemBean tinyVideoInfo : item.getItems()) {
                    list.add(new MeDataList.VideoItem(new VideoInfo(tinyVideoInfo)));
                    this.lastId = tinyVideoInfo.getVid();
                    this.index++;
                }
                return list;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideoDetailList>> createCall() {
                RequestUserVideosParam param = new RequestUserVideosParam(authorId, this.index, this.lastId, this.pageSize);
                return mUserServerApi.getUserInvolved(param);
            }
        }.asLiveData();
    }

    //not finish api
    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getUserUndone(Context context, final String authorId, int pageSize) {

        // Turns every item of every group into a video item with the undone layout, keeping the
        // source CRInfo as its tag. In a group whose grouptype is "tiaozhan_star", items become
        // challenge videos keyed by vid, with the gid, title and the current user's star flag.
        // Other items stay keyed by gid and are marked collage or relay by isCollage. The request
        // sends the last gid, the running count and a fixed size of 30 instead of pageSize.
        return new NetworkBoundResourceList<MeDataList.MeDataItem, RDataList<CRInfo>>(context, pageSize) {

            private String mLastId = "";

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull RDataList<CRInfo> item1) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();

                if (item1.getGroup() != null && item1.getGroup().size() > 0) {
                    for (int i = 0; i < item1.getGroup().size(); i++) {
                        List<CRInfo> item = item1.getGroup().get(i).getItem();
                        if (item != null) {
                            for (CRInfo crInfo : item) {
                                VideoInfo videoInfo = new VideoInfo();
                                videoInfo.setVideoCover(crInfo.getCover());
                                videoInfo.setAspectRatio(0.75f);
                                // The id starts as the gid and is replaced by the vid only for
                                // challenge groups.
                                videoInfo.setId(crInfo.getGid());
                                videoInfo.setTime(crInfo.getCreate_time());
                                if (item1.getGroup().get(i).getGrouptype().equals("tiaozhan_star")) {
                                    videoInfo.setId(crInfo.getVid());
                                    videoInfo.setVideoType(VideoTypeEnum.challenge);
                                    ChallengeBaseInfo challengeBaseInfo = new ChallengeBaseInfo(crInfo.getGid(), crInfo.getTitle());
                                    // current() must hold a user here, since its star flag is
                                    // read.
                                    challengeBaseInfo.setStar(current().getValue().isStar());
                                    videoInfo.setChallengeInfo(challengeBaseInfo);
                                } else {//看是否是合拍
                                    if (crInfo.isCollage()) {
                                        videoInfo.setVideoType(VideoTypeEnum.collage);
                                    } else {
                                        videoInfo.setVideoType(VideoTypeEnum.relay);
                                    }
                                }

                                MeDataList.VideoItem videoItem = new MeDataList.VideoItem(videoInfo);
                                videoItem.setLayoutIndex(MeDataList.ME_UNDONE_LAYOUT);
                                videoItem.setTag(crInfo);
                                list.add(videoItem);

                                // mLastId follows the gid even for challenge items whose id is the
                                // vid, so the next request's cursor is always a gid.
                                mLastId = crInfo.getGid();
                            }
                            // index grows per group by the items that group holds, and groups with
                            // a null item list add nothing.
                            this.index += item.size();

                        }
                    }

                }
                return list;
            }


            @NonNull
            @Override
            protected LiveData<ApiResponse<RDataList<CRInfo>>> createCall() {
                return mUserServerApi.getAuthorUndone(new RequestAuthorUndoneParam(mLastId, this.index, 30, authorId));
            }
        }.asLiveData();
    }

    /**
     * Adds or removes a music favourite using the same "add"/"del" actions as attention and like.
     * The listener must be non-null and receives the first answer.
     */
    @Override
    public void collectMusic(boolean collect, final String id, final UserActionListener listener) {
        final String action;
        if (collect) {
            action = "add";
        } else {
            action = "del";
        }
        LiveData<ApiResponse<String>> apiResponse = mUserServerApi.collectMusic(new DoActionParam(action, id));
        apiResponse.observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                apiResponse.removeObserver(this);
                if (stringApiResponse.isSuccessful()) {
                    listener.onSuccess(stringApiResponse.data);
                } else {
                    listener.onFailed(stringApiResponse.errorMessage);
                }
            }
        });
    }


    /**
     * Joins the video ids with a comma after each one, so ids 5 and 8 give "5,8," with the
     * trailing comma kept. The listener must be non-null.
     */
    @Override
    public void setRecommendVideos(List<VideoInfo> videoList, final UserActionListener listener) {
        String strVideoList = "";
        for (VideoInfo ele : videoList) {
            strVideoList += ele.getId() + ",";
        }
        LiveData<ApiResponse<String>> apiResponse = mUserServerApi.setRecommendList(new SetRecommendParam(strVideoList));
        apiResponse.observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                apiResponse.removeObserver(this);
                if (stringApiResponse.isSuccessful()) {
                    listener.onSuccess(stringApiResponse.data);
                } else {
                    listener.onFailed(stringApiResponse.errorMessage);
                }
            }
        });
    }

    /**
     * Joins ids the same way as setRecommendVideos, trailing comma included, and sends them
     * together with the target id.
     */
    @Override
    public void setVictorVideos(String id, List<VideoInfo> videoList, final UserActionListener listener) {
        String strVideoList = "";
        for (VideoInfo ele : videoList) {
            strVideoList += ele.getId() + ",";
        }
        LiveData<ApiResponse<String>> apiResponse = mUserServerApi.setVictorList(new SetVictorParam(id, strVideoList));
        apiResponse.observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                apiResponse.removeObserver(this);
                if (stringApiResponse.isSuccessful()) {
                    listener.onSuccess(stringApiResponse.data);
                } else {
                    listener.onFailed(stringApiResponse.errorMessage);
                }
            }
        });
    }

    @Override
    public LiveData<ResourceList<MeDataList.MeDataItem>> getVictorVideos(Context context, String id, int pageSize) {
        // Makes a single request, since onGetNextPage returns false. The cursor fields work as in
        // getUserVideos, with index starting at 0 and lastId at null.
        return new NetworkBoundResourceList<MeDataList.MeDataItem, VideoDetailList>(context, pageSize) {
            private String lastId;

            @Override
            protected List<MeDataList.MeDataItem> onProcessResponse(@NonNull VideoDetailList item) {
                List<MeDataList.MeDataItem> list = new ArrayList<>();
                for (VideoDetailList.ItemBean tinyVideoInfo : item.getItems()) {
                    list.add(new MeDataList.VideoItem(new VideoInfo(tinyVideoInfo)));
                    this.lastId = tinyVideoInfo.getVid();
                    this.index++;
                }
                return list;
            }

            @Override
            public boolean onGetNextPage() {
                return false;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<VideoDetailList>> createCall() {
                GetVictorParam param = new GetVictorParam(id, lastId, index, pageSize);
                return mUserServerApi.getVictorList(param);
            }
        }.asLiveData();
    }

    /**
     * Deletes the video by vid on the server only and updates no local list. The listener may be
     * null, and the observer is removed after the first answer.
     */
    @Override
    public void deleteVideo(String vid, final UserActionListener listener) {
        LiveData<ApiResponse<String>> apiResponse = mUserServerApi.deleteVideo(new DeleteVideoParam(vid));
        apiResponse.observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                apiResponse.removeObserver(this);
                if (stringApiResponse.isSuccessful()) {
                    if (listener != null) {
                        listener.onSuccess(stringApiResponse.data);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(stringApiResponse.errorMessage);
                    }

                }
            }
        });
    }

}
