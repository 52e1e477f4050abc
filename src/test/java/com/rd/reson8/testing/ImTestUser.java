package com.rd.reson8.testing;

import com.rd.reson8.tcloud.im.TCLoginMgr;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.Duration;

/**
 * Another IM user who sends the app's custom messages (JSON text with "userAction", as
 * TCC2CMessageMgr writes them) to the app's user. The IM has one login at a time: send() logs the
 * other user in, sends, and logs the app's user back in, so the messages arrive (IM sync). The
 * looper does not run in between: the app logs its own user in again on the main looper once it
 * has stored that user (ServiceLocator.onRelogin), which would otherwise send in the other's place.
 */
public class ImTestUser {
    private final String imId;
    private final String uid;
    private final String nickName;

    public ImTestUser(String uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
        this.imId = "cn" + uid;
    }

    /** A custom message of this user: userAction, userId, nickName, headPic, msg. */
    public JSONObject message(int userAction, String msg) throws JSONException {
        return new JSONObject().put("userAction", userAction).put("userId", uid).put("nickName", nickName)
                .put("headPic", "").put("msg", msg).put("cover", "").put("vid", "");
    }

    /** Sends the messages to the IM user toImId; then toImId is the IM login again. */
    public void send(String toImId, JSONObject... messages) {
        login(imId);
        for (JSONObject json : messages) {
            TIMMessage message = new TIMMessage();
            TIMTextElem text = new TIMTextElem();
            text.setText(json.toString());
            message.addElement(text);
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, toImId).sendMessage(message, null);
        }
        login(toImId);
        AppStart.idle(Duration.ofMillis(100));
    }

    /**
     * The IM user comes online on this device (through the app's TCLoginMgr) and stays until the
     * condition holds: the app logs its own user in again once it has stored it
     * (ServiceLocator.onRelogin), maybe after this, and then the IM user logs in once more.
     */
    public static boolean comeOnline(String identifier, Backend.Condition<Void> condition) {
        TCLoginMgr.getInstance().logout(null);
        return Backend.idleUntil(v -> {
            if (!identifier.equals(TIMManager.getInstance().getLoginUser())) {
                TCLoginMgr.getInstance().login(identifier, "sig", null);
            }
            return condition.accept(null);
        });
    }

    public static void login(String identifier) {
        TIMUser user = new TIMUser();
        user.setIdentifier(identifier);
        TIMManager.getInstance().login(0, user, "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
