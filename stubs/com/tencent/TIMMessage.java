/*
 * Stand-in for the Tencent IM SDK v2/v3 (package com.tencent, imsdk.jar; not served by Maven Central).
 * The IM server cannot be had, so this is an in-process IM: logins, conversations, groups, messages and
 * profiles are kept in memory (see TIMStore). Written from the app's callers.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** A message: its elements, sender, time (seconds) and read state, within one owner's conversation. */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender = "";
    long timestamp;
    boolean read;
    boolean self;
    boolean delivered;
    long seq;
    TIMConversation conversation;
    private TIMMessageOfflinePushSettings offlinePushSettings;

    public TIMMessage() {
    }

    /** Adds an element; 0 on success. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return TIMStore.profile(sender);
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public long timestamp() {
        return timestamp;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    /** Copy of this message as it lands in another owner's conversation. */
    TIMMessage copyFor(TIMConversation target, boolean isSelf) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.seq = seq;
        copy.self = isSelf;
        copy.read = isSelf;
        copy.conversation = target;
        copy.offlinePushSettings = offlinePushSettings;
        return copy;
    }
}
