/*
 * Checks AdvActivity as opened through GotoUtils.showAdWeb from the main screen, launching the
 * intent that call records as its own screen. One test checks the title and the URL the inner
 * WebView last loaded. The other adds a JavaScript interface object and feeds an off-host URL to
 * the view's WebViewClient. It expects the WebView to stay on the ad page while an ACTION_VIEW
 * intent for that URL is started.
 */
package com.rd.reson8;

import android.content.Intent;
import android.webkit.WebView;

import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad page (GotoUtils.showAdWeb -> AdvActivity) shows its title and loads its URL in
 * web/RdWebView.
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class WebPageTest {

    @Test
    public void adPageLoadsItsUrl() {
        MainActivity main = new AppStart().toMain();
        String url = Backend.url() + "ad.html";
        ServiceLocator.getInstance(main).getGotoUtils().showAdWeb(main, "Welcome", url);
        // Under Robolectric showAdWeb only records the start, so the intent is launched separately
        // to get a live AdvActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        AdvActivity adv = (AdvActivity) new AppStart().launch(intent);
        assertEquals("Welcome", adv.mTvTitleName.getText().toString());
        WebView webView = findWebView(adv.mRdWebView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linkToAnotherHostOpensInTheBrowserOnceAnInterfaceIsAdded() {
        MainActivity main = new AppStart().toMain();
        String url = Backend.url() + "ad.html";
        ServiceLocator.getInstance(main).getGotoUtils().showAdWeb(main, "Welcome", url);
        AdvActivity adv = (AdvActivity) new AppStart().launch(shadowOf(main).getNextStartedActivity());
        adv.mRdWebView.addJavascriptInterface(new Object());
        WebView webView = findWebView(adv.mRdWebView);
        String outside = "https://outside.example/page.html";
        // Called directly on the client, as the WebView would on a link tap; the unchanged last
        // URL shows the page itself did not navigate.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, outside);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        Intent browser = shadowOf(adv).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, otherwise the first match
     * among its children in order, or null when there is none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
