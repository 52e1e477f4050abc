/*
 * Stand-in for the Tencent IM SDK v2/v3 (package com.tencent, imsdk.jar; not served by Maven Central).
 * The IM server cannot be had, so this is an in-process IM: logins, conversations, groups, messages and
 * profiles are kept in memory (see TIMStore). Written from the app's callers.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation of one owner (the logged-in identifier) with a peer (C2C) or a group.
 * Messages are kept oldest first; getLocalMessage hands them back newest first.
 */
public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    /** The owner's own identifier. */
    public String getIdentifer() {
        return owner;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Stores the message in this conversation and delivers it to the peer (or the group's members). */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMStore.send(this, msg, callBack);
    }

    /**
     * Up to count messages older than lastMsg (or the newest when lastMsg is null), newest first.
     */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (TIMStore.LOCK) {
            int end = messages.size();
            if (lastMsg != null) {
                end = 0;
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i).seq == lastMsg.seq) {
                        end = i;
                        break;
                    }
                }
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMStore.success(callBack, result);
    }

    public long getUnreadMessageNum() {
        synchronized (TIMStore.LOCK) {
            long n = 0;
            for (TIMMessage m : messages) if (!m.read) n++;
            return n;
        }
    }

    /** Marks the messages up to this one (all, when null) as read. */
    public void setReadMessage(TIMMessage msg) {
        synchronized (TIMStore.LOCK) {
            for (TIMMessage m : messages) {
                if (msg != null && m.seq > msg.seq) break;
                m.read = true;
            }
        }
    }
}
