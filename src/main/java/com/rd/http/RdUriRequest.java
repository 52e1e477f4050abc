/*
 * Holds a request's URL with either form pairs or one raw body string, which RdRequstHttp.doMake
 * turns into the POST body.
 */
package com.rd.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 功能说明;请求url,请求参数包装类
 */

public class RdUriRequest {
	private String url;

    private ArrayList<NameValuePair> formData;

    private String paramStr;

	public void setParamStr(String paramStr) {
		this.paramStr = paramStr;
	}

    public void setFormData(ArrayList<NameValuePair> params) {
		formData = params;
	}

	public String getUrl() {
		return url;
	}

    public ArrayList<NameValuePair> getParams() {
		return formData;
	}

    /**
     * Keeps the caller's list rather than a copy, so recycle later empties that list too.
     */
    public RdUriRequest(String url, ArrayList<NameValuePair> params) {
		super();
		this.url = url;
		this.formData = params;
	}

    /**
     * Pairs come out in HashMap iteration order, which is unspecified; a null or empty map still
     * gives an empty list, so the request is a POST.
     */
    public RdUriRequest(String url, HashMap<String, String> maps) {
        super();
        this.url = url;
        formData = new ArrayList<NameValuePair>();

        if (maps != null && maps.size() > 0) {

            Set<Map.Entry<String, String>> sets = maps.entrySet();
            for (Map.Entry<String, String> entry : sets) {
                formData.add(new NameValuePair(entry
                        .getKey(), entry.getValue()));
            }
        }
    }

    public RdUriRequest(String url, NameValuePair... params) {
		super();
		this.url = url;
        ArrayList<NameValuePair> formparams = new ArrayList<NameValuePair>();

        if (params != null && params.length > 0) {
            for (NameValuePair p : params) {
                formparams.add(p);
            }
        }
        formData = formparams;

	}

    /**
     * Leaves formData null, so doMake posts no form body, only this string if it is non-empty.
     */
    public RdUriRequest(String url, String params) {
		super();
		this.url = url;
		paramStr = params;

	}

	public String getParamStr() {
		return paramStr;
	}

	/**
	 * Clears only the form pairs once the call ends; url and paramStr stay set.
	 */
	public void recycle() {
        if (formData != null) {
            formData.clear();
            formData = null;
        }
	}

}
