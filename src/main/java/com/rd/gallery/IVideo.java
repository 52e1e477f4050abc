/*
 * Adds video metadata to the media item contract: duration, author, location text and coordinates,
 * resolution, file size, and an origin flag.
 */
package com.rd.gallery;

/**
 * 媒体库中的视频
 */
public interface IVideo extends IImage {

    /**
     * @return 时长，单位：毫秒
     */
    long getDuration();

    String getAuthor();

    String getLocation();

    double getLatitudeLocation();

    double getLongitudeLocation();

    /**
     * 是否本应用拍摄/导出的视频
     */
    boolean isRdVideo();

    String getResolution();

    long getFileSize();
}
