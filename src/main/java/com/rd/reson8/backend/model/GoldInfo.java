/*
 * Wraps the plan_* fields inherited from ConsumeItem with getters and setters; instances are built
 * by copying an existing ConsumeItem through the superclass constructor.
 */
package com.rd.reson8.backend.model;

import com.rd.reson8.backend.model.backend.ConsumeItem;

public class GoldInfo extends ConsumeItem {

    public GoldInfo(ConsumeItem consumeItem) {
        super(consumeItem);
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getPlan_des() {
        return plan_des;
    }

    public void setPlan_des(String plan_des) {
        this.plan_des = plan_des;
    }

    public String getPlan_meizi() {
        return plan_meizi;
    }

    public void setPlan_meizi(String plan_meizi) {
        this.plan_meizi = plan_meizi;
    }

    /**
     * plan_gold and plan_money are Strings, unlike GiftInfo's amounts, which come back as double,
     * so callers must parse these before doing arithmetic.
     */
    public String getPlan_gold() {
        return plan_gold;
    }

    public void setPlan_gold(String plan_gold) {
        this.plan_gold = plan_gold;
    }

    public String getPlan_money() {
        return plan_money;
    }

    public void setPlan_money(String plan_money) {
        this.plan_money = plan_money;
    }

}
