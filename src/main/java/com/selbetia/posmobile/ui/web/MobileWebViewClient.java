/*
 * A WebViewClient that, when built with shouldLockWebView true, cancels every navigation reaching
 * the String overload of shouldOverrideUrlLoading; otherwise it defers to WebViewClient.
 */
package com.selbetia.posmobile.ui.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MobileWebViewClient extends WebViewClient {
    private boolean mShouldLockWebView;

    public MobileWebViewClient(boolean shouldLockWebView) {
        this.mShouldLockWebView = shouldLockWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mShouldLockWebView){
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}
