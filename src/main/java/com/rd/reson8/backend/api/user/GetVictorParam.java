/*
 * Holds paging input for a victor list: an id plus last_id, last_pos and count, all stored as
 * given.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class GetVictorParam extends RequestParamBase {
	@SerializedName("id")
	private String id;

	@SerializedName("last_id")
	private String last_id;

	@SerializedName("last_pos")
	private int last_pos;

	@SerializedName("count")
	private int count;

	public GetVictorParam(String id, String last_id, int last_pos, int count) {
		// This matches the implicit call: RequestParamBase's no-arg constructor runs before the
		// fields are set.
		super();
		this.id = id;
		this.last_id = last_id;
		this.last_pos = last_pos;
		this.count = count;
	}

}
