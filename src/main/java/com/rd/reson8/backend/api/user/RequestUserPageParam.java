/*
 * Holds a paged author request: start_pos and count choose the page, and author_id chooses the
 * user. SearchFriendParam extends it with search fields.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class RequestUserPageParam extends RequestParamBase {

	@SerializedName("start_pos")
	private int start_pos;

	@SerializedName("count")
	private int count;

	@SerializedName("author_id")
	private String author_id;

	public RequestUserPageParam(int start_pos, int count, String authorId) {
		this.start_pos = start_pos;
		this.count = count;
		this.author_id = authorId;
	}

}
