/*
 * Holds a video id and an integer haomiao for a history request. The @SerializedName keys match
 * the field names.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class AddHistoryParam extends RequestParamBase {


	public AddHistoryParam(String vid,int haomiao) {
		this.vid = vid;
		this.haomiao = haomiao;
	}


	@SerializedName("vid")
	private String vid;

	@SerializedName("haomiao")
	private int haomiao;


}
