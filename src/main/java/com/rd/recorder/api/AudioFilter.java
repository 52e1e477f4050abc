/*
 * Lists the recording audio effects: plain sound followed by five echo entries.
 */
package com.rd.recorder.api;

/**
 * 录音音效：原声与逐级增强的混响（AUDIO_FILTER_ECHO 至 AUDIO_FILTER_ECHO4 须连续声明）
 */
public enum AudioFilter {
    AUDIO_FILTER_NORMAL,
    AUDIO_FILTER_ECHO,
    AUDIO_FILTER_ECHO1,
    AUDIO_FILTER_ECHO2,
    AUDIO_FILTER_ECHO3,
    AUDIO_FILTER_ECHO4
}
