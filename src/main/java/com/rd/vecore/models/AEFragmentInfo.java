/*
 * Describes an animation fragment: its version, size, frame rate and duration, plus a list of
 * LayerInfo entries. Each layer has a type, name, reference id, media path, aspect ratio, time
 * span and TimeLine segments. setUseAllScene and setLayerType return the object so calls can be
 * chained. Both the fragment and a single layer can be cloned, and a LayerCallBack can take over
 * drawing a layer on a CanvasObject.
 */
package com.rd.vecore.models;

import com.rd.vecore.graphics.Paint;

import java.util.List;

/**
 * AE 片段信息（由 AE 导出的动画文件）：尺寸、帧率、时长与图层
 */
public interface AEFragmentInfo {

    /**
     * 图层类型
     */
    enum LayerType {
        /** 未分类 */
        UNKNOWN,
        /** 可编辑（可替换媒体） */
        EDIT,
        /** 不可编辑（背景等） */
        NONE_EDIT
    }

    /**
     * 图层出现的时间段
     */
    interface TimeLine {
        /**
         * @return 开始时间，单位：秒
         */
        float getStartTime();

        /**
         * @return 结束时间，单位：秒
         */
        float getEndTime();
    }

    /**
     * 自绘图层的回调
     */
    interface LayerCallBack {
        /**
         * @return true 已自行绘制该图层，不再按默认方式绘制
         */
        boolean onDraw(CanvasObject canvas, LayerInfo layerInfo, int width, int height, Paint paint);
    }

    /**
     * 图层信息
     */
    interface LayerInfo {
        LayerType getLayerType();

        LayerInfo setLayerType(LayerType layerType);

        String getName();

        String getRefId();

        String getPath();

        void setPath(String path);

        float getAspectRatio();

        float getStartTime();

        float getEndTime();

        List<TimeLine> getTimeLine();

        void setCallBack(LayerCallBack callBack);

        LayerInfo clone();
    }

    String getVersion();

    void setImagesFolder(String dirPath);

    float getFPS();

    float getDuration();

    int getWidth();

    int getHeight();

    boolean isUseAllScene();

    AEFragmentInfo setUseAllScene(boolean useAllScene);

    List<LayerInfo> getLayers();

    AEFragmentInfo clone();
}
