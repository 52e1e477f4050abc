/*
 * Pairs an item id with an action string.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class RequestShieldParam extends RequestParamBase {

	/**
	 * do is a Java keyword, so the field is named mTodo instead.
	 */
	@SerializedName("do")
	private String mTodo;

	@SerializedName("id")
	private String mItemId;

	/**
	 * Takes the id first and the action second, the reverse of the field order.
	 */
	public RequestShieldParam(String item_id, String todo) {
		this.mItemId = item_id;
		this.mTodo = todo;

	}

}
