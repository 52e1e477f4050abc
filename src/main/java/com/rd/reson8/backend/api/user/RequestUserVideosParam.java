/*
 * Holds paging input for one author's videos.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class RequestUserVideosParam extends RequestParamBase {

	private String author_id;

	private String last_vid;

	private int last_pos;

	private int count;

	/**
	 * last_post is stored in last_pos. A null or empty last_vid becomes "", while authorId is kept
	 * as given.
	 */
	public RequestUserVideosParam(String authorId, int last_post,
			String last_vid, int count) {
		this.author_id = authorId;
		this.last_vid = TextUtils.isEmpty(last_vid) ? "" : last_vid;
		this.last_pos = last_post;
		this.count = count;
	}

}
