/*
 * OkHttp MediaType constants for JSON and markdown request bodies, both UTF-8, parsed once when
 * the class loads.
 */
package com.rd.http;

import okhttp3.MediaType;

/**
 * 请求体的内容类型
 */
public class RdMediaType {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
}
