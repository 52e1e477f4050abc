/*
 * Immutable name/value pair for a request parameter or header; the constructor accepts any values
 * unchecked.
 */
package com.rd.http;

/**
 * 请求参数或请求头的一个键值对
 */
public class NameValuePair {
    private final String key;
    private final String value;

    public NameValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
