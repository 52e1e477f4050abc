package com.rd.vecore.models;

import com.rd.vecore.exception.InvalidArgumentException;

import java.util.List;

/**
 * 可应用滤镜的对象（虚拟视频、场景、媒体、字幕）
 */
public interface VisualFilterInterface {

    /**
     * @return 当前的滤镜列表
     */
    List<VisualFilterConfig> getFilterList();

    /**
     * 替换为单个滤镜
     */
    void changeFilter(VisualFilterConfig visualFilterConfig) throws InvalidArgumentException;

    /**
     * 替换为指定 id 的滤镜及其参数
     */
    void changeFilter(int filterId, float... params) throws InvalidArgumentException;

    /**
     * 替换为滤镜列表（依次叠加）
     */
    void changeFilterList(List<VisualFilterConfig> list) throws InvalidArgumentException;
}
