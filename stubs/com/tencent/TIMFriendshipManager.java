/*
 * Stand-in for the Tencent IM SDK v2/v3 (package com.tencent, imsdk.jar; not served by Maven Central).
 * The IM server cannot be had, so this is an in-process IM: logins, conversations, groups, messages and
 * profiles are kept in memory (see TIMStore). Written from the app's callers.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** Profiles of the in-process IM, read and modified in memory. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMStore.error(callBack, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMStore.success(callBack, TIMStore.profile(user));
    }

    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> result = new ArrayList<>();
        if (identifiers != null) for (String id : identifiers) result.add(TIMStore.profile(id));
        TIMStore.success(callBack, result);
    }

    public void setNickName(String nickName, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMStore.done(callBack, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMStore.profile(user).nickName = nickName != null ? nickName : "";
        TIMStore.done(callBack, 0, null);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMStore.done(callBack, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMStore.profile(user).faceUrl = faceUrl != null ? faceUrl : "";
        TIMStore.done(callBack, 0, null);
    }
}
