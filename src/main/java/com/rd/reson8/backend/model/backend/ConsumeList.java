package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 美币兑换体
 */
@Keep
public class ConsumeList {

    /**
     * plan_id : 3
     * plan_name : 激情套餐
     * plan_des : <b>500美币</b>
     * plan_meizi : 500
     * plan_gold : 5.00
     * plan_money : 5.00
     * liwu_id : null
     * liwu_name : null
     * liwu_des : null
     * liwu_meizi1 : null
     * liwu_meizi2 : null
     * liwu_count : null
     * liwu_gold : null
     * liwu_money : null
     */

    private List<ConsumeItem> item;
    /**
     * Returns the held list itself. It may be null when nothing filled it.
     */
    public List<ConsumeItem> getItem() {
        return item;
    }

}
