/*
 * Holds the state lookup as a list of account/state pairs with no setters, so it is only read
 * after being filled; getItem may return null when nothing was filled.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 好友在线状态 (get_user_query_state.php)；State 为 "Online" 表示在线
 */
@Keep
public class UserStateList {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {
        private String To_Account;
        private String State;

        public String getTo_Account() {
            return To_Account;
        }

        public String getState() {
            return State;
        }
    }
}
