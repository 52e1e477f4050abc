/*
 * Runs a live-room session on top of the TCChatRoomMgr chat group and the LiveMessageApi server
 * calls. One LiveInfo, created in the constructor and never replaced, holds the room state, and
 * its request count keeps a room creation or exit from being started twice. Entering a room
 * depends on the current user's isCreateRoom flag. A host first creates the room on the server and
 * then joins the chat group, while a viewer joins directly. Incoming chat messages and group
 * events become LiveViewListener calls. Exits and failures end in onQuitRoomComplete, which
 * notifies the listener and resets the shared LiveInfo.
 */
package com.rd.reson8.tcloud.repository.inMemory;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.common.repository.NetworkBoundResourceList;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.StringUtils;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.api.LiveMessageApi;
import com.rd.reson8.tcloud.api.RequestLiveParam;
import com.rd.reson8.tcloud.im.TCChatRoomMgr;
import com.rd.reson8.tcloud.im.TCLoginMgr;
import com.rd.reson8.tcloud.im.model.TCSimpleUserInfo;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.LiveViewListener;
import com.rd.reson8.tcloud.repository.LiveRepository;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveRepositoryImpl implements LiveRepository, TCChatRoomMgr.TCChatRoomListener, TCLoginMgr.UserStatusListener {
    /**
     * This is null after onDestroy or setListener(null), so each callback in this class checks it
     * before use.
     */
    private LiveViewListener mLiveListener;
    private final Executor ioExecutor;
    private final String TAG = "LiveRepositoryImpl";

    private final LiveMessageApi mServerApi;
    /**
     * getLiveInfo hands out this same object, so callers see every setInfo and reset made here.
     * Its request count works as an in-flight flag shared by room creation and exit.
     */
    private final LiveInfo mCurrentLiveInfo;

    public LiveRepositoryImpl(Context context, LiveMessageApi serverApi, Executor ioExecutor) {
        mServerApi = serverApi;
        this.ioExecutor = ioExecutor;
        mCurrentLiveInfo = new LiveInfo();
    }

    @Override
    public LiveInfo getLiveInfo() {
        return mCurrentLiveInfo;
    }

    @Override
    public void setListener(LiveViewListener listener) {
        // A non-null listener registers this class with both manager singletons, and null
        // unregisters it. onDestroy only clears the field and leaves the registrations in place.
        mLiveListener = listener;
        if (mLiveListener == null) {
            TCChatRoomMgr.getInstance().removeMsgListener();
            TCLoginMgr.getInstance().removeUserStatusListener(this);
        } else {
            TCChatRoomMgr.getInstance().setMessageListener(this);
            TCLoginMgr.getInstance().addUserStatusListener(this);
        }
    }

    @Override
    public void pullMemberList() {

    }

    @Override
    public void onDestroy() {
        mLiveListener = null;
    }

    @Override
    public void switchRoom() {
        // The room id must already be set on the LiveInfo before this call. A successful switch
        // reports entry but, unlike joinRoom, does not call notifyNewRoomInfo. A failure ends the
        // session with isHostQuit false.
        TCChatRoomMgr.getInstance().switchGroup(getLiveInfo().getRoomId(), new TCChatRoomMgr.TCChatRoomJoinListener() {
            @Override
            public void onJoinSuccess(String roomId) {
                if (null != mLiveListener) {
                    mLiveListener.onEnterRoomComplete(true);
                }
            }

            @Override
            public void onJoinFailed(int code, String error) {
                onQuitRoomComplete(false);
            }
        });
        Log.i(TAG, "switchRoom startEnterRoom ");
    }

    @Override
    public void startEnterRoom() {
        // 身份状态：1 主播，0 观众
        if (getCurrentUser().isCreateRoom()) {
            // idStatus is set before either branch runs, because startExitRoom and
            // onQuitRoomComplete read it later to tell a host (1) from a viewer (0).
            getCurrentUser().setIdStatus(1);
            startCreateRoom();
        } else {
            getCurrentUser().setIdStatus(0);
            joinRoom();
        }
    }

    private void startCreateRoom() {
        // A count above zero means a create or exit request is still pending, so this returns
        // without notifying anyone. The count goes back to 0 in createRoom's observer, after
        // either outcome.
        if (mCurrentLiveInfo.getCurrentRequestCount() > 0) {
            return;
        } else {
            mCurrentLiveInfo.setCurrentRequestCount(1);
        }
        createRoom();
    }

    private void createRoom() {
        LiveData<ApiResponse<VideoDetailList>> liveInfoLiveData = mServerApi.createLiveRoom(new RequestLiveParam(mCurrentLiveInfo.getTitle(), mCurrentLiveInfo.getCoverUrl(), mCurrentLiveInfo.getCoverWebpUrl()));
        // observeForever is used because there is no lifecycle owner here. The observer removes
        // itself on its first onChanged, so it handles exactly one response.
        liveInfoLiveData.observeForever(new Observer<ApiResponse<VideoDetailList>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<VideoDetailList> response) {
                liveInfoLiveData.removeObserver(this);
                LiveInfo info;
                // The room only counts as created if the response, its success flag, its data and
                // its item are all present. The new room id is then stored on the current user and
                // on the shared LiveInfo before joinRoom reads it.
                if (response != null && response.isSuccessful() && response.data != null && response.data.getItem() != null) {
                    VideoDetailList.ItemBean createRoomInfo = response.data.getItem();
                    info = new LiveInfo(createRoomInfo);
                    getCurrentUser().setRoomId(info.getRoomId());
                    mCurrentLiveInfo.setInfo(info);
                    mCurrentLiveInfo.setHostUserInfo(getCurrentUser());
                    joinRoom();
                } else {
                    onQuitRoomComplete(false);
                }
                // This runs after both branches. On failure it comes after reset(), so the guard
                // ends at 0 whatever reset does.
                mCurrentLiveInfo.setCurrentRequestCount(0);
            }
        });
    }

    @Override
    public void startExitRoom() {
        // This uses the same counter as startCreateRoom. For example, while createRoom is pending
        // the count is 1, so an exit call returns immediately and does nothing.
        if (mCurrentLiveInfo.getCurrentRequestCount() > 0) {
            return;
        } else {
            mCurrentLiveInfo.setCurrentRequestCount(1);
        }
        // A host deletes the chat group and then closes the room on the server. Anyone else only
        // quits the group. Each quit callback clears the guard first, whether the quit succeeded
        // or failed.
        if (getCurrentUser().isCreateRoom() && getCurrentUser().getIdStatus() == 1) {
            TCChatRoomMgr.getInstance().deleteGroup(new TCChatRoomMgr.TCChatRoomQuitListener() {
                @Override
                public void onQuitSuccess() {
                    getLiveInfo().setCurrentRequestCount(0);
                    // notifyCloseLive makes the server call and then finishes with
                    // onQuitRoomComplete(true).
                    notifyCloseLive();
                }

                @Override
                public void onQuitFailed(int code, String error) {
                    getLiveInfo().setCurrentRequestCount(0);
                    notifyCloseLive();
                    Log.e(TAG, "onQuitFailed," + code + "," + error);
                }
            });
        } else {
            TCChatRoomMgr.getInstance().quitGroup(new TCChatRoomMgr.TCChatRoomQuitListener() {
                @Override
                public void onQuitSuccess() {
                    getLiveInfo().setCurrentRequestCount(0);
                    // A viewer leaving is reported with isHostQuit false, whether the group quit
                    // succeeded or not.
                    onQuitRoomComplete(false);
                }

                @Override
                public void onQuitFailed(int code, String error) {
                    getLiveInfo().setCurrentRequestCount(0);
                    onQuitRoomComplete(false);
                    Log.e(TAG, "onQuitFailed," + code + "," + error);
                }
            });
        }
    }

    @Override
    public void sendDanmuMessage(String msg) {
        TCChatRoomMgr.getInstance().sendDanmuMessage(msg);
    }

    @Override
    public void sendGiftMessage(String giftId) {
        TCChatRoomMgr.getInstance().sendGiftMessage(giftId);
    }

    @Override
    public void sendTextMessage(String msg) {
        TCChatRoomMgr.getInstance().sendTextMessage(msg);
    }

    @Override
    public int sendC2CCmd(int cmd, String msg, String receiver) {
        return -1;
    }

    @Override
    public void onSendMsgCallback(int resultCode, TIMMessage timMessage) {
        // Only the result code is forwarded. The TIMMessage is not passed on.
        if (mLiveListener != null) {
            mLiveListener.onSendMsgCallback(resultCode);
        }
    }

    @Override
    public void onReceiveMsg(int type, TCSimpleUserInfo user, String msg) {
        if (mLiveListener != null) {
            // The user is dereferenced in every case except 4, so a message of any other type must
            // carry a non-null user.
            switch (type) {
                case 2: // 进房
                    mLiveListener.onMemberJoin(new TinyUserInfo(user));
                    break;
                case 3: // 退房
                    // Only the current user's own departure is reported, as a forced quit. Other
                    // members leaving produce no callback.
                    if (StringUtils.equals(user.userId, getCurrentUser().getId())) {
                        mLiveListener.onForceQuitRoom();
                    }
                    break;
                case 1: // 文本
                    mLiveListener.onRefreshText(msg, new TinyUserInfo(user), user.profile);
                    break;
                case 4: // 点赞
                    mLiveListener.onRefreshThumbUp();
                    break;
                case 5: // 弹幕
                    mLiveListener.onRefreshDanmu(msg, new TinyUserInfo(user));
                    break;
                case 6: // 礼物
                    mLiveListener.onRefreshGift(msg, new TinyUserInfo(user));
                    break;
                default:
                    // Any type other than 1 to 6 is passed through unchanged as the custom command
                    // code.
                    mLiveListener.onCustomMessage(type, new TinyUserInfo(user), msg);
                    break;
            }
        }
    }

    @Override
    public void onGroupDelete() {
        // Deletion of the group from outside is treated as the host ending the live, so isHostQuit
        // is true.
        onQuitRoomComplete(true);
    }

    @Override
    public void onForceOffline(int error, String message) {
        if (mLiveListener != null) {
            mLiveListener.onProcessOffline(error, message);
        }
    }

    private void onQuitRoomComplete(boolean isHostQuit) {
        if (mLiveListener != null) {
            // The listener is called before reset(), so it can still read the room data through
            // getLiveInfo. The first argument is the user's idStatus, not a reason code.
            mLiveListener.onQuitRoomComplete(getCurrentUser().getIdStatus(), isHostQuit);
        }

        // Action 1 is reported with the user's current role.
        reportMe(getCurrentUser().getIdStatus(), 1);
        mCurrentLiveInfo.reset();
    }

    private void joinRoom() {
        // For a host, this id was just stored from the create response. For a viewer, it must
        // already be set on the LiveInfo.
        TCChatRoomMgr.getInstance().joinGroup(mCurrentLiveInfo.getRoomId(), new TCChatRoomMgr.TCChatRoomJoinListener() {
            @Override
            public void onJoinSuccess(String roomId) {
                Log.d(TAG, "join room sucess");
                if (null != mLiveListener) {
                    mLiveListener.onEnterRoomComplete(true);
                }
                // This runs after the listener has been told the entry succeeded.
                notifyNewRoomInfo();
            }

            @Override
            public void onJoinFailed(int code, String error) {
                // A failed join ends the session with isHostQuit false and resets the LiveInfo.
                onQuitRoomComplete(false);
            }
        });

    }

    private void notifyCloseLive() {
        // The host check is repeated here. When it fails, no server call is made and no quit
        // callback follows.
        if (getCurrentUser().isCreateRoom() && getCurrentUser().getIdStatus() == 1) {
            final LiveData<ApiResponse<Object>> liveData = mServerApi.closeLiveRoom(new RequestLiveParam(mCurrentLiveInfo.getLiveId()));
            liveData.observeForever(new Observer<ApiResponse<Object>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<Object> objectApiResponse) {
                    // This is a one-shot observer, like the one in createRoom. The room is closed
                    // by its liveId.
                    liveData.removeObserver(this);
                    if (objectApiResponse != null) {
                        Log.d(TAG, "notifyCloseLive," + objectApiResponse.code + "," + objectApiResponse.errorMessage);
                    } else {
                        Log.d(TAG, "notifyCloseLive");
                    }
                    // This is called whatever the server answered, including a null response, so
                    // the session still ends locally if the close request fails.
                    onQuitRoomComplete(true);
                }
            });
        }
    }

    @Override
    public void notifyNewRoomInfo() {
    }

    private Call<ApiResponse.json<Object>> getReportMeCall(final int role, final int action) {
        return null;
    }

    public void reportMe(int role, int action) {
        Call<ApiResponse.json<Object>> call = getReportMeCall(role, action);
        // A request is sent only when getReportMeCall returns a call. Both the response and any
        // failure are ignored.
        if (call != null) {
            call.enqueue(new Callback<ApiResponse.json<Object>>() {
                @Override
                public void onResponse(Call<ApiResponse.json<Object>> call, Response<ApiResponse.json<Object>> response) {
                }

                @Override
                public void onFailure(Call<ApiResponse.json<Object>> call, Throwable t) {
                }
            });
        }
    }

    public void heartBeater(int anchor) {
    }


    private UserInfo getCurrentUser() {
        // The user is looked up again on every call rather than cached, so isCreateRoom and
        // idStatus always come from whichever user the locator holds at that moment.
        return ServiceLocator.getInstance(null).getCurrentUser();
    }

    private Call<ApiResponse.json<Object>> callLiveAPI(final String ServerUrl, JSONObject params) {
        return null;
    }

    private void showToast(final String msg) {
    }

    @Override
    public LiveData<ResourceList<VideoInfo>> getLiveList(Context context, int pageSize) {
       // The page size goes to the NetworkBoundResourceList base class. The request built in
       // createCall does not carry it.
       return new NetworkBoundResourceList<VideoInfo, VideoDetailList>(context, pageSize) {
            @Override
            @NonNull
            protected List<VideoInfo> onProcessResponse(@NonNull VideoDetailList item) {
                // The inherited total is set to 1 for every response, however many items it holds.
                total = 1;
                ArrayList<VideoInfo> resultList = new ArrayList<>();
                for (VideoDetailList.ItemBean cur : item.getItems()) {
                    final VideoInfo vi = new VideoInfo(cur);
                    // An item with a null or empty group id is still listed, but without a
                    // LiveInfo attached.
                    if (! TextUtils.isEmpty(cur.getGroup_id())) {
                        vi.setLiveInfo(new LiveInfo(cur));
                    }
                    // Every item is marked as a live video, whether or not it has a group id.
                    vi.setVideoType(VideoTypeEnum.zhibo);
                    resultList.add(vi);
                }
                return resultList;
            }

            @Override
            @NonNull
            protected LiveData<ApiResponse<VideoDetailList>> createCall() {
                // This is a plain RequestParamBase with no fields set here.
                return mServerApi.getLiveRoomList(new RequestParamBase());
            }}.asLiveData();
    }
}
