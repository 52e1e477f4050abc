/*
 * Holds two name strings and two image strings for one group entry; getCover prefers the second
 * image and getIcon always uses the first.
 */
package com.rd.reson8.backend.model.backend.muisc;

import android.support.annotation.Keep;
import android.text.TextUtils;

@Keep
public class GroupBean {

    private String cname;
    private String ename;
    private String meizi_1;
    private String meizi_2;

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }

    /**
     * Falls back to meizi_1 when meizi_2 is null or empty: meizi_2 "" with meizi_1 "a.png" gives
     * "a.png". A whitespace-only meizi_2 is not empty, so it is returned.
     */
    public String getCover() {
        return !TextUtils.isEmpty(meizi_2)? meizi_2 :meizi_1;
    }

    public String getIcon() {
        return meizi_1;
    }

    @Override
    public String toString() {
        return "FenleiBean{" +
                "cname='" + cname + '\'' +
                ", ename='" + ename + '\'' +
                ", meizi_1='" + meizi_1 + '\'' +
                ", meizi_2='" + meizi_2 + '\'' +
                '}';
    }
}
