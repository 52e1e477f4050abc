/*
 * Wraps one vid_list string for a recommend request. It is stored as given under the key vid_list.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class SetRecommendParam extends RequestParamBase {

	@SerializedName("vid_list")
	private String vid_list;

	public SetRecommendParam(String vid_list) {
		this.vid_list = vid_list;
	}

}
