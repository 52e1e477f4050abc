/*
 * Declares two ways to set a scene's background: by an int value or by a MediaObject.
 */
package com.rd.vecore.models.internal.model;

import com.rd.vecore.models.MediaObject;

public interface IScene {


    /**
     * 设置场景背景
     */
    void setBackground(final int background);


    /**
     * 设置场景背景媒体
     */
    void setBackground(final MediaObject background);
}
