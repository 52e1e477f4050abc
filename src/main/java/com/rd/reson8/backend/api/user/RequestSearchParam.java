/*
 * Holds a search text with paging by last_pos and count. All three values are stored as given,
 * under keys equal to the field names.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class RequestSearchParam extends RequestParamBase {

	@SerializedName("text")
	private String text;

	@SerializedName("last_pos")
	private int last_pos;

	@SerializedName("count")
	private int count;

	public RequestSearchParam(String text, int last_pos, int count) {
		this.text = text;
		this.last_pos = last_pos;
		this.count = count;
	}

}
