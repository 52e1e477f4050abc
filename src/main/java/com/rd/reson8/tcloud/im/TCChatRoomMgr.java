/*
 * Keeps this user in at most one live room's group chat, as a singleton that registers itself as
 * an IM message listener on creation. joinGroup's success sets mGroupId and mGroupConversation
 * together. quitGroup, deleteGroup and a group-deleted system message clear them together.
 * sendMessage needs that state, so a room must be joined before anything is sent; without it the
 * listener gets onSendMsgCallback(-1, null). Incoming messages pass through onNewMessages, which
 * keeps only this room's, and handleTextMessage parses each one for the single TCChatRoomListener.
 */
package com.rd.reson8.tcloud.im;

import android.text.TextUtils;
import android.util.Log;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.tcloud.im.model.TCSimpleUserInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.List;

/**
 * The group chat of the live room the user is in. Room messages are IM text messages in the same
 * JSON form as TCC2CMessageMgr's ({"userAction", "userId", "nickName", "headPic", "msg"}); the
 * userAction is the room message type: 1 text, 2 enter, 3 exit, 4 thumb up, 5 danmu, 6 gift.
 */
public class TCChatRoomMgr implements TIMMessageListener {
    private static final String TAG = TCChatRoomMgr.class.getSimpleName();

    /**
     * These values travel as "userAction" in every room message and come back as the type of
     * onReceiveMsg, so every sender and receiver must use the same numbers.
     */
    public static final int MSG_TEXT = 1;
    public static final int MSG_ENTER = 2;
    public static final int MSG_EXIT = 3;
    public static final int MSG_PRAISE = 4;
    public static final int MSG_DANMU = 5;
    public static final int MSG_GIFT = 6;

    private static TCChatRoomMgr mInstance;

    /**
     * Only one listener is held; setting a new one replaces the old, and while it is null, send
     * results and room messages are dropped.
     */
    private TCChatRoomListener mMessageListener;
    /**
     * Non-empty only between a successful join and the next quit, delete or group-deleted message;
     * mGroupConversation is set and cleared with it.
     */
    private String mGroupId;
    private TIMConversation mGroupConversation;

    /**
     * Hears the room: messages of its members, the result of each send, the end of the room.
     */
    public interface TCChatRoomListener {
        /**
         * resultCode is 0 with the sent message on success, -1 with null when not in a room, or
         * the SDK's error code with null.
         */
        void onSendMsgCallback(int resultCode, TIMMessage timMessage);

        void onReceiveMsg(int type, TCSimpleUserInfo user, String msg);

        void onGroupDelete();
    }

    public interface TCChatRoomJoinListener {
        void onJoinSuccess(String roomId);

        void onJoinFailed(int code, String error);
    }

    public interface TCChatRoomQuitListener {
        void onQuitSuccess();

        void onQuitFailed(int code, String error);
    }

    private TCChatRoomMgr() {
        // Registering here means the first getInstance call starts hearing every incoming IM
        // message.
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized TCChatRoomMgr getInstance() {
        if (mInstance == null) {
            mInstance = new TCChatRoomMgr();
        }
        return mInstance;
    }

    public void setMessageListener(TCChatRoomListener listener) {
        mMessageListener = listener;
    }

    public void removeMsgListener() {
        mMessageListener = null;
    }

    /**
     * Joins the room's group and tells the room this user entered.
     */
    public void joinGroup(final String roomId, final TCChatRoomJoinListener listener) {
        TIMGroupManager.getInstance().applyJoinGroup(roomId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "join group failed," + code + "," + desc);
                if (listener != null) {
                    listener.onJoinFailed(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                // State is set before the enter message, because sendMessage needs
                // mGroupConversation; reversed, the enter message would fail with -1.
                mGroupId = roomId;
                mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
                sendMessage(MSG_ENTER, "");
                if (listener != null) {
                    listener.onJoinSuccess(roomId);
                }
            }
        });
    }

    /**
     * Leaves the current room (if any) and joins another.
     */
    public void switchGroup(final String roomId, final TCChatRoomJoinListener listener) {
        // When no room is held there is nothing to leave, so the join happens directly.
        if (TextUtils.isEmpty(mGroupId)) {
            joinGroup(roomId, listener);
            return;
        }
        quitGroup(new TCChatRoomQuitListener() {
            @Override
            public void onQuitSuccess() {
                joinGroup(roomId, listener);
            }

            @Override
            public void onQuitFailed(int code, String error) {
                // Joining goes ahead even after a failed quit, because quitGroup has already
                // cleared the local room state before asking the server.
                joinGroup(roomId, listener);
            }
        });
    }

