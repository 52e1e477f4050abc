/*
 * Caches the IM user's own profile in one TCUserInfo inside a lazily created singleton. The
 * getters read only that cache, and TCChatRoomMgr falls back to them when no current user is
 * available.
 */
package com.rd.reson8.tcloud.im;

import com.rd.reson8.tcloud.im.model.TCUserInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;

/**
 * The logged-in IM user's own profile: id, nickname, avatar and signature. Nickname and avatar are
 * also set on the IM profile, so messages from this user carry them.
 */
public class TCUserInfoMgr {

    private static TCUserInfoMgr mInstance;
    private final TCUserInfo mUserInfo = new TCUserInfo();

    private TCUserInfoMgr() {
    }

    public static synchronized TCUserInfoMgr getInstance() {
        if (mInstance == null) {
            mInstance = new TCUserInfoMgr();
        }
        return mInstance;
    }

    public String getUserId() {
        return mUserInfo.userId;
    }

    public String getNickname() {
        return mUserInfo.nickname;
    }

    public String getHeadPic() {
        return mUserInfo.headPic;
    }

    public void setUserId(String userId, TIMCallBack callBack) {
        // Stored locally only; the callback's onSuccess runs at once, on the caller's thread.
        mUserInfo.userId = userId;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void setUserNickName(String nickName, TIMCallBack callBack) {
        // The cache is updated before the remote call, so getNickname returns the new value even
        // if the profile update later fails; the callback hears the remote result.
        mUserInfo.nickname = nickName;
        TIMFriendshipManager.getInstance().setNickName(nickName, callBack);
    }

    public void setUserHeadPic(String url, TIMCallBack callBack) {
        mUserInfo.headPic = url;
        TIMFriendshipManager.getInstance().setFaceUrl(url, callBack);
    }

    public void setUserSign(String sign, TIMCallBack callBack) {
        // Like setUserId, this only sets the cached field and reports success at once.
        mUserInfo.selfSignature = sign;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
