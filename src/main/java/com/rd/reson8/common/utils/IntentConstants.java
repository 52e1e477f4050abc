package com.rd.reson8.common.utils;

/**
 * Values of the player's "video_player_change_mode" extra: the panel opened with the video.
 */
public class IntentConstants {
    public static final int CHANGE_MODE_COMMENT = 1;
    public static final int CHANGE_MODE_GIFT = 2;
}