    /**
     * Tells the room this user leaves, then leaves its group.
     */
    public void quitGroup(final TCChatRoomQuitListener listener) {
        // Kept in a local because the fields are cleared below, before the asynchronous quit uses
        // the id.
        final String groupId = mGroupId;
        if (TextUtils.isEmpty(groupId)) {
            if (listener != null) {
                listener.onQuitFailed(-1, "not in a room");
            }
            return;
        }
        // The exit message goes out while mGroupConversation is still set; sendMessage reads it
        // synchronously, so clearing it right after does not stop the send.
        sendMessage(MSG_EXIT, "");
        // Cleared before the server answers, so later sends fail with -1 and this group's messages
        // are ignored even if the quit then fails.
        mGroupId = null;
        mGroupConversation = null;
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onQuitFailed(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onQuitSuccess();
                }
            }
        });
    }

    /**
     * The host ends the room: its group is deleted, and every member hears it.
     */
    public void deleteGroup(final TCChatRoomQuitListener listener) {
        final String groupId = mGroupId;
        if (TextUtils.isEmpty(groupId)) {
            if (listener != null) {
                listener.onQuitFailed(-1, "not in a room");
            }
            return;
        }
        // No exit message is sent here; members learn of the end through the group-deleted system
        // element that onNewMessages handles.
        mGroupId = null;
        mGroupConversation = null;
        TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onQuitFailed(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onQuitSuccess();
                }
            }
        });
    }

    public void sendTextMessage(String msg) {
        sendMessage(MSG_TEXT, msg);
    }

    public void sendDanmuMessage(String msg) {
        sendMessage(MSG_DANMU, msg);
    }

    public void sendGiftMessage(String giftId) {
        sendMessage(MSG_GIFT, giftId);
    }

    private void sendMessage(int type, String msg) {
        if (mGroupConversation == null) {
            if (mMessageListener != null) {
                mMessageListener.onSendMsgCallback(-1, null);
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // Each field comes from the current user when there is one, and falls back to
            // TCUserInfoMgr's cached profile when getCurrentUser returns null.
            UserInfo user = ServiceLocator.getInstance(null).getCurrentUser();
            json.put("userAction", type);
            json.put("userId", user != null ? user.getId() : TCUserInfoMgr.getInstance().getUserId());
            json.put("nickName", user != null ? user.getNickName() : TCUserInfoMgr.getInstance().getNickname());
            json.put("headPic", user != null ? user.getAvatar() : TCUserInfoMgr.getInstance().getHeadPic());
            json.put("msg", msg == null ? "" : msg);
        } catch (JSONException e) {
            // A failed put only logs; the message is still sent with whatever fields were added
            // before the failure.
            e.printStackTrace();
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(json.toString());
        TIMMessage message = new TIMMessage();
        // A non-zero result means the element was not added; the method returns with no send and
        // no callback.
        if (message.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        mGroupConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "send room message failed," + code + "," + desc);
                if (mMessageListener != null) {
                    mMessageListener.onSendMsgCallback(code, null);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (mMessageListener != null) {
                    mMessageListener.onSendMsgCallback(0, timMessage);
                }
            }
        });
    }

    /**
     * Takes the messages of the current room, oldest first (the list comes newest first); others
     * are left to the other listeners.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        boolean handled = false;
        for (int m = msgs.size() - 1; m >= 0; m--) {
            TIMMessage msg = msgs.get(m);
            TIMConversation conversation = msg.getConversation();
            // Skips anything that is not a group message for the current room, including every
            // message while no room is held.
            if (conversation == null || conversation.getType() != TIMConversationType.Group
                    || mGroupId == null || !mGroupId.equals(conversation.getPeer())) {
                continue;
            }
            // True as soon as any message in the batch belongs to this room, even one with no text
            // element.
            handled = true;
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem == null) {
                    continue;
                }
                if (elem.getType() == TIMElemType.GroupSystem) {
                    // A group-deleted element clears the room, notifies the listener and returns
                    // at once; the remaining elements and messages of the batch are not processed.
                    if (((TIMGroupSystemElem) elem).getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE) {
                        mGroupId = null;
                        mGroupConversation = null;
                        if (mMessageListener != null) {
                            mMessageListener.onGroupDelete();
                        }
                        return true;
                    }
                } else if (elem.getType() == TIMElemType.Text) {
                    handleTextMessage(msg, ((TIMTextElem) elem).getText());
                }
            }
        }
        return handled;
    }

    private void handleTextMessage(TIMMessage msg, String text) {
        try {
            // nextValue gives a JSONObject only for text beginning with "{". Plain text such as
            // "hello" gives a String, and the cast throws ClassCastException, which is caught
            // below, so the message is dropped.
            JSONObject json = (JSONObject) new JSONTokener(text).nextValue();
            TCSimpleUserInfo user = new TCSimpleUserInfo(json.optString("userId"), json.optString("nickName"), json.optString("headPic"));
            // optString returns "" for a missing key, so a sender without a nickname is shown by
            // userId.
            if (TextUtils.isEmpty(user.nickname)) {
                user.nickname = user.userId;
            }
            user.profile = msg.getSenderProfile();
            if (mMessageListener != null) {
                // getInt throws JSONException when userAction is missing or not numeric, dropping
                // the message; a missing msg becomes "".
                mMessageListener.onReceiveMsg(json.getInt("userAction"), user, json.optString("msg"));
            }
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
    }
}
