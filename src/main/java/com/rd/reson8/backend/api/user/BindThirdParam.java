/*
 * Holds the fields of a third-party account bind request, keyed by Gson @SerializedName
 * annotations.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class BindThirdParam extends RequestParamBase {

	/**
	 * do is a Java keyword, so the field takes another name and the annotation restores the key.
	 */
	@SerializedName("do")
	private String doAction;

	/**
	 * thirdId is sent under the key account_info.
	 */
	@SerializedName("account_info")
	private String thirdId;

	@SerializedName("type")
	private String type;

	@SerializedName("other_info")
	private String other_info = "";

	/**
	 * The argument order is doAction, type, thirdId, other_info, which differs from the field
	 * order. other_info is stored as given, so null replaces the "" default.
	 */
	public BindThirdParam(String doAction, String type, String thirdId,
			String other_info) {
		this.doAction = doAction;
		this.thirdId = thirdId;
		this.type = type;
		this.other_info = other_info;
	}

}
