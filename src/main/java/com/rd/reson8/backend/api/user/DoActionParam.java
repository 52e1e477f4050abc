/*
 * Pairs an action string with an id, both stored as given.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class DoActionParam extends RequestParamBase {

	/**
	 * do is a Java keyword, so this annotation supplies it as the key for doAction.
	 */
	@SerializedName("do")
	private String doAction;

	@SerializedName("id")
	private String id;

	public DoActionParam(String doAction, String id) {
		this.doAction = doAction;
		this.id = id;
	}

}
