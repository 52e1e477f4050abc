/*
 * Holds one untyped data object, which each effect generator reads and writes in its own format.
 */
package com.rd.vecore.models;

/**
 * 特效资源的数据存储（各特效生成器按自己的格式存取，如聚光灯的 short[]）
 */
public interface EffectResourceStore {

    Object getData();

    void setData(Object data);
}
