/*
 * Stand-in for the Tencent IM SDK v2/v3 (package com.tencent, imsdk.jar; not served by Maven Central).
 * The IM server cannot be had, so this is an in-process IM: logins, conversations, groups, messages and
 * profiles are kept in memory (see TIMStore). Written from the app's callers.
 */
package com.tencent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the IM: one logged-in identifier at a time. Messages that others sent to it while it was
 * away reach the message listeners when it logs in.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushSettings offlinePushSettings;
    private TIMGroupSettings groupSettings;
    private Context context;
    private volatile String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void disableAutoReport() {
    }

    public void initGroupSettings(TIMGroupSettings settings) {
        groupSettings = settings;
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Logs the identifier in (an empty identifier or signature is refused). Another identifier logged
     * in before is logged out.
     */
    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack callBack) {
        final String identifier = user != null ? user.getIdentifier() : null;
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            TIMStore.done(callBack, 70001, "identifier or user signature missing");
            return;
        }
        loginUser = identifier;
        TIMStore.profile(identifier);
        TIMStore.done(callBack, 0, null);
        TIMStore.post(new Runnable() {
            @Override
            public void run() {
                if (identifier.equals(loginUser)) deliver(TIMStore.undelivered(identifier));
            }
        });
    }

    public void logout(TIMCallBack callBack) {
        if (loginUser == null) {
            TIMStore.done(callBack, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        loginUser = null;
        TIMStore.done(callBack, 0, null);
    }

    /** The logged-in identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The logged-in user's conversation with the peer (C2C) or the group. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return TIMStore.conversation(loginUser != null ? loginUser : "", type, peer);
    }

    public long getConversationCount() {
        return getConversionList().size();
    }

    public TIMConversation getConversationByIndex(long index) {
        List<TIMConversation> list = getConversionList();
        return index >= 0 && index < list.size() ? list.get((int) index) : null;
    }

    public List<TIMConversation> getConversionList() {
        return loginUser == null ? new ArrayList<TIMConversation>() : TIMStore.conversations(loginUser);
    }

    /**
     * Hands arrived messages to the listeners on the main thread, one list per conversation (a
     * listener answering true keeps that list from the listeners after it).
     */
    void deliver(final List<TIMMessage> msgs) {
        if (msgs == null || msgs.isEmpty()) return;
        java.util.Map<TIMConversation, List<TIMMessage>> byConversation = new java.util.LinkedHashMap<>();
        for (TIMMessage m : msgs) {
            List<TIMMessage> list = byConversation.get(m.getConversation());
            if (list == null) {
                list = new ArrayList<>();
                byConversation.put(m.getConversation(), list);
            }
            list.add(m);
        }
        for (List<TIMMessage> list : byConversation.values()) deliverList(list);
    }

    private void deliverList(final List<TIMMessage> msgs) {
        TIMStore.post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessageListener> listeners;
                synchronized (TIMManager.this) {
                    listeners = new ArrayList<>(messageListeners);
                }
                for (TIMMessageListener l : listeners) {
                    if (l.onNewMessages(msgs)) break;
                }
            }
        });
    }
}
