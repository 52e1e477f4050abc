/*
 * Plain holder of a user's gold and liwu balances and totals, caifu values, and payout account
 * details for bank, zhifubao, weixin and other channels. Every field except gold_countcur is a
 * String, so numeric values need parsing by callers. Each setter stores its argument unchanged,
 * with no validation and no check against other fields.
 */
package com.rd.reson8.backend.model;

public class UserGiftInfo {

    /**
     * The only int field: unset it reads 0, while every String field reads null, so missing data
     * and a zero balance look the same here.
     */
    private int gold_countcur;//当前金币数量
    /**
     * The other gold amounts are text such as "100"; Integer.parseInt on an empty or null value
     * throws NumberFormatException, so guard before parsing.
     */
    private String gold_out_zeng;//金币赠送支出
    private String gold_out_buyliwu;//金币购买礼物支出
    private String gold_in_zeng;//金币赠送收入
    private String gold_in_buygold;//金币购买金币收入
    private String money_buygold;//金币充值收入

    /**
     * A String even though gold_countcur is an int, so the two balances need different handling.
     */
    private String liwu_countcur;//当前会员歌豆数量
    private String liwu_out_buyliwu;//会员购买礼物支出
    private String liwu_out_zeng;//会员赠送支出
    private String liwu_in_buyliwu;//会员购买礼物收入
    private String liwu_in_zeng;//会员赠送收入
    private String liwu_pay;//会员购买支出

    private String money_pay;//会员充值支出

    /**
     * Both held as text; caifu_level is not computed from caifu_gold or any other field here.
     */
    private String caifu_level;//用户财富等级
    private String caifu_gold;//用户价值的歌豆数量

    /**
     * Stored as given; nothing here links its value to whether the account fields below are
     * filled.
     */
    private String pay_type;//是否绑定了第三方账号（金额提现必须绑定）
    /**
     * Bank details sit in five independent strings; setting one does not clear or check the
     * others.
     */
    private String bank_username;//银行账号名字
    private String bank_shenfenzheng;//银行账号身份证号
    private String bank_card;//银行卡账号
    private String bank_phone;//银行账号电话
    private String bank_kaihuhang;//银行账号开户行
    /**
     * Each remaining channel is a card and name pair set separately, so a card can be present
     * without its name.
     */
    private String zhifubao_card;//支付宝账号
    private String zhifubao_name;//支付宝名字
    private String weixin_card;//微信账号
    private String weixin_name;//微信名字
    private String other_card;//其它支付账号
    private String other_name;//其他支付名字

    /**
     * Returns 0 when never set.
     */
    public int getGold_countcur() {
        return gold_countcur;
    }

    /**
     * Accepts any int, negatives included; there is no range check.
     */
    public void setGold_countcur(int gold_countcur) {
        this.gold_countcur = gold_countcur;
    }

    public String getGold_out_zeng() {
        return gold_out_zeng;
    }

    public void setGold_out_zeng(String gold_out_zeng) {
        this.gold_out_zeng = gold_out_zeng;
    }

    public String getGold_out_buyliwu() {
        return gold_out_buyliwu;
    }

    public void setGold_out_buyliwu(String gold_out_buyliwu) {
        this.gold_out_buyliwu = gold_out_buyliwu;
    }

    public String getGold_in_zeng() {
        return gold_in_zeng;
    }

    public void setGold_in_zeng(String gold_in_zeng) {
        this.gold_in_zeng = gold_in_zeng;
    }

    public String getGold_in_buygold() {
        return gold_in_buygold;
    }

    public void setGold_in_buygold(String gold_in_buygold) {
        this.gold_in_buygold = gold_in_buygold;
    }

    public String getMoney_buygold() {
        return money_buygold;
    }

    public void setMoney_buygold(String money_buygold) {
        this.money_buygold = money_buygold;
    }

    /**
     * Returns the raw text, null if never set.
     */
    public String getLiwu_countcur() {
        return liwu_countcur;
    }

    public void setLiwu_countcur(String liwu_countcur) {
        this.liwu_countcur = liwu_countcur;
    }

    public String getLiwu_out_buyliwu() {
        return liwu_out_buyliwu;
    }

    public void setLiwu_out_buyliwu(String liwu_out_buyliwu) {
        this.liwu_out_buyliwu = liwu_out_buyliwu;
    }

    public String getLiwu_out_zeng() {
        return liwu_out_zeng;
    }

    public void setLiwu_out_zeng(String liwu_out_zeng) {
        this.liwu_out_zeng = liwu_out_zeng;
    }

    public String getLiwu_in_buyliwu() {
        return liwu_in_buyliwu;
    }

    public void setLiwu_in_buyliwu(String liwu_in_buyliwu) {
        this.liwu_in_buyliwu = liwu_in_buyliwu;
    }

    public String getLiwu_in_zeng() {
        return liwu_in_zeng;
    }

    public void setLiwu_in_zeng(String liwu_in_zeng) {
        this.liwu_in_zeng = liwu_in_zeng;
    }

    public String getLiwu_pay() {
        return liwu_pay;
    }

    public void setLiwu_pay(String liwu_pay) {
        this.liwu_pay = liwu_pay;
    }

    public String getMoney_pay() {
        return money_pay;
    }

    public void setMoney_pay(String money_pay) {
        this.money_pay = money_pay;
    }

    public String getCaifu_level() {
        return caifu_level;
    }

    public void setCaifu_level(String caifu_level) {
        this.caifu_level = caifu_level;
    }

    public String getCaifu_gold() {
        return caifu_gold;
    }

    public void setCaifu_gold(String caifu_gold) {
        this.caifu_gold = caifu_gold;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getBank_username() {
        return bank_username;
    }

    public void setBank_username(String bank_username) {
        this.bank_username = bank_username;
    }

    public String getBank_shenfenzheng() {
        return bank_shenfenzheng;
    }

    public void setBank_shenfenzheng(String bank_shenfenzheng) {
        this.bank_shenfenzheng = bank_shenfenzheng;
    }

    /**
     * Returns the stored string as is, with no masking or formatting.
     */
    public String getBank_card() {
        return bank_card;
    }

    /**
     * Stores any string, empty included, with no length or digit check.
     */
    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_phone() {
        return bank_phone;
    }

    public void setBank_phone(String bank_phone) {
        this.bank_phone = bank_phone;
    }

    public String getBank_kaihuhang() {
        return bank_kaihuhang;
    }

    public void setBank_kaihuhang(String bank_kaihuhang) {
        this.bank_kaihuhang = bank_kaihuhang;
    }

    public String getZhifubao_card() {
        return zhifubao_card;
    }

    public void setZhifubao_card(String zhifubao_card) {
        this.zhifubao_card = zhifubao_card;
    }

    public String getZhifubao_name() {
        return zhifubao_name;
    }

    public void setZhifubao_name(String zhifubao_name) {
        this.zhifubao_name = zhifubao_name;
    }

    public String getWeixin_card() {
        return weixin_card;
    }

    public void setWeixin_card(String weixin_card) {
        this.weixin_card = weixin_card;
    }

    public String getWeixin_name() {
        return weixin_name;
    }

    public void setWeixin_name(String weixin_name) {
        this.weixin_name = weixin_name;
    }

    public String getOther_card() {
        return other_card;
    }

    public void setOther_card(String other_card) {
        this.other_card = other_card;
    }

    public String getOther_name() {
        return other_name;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }
}
