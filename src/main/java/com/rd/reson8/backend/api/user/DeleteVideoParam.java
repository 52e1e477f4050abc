/*
 * Holds one video id for a delete request. It is sent under the key item_id, not vid.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class DeleteVideoParam extends RequestParamBase {

	@SerializedName("item_id")
	private String vid;

	public DeleteVideoParam(String vid) {
		this.vid = vid;
	}

}
