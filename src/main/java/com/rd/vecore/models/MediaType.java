/*
 * Two kinds of media, still images and videos.
 */
package com.rd.vecore.models;

/**
 * 媒体类型
 */
public enum MediaType {
    MEDIA_IMAGE_TYPE,
    MEDIA_VIDEO_TYPE
}
