/*
 * Wraps a single type string for a consumption query. It is keyed as type and stored as given.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class GetConsumeParam extends RequestParamBase {

	@SerializedName("type")
	private String type;

	public GetConsumeParam(String type) {
		this.type = type;
	}

}
