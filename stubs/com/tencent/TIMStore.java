/*
 * Stand-in for the Tencent IM SDK v2/v3 (package com.tencent, imsdk.jar; not served by Maven Central).
 * The IM server cannot be had, so this is an in-process IM: logins, conversations, groups, messages and
 * profiles are kept in memory (see TIMStore). Written from the app's callers.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The memory of the in-process IM: every identifier's conversations, the groups and their members, the
 * profiles. Callbacks and message listeners run on the main thread, as the SDK's do.
 */
final class TIMStore {
    static final Object LOCK = new Object();
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NO_GROUP = 10010;
    static final int ERR_NOT_MEMBER = 10007;

    /**
     * All state lives in these static fields of the running process, so identifiers,
     * conversations, groups and profiles are lost when the process ends and no other device ever
     * sees them, whereas the real SDK keeps them on Tencent's IM server.
     */
    private static final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private static final Map<String, Set<String>> groups = new LinkedHashMap<>();
    private static final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private static long nextSeq = 1;
    private static Handler handler;

    private TIMStore() {
    }

    static void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

    static <T> void success(final TIMValueCallBack<T> cb, final T value) {
        if (cb == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(value);
            }
        });
    }

    static void error(final TIMValueCallBack<?> cb, final int code, final String desc) {
        if (cb == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    static void done(final TIMCallBack cb, final int code, final String desc) {
        if (cb == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) cb.onSuccess();
                else cb.onError(code, desc);
            }
        });
    }

    static TIMUserProfile profile(String identifier) {
        if (identifier == null) return null;
        synchronized (LOCK) {
            TIMUserProfile p = profiles.get(identifier);
            if (p == null) {
                p = new TIMUserProfile(identifier);
                profiles.put(identifier, p);
            }
            return p;
        }
    }

    /** The owner's conversation with the peer/group, created on first use. */
    static TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        synchronized (LOCK) {
            Map<String, TIMConversation> map = conversations.get(owner);
            if (map == null) {
                map = new LinkedHashMap<>();
                conversations.put(owner, map);
            }
            String key = type + ":" + peer;
            TIMConversation c = map.get(key);
            if (c == null) {
                c = new TIMConversation(owner, type, peer);
                map.put(key, c);
            }
            return c;
        }
    }

    static List<TIMConversation> conversations(String owner) {
        synchronized (LOCK) {
            Map<String, TIMConversation> map = conversations.get(owner);
            return map == null ? new ArrayList<TIMConversation>() : new ArrayList<>(map.values());
        }
    }

    /**
     * Sending only writes copies into other identifiers' conversations in this same memory,
     * whereas the real SDK sends the message over the network to the IM server, which forwards it
     * to the receivers' devices.
     */
    static void send(TIMConversation from, TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String owner = TIMManager.getInstance().getLoginUser();
        if (owner == null || !owner.equals(from.getIdentifer())) {
            error(cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (LOCK) {
            List<String> receivers = new ArrayList<>();
            if (from.getType() == TIMConversationType.Group) {
                Set<String> members = groups.get(from.getPeer());
                if (members == null) {
                    error(cb, ERR_NO_GROUP, "group not found");
                    return;
                }
                if (!members.contains(owner)) {
                    error(cb, ERR_NOT_MEMBER, "not a group member");
                    return;
                }
                for (String m : members) if (!m.equals(owner)) receivers.add(m);
            } else {
                receivers.add(from.getPeer());
            }
            msg.sender = owner;
            msg.timestamp = System.currentTimeMillis() / 1000L;
            msg.seq = nextSeq++;
            msg.self = true;
            msg.read = true;
            msg.conversation = from;
            from.messages.add(msg);
            for (String receiver : receivers) {
                String peer = from.getType() == TIMConversationType.Group ? from.getPeer() : owner;
                TIMConversation target = conversation(receiver, from.getType(), peer);
                if (target == from) continue; // a message to oneself is stored once
                // it reaches the receiver's listeners when the receiver is logged in (see TIMManager.login)
                target.messages.add(msg.copyFor(target, false));
            }
        }
        success(cb, msg);
    }

    /** Stores a message that arrives for every member of a group (sender: the group's system). */
    static void groupNotice(String groupId, TIMElem elem) {
        List<TIMMessage> arrived = new ArrayList<>();
        String login = TIMManager.getInstance().getLoginUser();
        synchronized (LOCK) {
            Set<String> members = groups.get(groupId);
            if (members == null) return;
            long seq = nextSeq++;
            for (String m : members) {
                TIMConversation target = conversation(m, TIMConversationType.Group, groupId);
                TIMMessage notice = new TIMMessage();
                notice.addElement(elem);
                notice.sender = "@TIM#SYSTEM";
                notice.timestamp = System.currentTimeMillis() / 1000L;
                notice.seq = seq;
                notice.conversation = target;
                target.messages.add(notice);
                if (m.equals(login)) {
                    notice.delivered = true;
                    arrived.add(notice);
                }
            }
        }
        TIMManager.getInstance().deliver(arrived);
    }

    static int joinGroup(String groupId, String identifier) {
        synchronized (LOCK) {
            Set<String> members = groups.get(groupId);
            if (members == null) {
                // the room's group is made by the live server when it creates the room
                members = new LinkedHashSet<>();
                groups.put(groupId, members);
            }
            members.add(identifier);
            return 0;
        }
    }

    static int quitGroup(String groupId, String identifier) {
        synchronized (LOCK) {
            Set<String> members = groups.get(groupId);
            if (members == null) return ERR_NO_GROUP;
            if (!members.remove(identifier)) return ERR_NOT_MEMBER;
            return 0;
        }
    }

    static int deleteGroup(String groupId) {
        synchronized (LOCK) {
            if (!groups.containsKey(groupId)) return ERR_NO_GROUP;
        }
        groupNotice(groupId, new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
        synchronized (LOCK) {
            groups.remove(groupId);
        }
        return 0;
    }

    /**
     * Unread messages of the owner not yet handed to a listener, newest first (as lists of messages
     * are handed everywhere); they count as handed now.
     */
    static List<TIMMessage> undelivered(String owner) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (LOCK) {
            for (TIMConversation c : conversations(owner)) {
                for (TIMMessage m : c.messages) {
                    if (!m.read && !m.delivered) {
                        m.delivered = true;
                        result.add(m);
                    }
                }
            }
        }
        Collections.sort(result, new java.util.Comparator<TIMMessage>() {
            @Override
            public int compare(TIMMessage a, TIMMessage b) {
                return Long.compare(b.seq, a.seq);
            }
        });
        return result;
    }

    static List<String> members(String groupId) {
        synchronized (LOCK) {
            Set<String> members = groups.get(groupId);
            return members == null ? Collections.<String>emptyList() : new ArrayList<>(members);
        }
    }
}
