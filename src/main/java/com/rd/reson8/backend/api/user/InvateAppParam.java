/*
 * Wraps a yaoqingma string for the invite request. It is stored as given under the key yaoqingma.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class InvateAppParam extends RequestParamBase {

	@SerializedName("yaoqingma")
	private String yaoqingma;

	public InvateAppParam(String yaoqingma) {
		this.yaoqingma = yaoqingma;
	}

}
