/*
 * Holds the two point values returned after binding an invite code, both as Strings, with getters
 * and a toString that prints both.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

/**
 * 领取邀请码响应内容
 */
@Keep
public class BindResult {

    /**
     * jifen_cur : 100，当前总积分
     * jifen_total : 400，上限总积分
     */

    private String jifen_cur;
    /**
     * Parsing either value to a number is left to callers.
     */
    private String jifen_total;
    

    public String getJifen_cur() {
        return jifen_cur;
    }

    public String getJifen_total() {
        return jifen_total;
    }

    @Override
    public String toString() {
        return "BindResult{" +
                "jifen_cur='" + jifen_cur + '\'' +
                ", jifen_total='" + jifen_total + '\'' +
                '}';
    }
}
