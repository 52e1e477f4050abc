package com.rd.reson8.testing;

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
 * other user in, sends, and logs the app's user back in, so the messages arrive (IM sync).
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
        AppStart.idle(Duration.ofMillis(50));
        login(toImId);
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
        AppStart.idle(Duration.ofMillis(100));
    }
}
