/*
 * Groups five GroupBean lists in separate fields, each readable through its own getter. Nothing
 * here sets them, so each stays null unless filled from outside, for example by field name through
 * reflection, which @Keep preserves.
 */
package com.rd.reson8.backend.model.backend.muisc;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class GedanlistBean {
    private List<GroupBean> fenlei;

    private List<GroupBean> quyu;


    private List<GroupBean> top;

    private List<GroupBean> wangqituijian;

    private List<GroupBean> gedan;
    public List<GroupBean> getFenlei() {
        return fenlei;
    }

    public List<GroupBean> getQuyu() {
        return quyu;
    }

    public List<GroupBean> getTop() {
        return top;
    }

    public List<GroupBean> getWangqituijian() {
        return wangqituijian;
    }

    public List<GroupBean> getGedan() {
        return gedan;
    }
}
