/*
 * Holds a group id and a vid_list string.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class SetVictorParam extends RequestParamBase {

	@SerializedName("gid")
	private String gid;
	
	@SerializedName("vid_list")
	private String vid_list;
	
	/**
	 * The id argument is stored as gid and sent under that key.
	 */
	public SetVictorParam(String id, String vid_list) {
		this.gid = id;
		this.vid_list = vid_list;
	}

}
