/*
 * All reads and writes go through one SharedPreferences file that init opens. Before init, reads
 * return 0, "" or false and writes are dropped. Counters and their messages are stored under keys
 * prefixed with the current uid, so refleshMyUid switches all of them at once without clearing
 * another user's values. The current uid itself is saved, so init restores it after a restart.
 */
package com.rd.reson8.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved app settings: the current user's id, that user's unread message counters (new comments,
 * fans, likes, @ mentions, invitations, private messages, host notices and video checks, kept per
 * user), the invitation code binding and the live beauty switch.
 */
public class AppConfiguration {

    private static final String PREFS_NAME = "app_configuration";
    private static final String KEY_CURRENT_UID = "current_uid";
    private static final String KEY_ENABLE_BEAUTY = "enable_beauty";
    /**
     * Not tied to the current user: the uid passed in is appended, so "42" gives "bind_invate_42".
     */
    private static final String KEY_BIND_INVATE = "bind_invate_";
    private static final String KEY_NEW_COMMENT = "new_comment";
    private static final String KEY_NEW_FANS = "new_fans";
    private static final String KEY_NEW_LIKE_ME = "new_like_me";
    private static final String KEY_NEW_AT_ME = "new_at_me";
    private static final String KEY_NEW_INVITE = "new_invite";
    private static final String KEY_NEW_PRIVATE_MESSAGE = "new_private_message";
    private static final String KEY_NEW_NOTIFY_HOSTER = "new_notify_hoster";
    private static final String KEY_NEW_NOTIFY_HOSTER_MSG = "new_notify_hoster_msg";
    private static final String KEY_NEW_CHECK_VIDEO = "new_check_video";
    private static final String KEY_NEW_CHECK_VIDEO_MSG = "new_check_video_msg";

    /**
     * Null until init; every helper checks it.
     */
    private static SharedPreferences mPreferences;
    /**
     * "" before init or sign-in, so counters then go under keys such as "_new_fans".
     */
    private static String mCurrentUid = "";

    public static void init(Context context) {
        // Uses the application context so that no activity is kept alive through this static
        // field.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mCurrentUid = mPreferences.getString(KEY_CURRENT_UID, "");
    }

    /**
     * Makes uid the user whose counters are read and written.
     */
    public static void refleshMyUid(String uid) {
        // Null becomes "", so userKey never builds a "null_" prefix.
        mCurrentUid = uid != null ? uid : "";
        if (mPreferences != null) {
            // Saved so that init can restore it after a restart.
            mPreferences.edit().putString(KEY_CURRENT_UID, mCurrentUid).apply();
        }
    }

    public static String getCurrentUid() {
        return mCurrentUid;
    }

    public static void enableBeauty(boolean enable) {
        putBoolean(KEY_ENABLE_BEAUTY, enable);
    }

    /**
     * A null uid still forms a key, "bind_invate_null", and reads false unless that key was set.
     */
    public static boolean isBindInvate(String uid) {
        return mPreferences != null && mPreferences.getBoolean(KEY_BIND_INVATE + uid, false);
    }

    public static void setBindInvate(String uid) {
        putBoolean(KEY_BIND_INVATE + uid, true);
    }

    public static int getNewComment() {
        return getUserInt(KEY_NEW_COMMENT);
    }

    public static void setNewComment(int count) {
        putUserInt(KEY_NEW_COMMENT, count);
    }

    public static int getNewFans() {
        return getUserInt(KEY_NEW_FANS);
    }

    public static void setNewFans(int count) {
        putUserInt(KEY_NEW_FANS, count);
    }

    public static int getNewLikeMe() {
        return getUserInt(KEY_NEW_LIKE_ME);
    }

    public static void setNewLikeMe(int count) {
        putUserInt(KEY_NEW_LIKE_ME, count);
    }

    public static int getNewAtMe() {
        return getUserInt(KEY_NEW_AT_ME);
    }

    /**
     * Writes the same key that getNewAtMe reads.
     */
    public static void setNewAtMt(int count) {
        putUserInt(KEY_NEW_AT_ME, count);
    }

    public static int getNewInvite() {
        return getUserInt(KEY_NEW_INVITE);
    }

    public static void setNewInvite(int count) {
        putUserInt(KEY_NEW_INVITE, count);
    }

    public static int getNewPrivateMessage() {
        return getUserInt(KEY_NEW_PRIVATE_MESSAGE);
    }

    public static void setNewPrivateMessage(int count) {
        putUserInt(KEY_NEW_PRIVATE_MESSAGE, count);
    }

    public static int getNewNotifyHoster() {
        return getUserInt(KEY_NEW_NOTIFY_HOSTER);
    }

    public static String getNewNotifyHosterMsg() {
        return getUserString(KEY_NEW_NOTIFY_HOSTER_MSG);
    }

    /**
     * Count and message go in two separate edits, each applied on its own.
     */
    public static void setNewNotifyHoster(int count, String msg) {
        putUserInt(KEY_NEW_NOTIFY_HOSTER, count);
        putUserString(KEY_NEW_NOTIFY_HOSTER_MSG, msg);
    }

    public static int getNewCheckVideo() {
        return getUserInt(KEY_NEW_CHECK_VIDEO);
    }

    public static String getNewCheckVideoMsg() {
        return getUserString(KEY_NEW_CHECK_VIDEO_MSG);
    }

    public static void setNewCheckVideo(int count, String msg) {
        putUserInt(KEY_NEW_CHECK_VIDEO, count);
        putUserString(KEY_NEW_CHECK_VIDEO_MSG, msg);
    }

    private static String userKey(String key) {
        // uid "42" and key "new_fans" give "42_new_fans".
        return mCurrentUid + "_" + key;
    }

    private static int getUserInt(String key) {
        // 0 when the key was never written or before init.
        return mPreferences != null ? mPreferences.getInt(userKey(key), 0) : 0;
    }

    private static void putUserInt(String key, int value) {
        if (mPreferences != null) {
            // apply updates the in-memory values at once and writes the file in the background.
            mPreferences.edit().putInt(userKey(key), value).apply();
        }
    }

    private static String getUserString(String key) {
        return mPreferences != null ? mPreferences.getString(userKey(key), "") : "";
    }

    /**
     * Putting a null string removes the key, so a null message later reads back as "".
     */
    private static void putUserString(String key, String value) {
        if (mPreferences != null) {
            mPreferences.edit().putString(userKey(key), value).apply();
        }
    }

    /**
     * Stores the key as given, without the uid prefix.
     */
    private static void putBoolean(String key, boolean value) {
        if (mPreferences != null) {
            mPreferences.edit().putBoolean(key, value).apply();
        }
    }
}
