/*
 * Declares the callbacks a page's JavaScript can call on the app. Each method carries
 * @JavascriptInterface, which the WebView requires before it exposes a method to scripts, and
 * every argument arrives as a string.
 */
package com.rd.reson8.web;

import android.webkit.JavascriptInterface;

public interface IJSWebMain {

    /**
     * 点击Url
     *
     * @param jsParams JSON 参数
     */
    @JavascriptInterface
    void clickDetail(String jsParams);

    /**
     * 点击个人
     */
    @JavascriptInterface
    void clickPersonal(String id);

    /**
     * 点击个人详情
     */
    @JavascriptInterface
    void clickPersonalDetail(String id);

    /**
     * 点击分类列表
     */
    @JavascriptInterface
    void clickCategoryList(String id, String title);

    @JavascriptInterface
    void clickAd(String id, String title, String tag, String indate, String type);

    @JavascriptInterface
    void clickShare(String data);

    @JavascriptInterface
    void clickCollect(String data);

    @JavascriptInterface
    void clickLoginOut(String data);

    @JavascriptInterface
    void clickUpload(String data);

}
