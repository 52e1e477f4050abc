/*
 * Holds a comment on a video. vid, ifpay, text and second are set in the constructor.
 */
package com.rd.reson8.backend.api.user;

import android.support.annotation.Keep;

import com.rd.reson8.backend.api.RequestParamBase;

@Keep
public class SendCommentParam extends RequestParamBase {
	private String vid;

	private int ifpay;

	private String text;

	private int second;

	private String notify_uid_list = "";

	public SendCommentParam(String vid, int ifpay, String text, int second) {
		this.vid = vid;
		this.ifpay = ifpay;
		this.text = text;
		this.second = second;
	}

	/**
	 * This setter is optional. If it is never called, notify_uid_list stays ""; a null argument
	 * replaces it with null.
	 */
	public void setNotify_uid_list(String notify_uid_list) {
		this.notify_uid_list = notify_uid_list;
	}

}
