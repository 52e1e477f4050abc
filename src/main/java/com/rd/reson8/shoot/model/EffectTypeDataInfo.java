/*
 * Pairs one effect category with the effect entries under it; the list stays null until setList is
 * called. No member uses the type parameter E.
 */
package com.rd.reson8.shoot.model;

import com.rd.reson8.shoot.model.bean.TypeBean;

import java.util.List;

/**
 * 一个特效分类及其下的特效
 */
public class EffectTypeDataInfo<E> implements IApiInfo {
    private TypeBean mType;
    private List<EffectFilterInfo> mList;

    public EffectTypeDataInfo(TypeBean type) {
        mType = type;
    }

    public TypeBean getType() {
        return mType;
    }

    public List<EffectFilterInfo> getList() {
        return mList;
    }

    public void setList(List<EffectFilterInfo> list) {
        mList = list;
    }
}
