/*
 * Sends a list of phone numbers packed into one string, mobile_list. The constructor stores it as
 * given, without splitting or checking.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class RequestAddressBookParam extends RequestParamBase {

	@SerializedName("mobile_list")
	private String mobile_list;

	public RequestAddressBookParam(String phoneList) {
		this.mobile_list = phoneList;
	}

}
