package com.rd.reson8.shoot.model;

/**
 * 列表数据（特效分类等）的标记接口
 */
public interface IApiInfo {
}
