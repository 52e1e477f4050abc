/*
 * Adds search text, last_pos and search_uid to the paged author fields of RequestUserPageParam.
 */
package com.rd.reson8.backend.api.user;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;

@Keep
@SuppressLint("ParcelCreator")
public class SearchFriendParam extends RequestUserPageParam {

	private String text = "";

	private int last_pos = 0;

	private String search_uid = "";

	/**
	 * The argument order differs from the super constructor: authorId comes second here but is
	 * passed last.
	 */
	public SearchFriendParam(int start_pos, String authorId, int count,
			String text, int last_pos, String search_uid) {
		super(start_pos, count, authorId);
		this.text = text;
		this.last_pos = last_pos;
		this.search_uid = search_uid;
	}

}
