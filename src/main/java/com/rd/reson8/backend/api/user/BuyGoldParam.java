/*
 * Holds a gold purchase request: plan id and count, pay type, amount and pingju, each under a key
 * equal to its field name.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class BuyGoldParam extends RequestParamBase {

	@SerializedName("plan_id")
	private String plan_id;

	@SerializedName("plan_count")
	private int plan_count;

	@SerializedName("pay_type")
	private String pay_type;

	@SerializedName("pay_money")
	private String pay_money;

	@SerializedName("pay_pingju")
	private String pay_pingju;

	/**
	 * The arguments map in order (id, count, type, money, pingju) to plan_id, plan_count,
	 * pay_type, pay_money and pay_pingju. money stays a String and nothing is checked.
	 */
	public BuyGoldParam(String id, int count, String type, String money,
			String pingju) {
		this.plan_id = id;
		this.plan_count = count;
		this.pay_type = type;
		this.pay_money = money;
		this.pay_pingju = pingju;
	}

}
