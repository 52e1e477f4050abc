/*
 * Holds one exchange plan and its gift details. Its only constructor is a protected copy
 * constructor, so instances are made by subclasses or by code in this package copying another
 * ConsumeItem.
 */
package com.rd.reson8.backend.model.backend;

public class ConsumeItem {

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

    protected String plan_id;
    protected String plan_name;
    protected String plan_des;
    protected String plan_meizi;
    protected String plan_gold;
    protected String plan_money;
    protected String liwu_id;
    protected String liwu_name;
    protected String liwu_des;
    protected String liwu_meizi1;
    protected String liwu_meizi2;
    /**
     * Unlike the other fields, these three are primitives, so they cannot be null even though the
     * sample above shows null for them.
     */
    protected int liwu_count;
    protected double liwu_gold;
    protected double liwu_money;

    /**
     * Copies every field one by one, sharing the same String references rather than duplicating
     * them; a null item throws NullPointerException at the first field read.
     */
    protected ConsumeItem(ConsumeItem item) {
        this.plan_id = item.plan_id;
        this.plan_name = item.plan_name;
        this.plan_des = item.plan_des;
        this.plan_meizi = item.plan_meizi;
        this.plan_gold = item.plan_gold;
        this.plan_money = item.plan_money;
        this.liwu_id = item.liwu_id;
        this.liwu_name = item.liwu_name;
        this.liwu_des = item.liwu_des;
        this.liwu_meizi1 = item.liwu_meizi1;
        this.liwu_meizi2 = item.liwu_meizi2;
        this.liwu_count = item.liwu_count;
        this.liwu_gold = item.liwu_gold;
        this.liwu_money = item.liwu_money;
    }
}
