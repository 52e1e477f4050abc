/*
 * Holds a share type and share_id pair. Both are strings stored as given, under keys equal to
 * their field names.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class RequestShareParam extends RequestParamBase {

	@SerializedName("type")
	private String type;

	@SerializedName("share_id")
	private String share_id;

	public RequestShareParam(String type, String share_id) {
		this.type = type;
		this.share_id = share_id;
	}

}
