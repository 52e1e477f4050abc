/*
 * Stand-in for the Tencent IM SDK v2/v3 (package com.tencent, imsdk.jar; not served by Maven Central).
 * The IM server cannot be had, so this is an in-process IM: logins, conversations, groups, messages and
 * profiles are kept in memory (see TIMStore). Written from the app's callers.
 */
package com.tencent;

import java.util.List;

/** Groups (live chat rooms) of the in-process IM: join, quit, delete, members. */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** Joins the logged-in user to the group (the room's group is made when first joined). */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMStore.done(callBack, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupId == null || groupId.isEmpty()) {
            TIMStore.done(callBack, TIMStore.ERR_NO_GROUP, "group not found");
            return;
        }
        TIMStore.done(callBack, TIMStore.joinGroup(groupId, user), "join failed");
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMStore.done(callBack, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        int code = TIMStore.quitGroup(groupId, user);
        TIMStore.done(callBack, code, code == 0 ? null : "not in this group");
    }

    /** Deletes the group; its members get a GroupSystem notice of the deletion. */
    public void deleteGroup(String groupId, TIMCallBack callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            TIMStore.done(callBack, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        int code = TIMStore.deleteGroup(groupId);
        TIMStore.done(callBack, code, code == 0 ? null : "group not found");
    }

    /** Identifiers of the group's members, in the order they joined. */
    public void getGroupMembers(String groupId, TIMValueCallBack<List<String>> callBack) {
        TIMStore.success(callBack, TIMStore.members(groupId));
    }
}
