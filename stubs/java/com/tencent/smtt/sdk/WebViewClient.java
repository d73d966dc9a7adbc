// Stand-in for Tencent X5's WebViewClient: the callbacks this app overrides, called by
// com.tencent.smtt.sdk.WebView from the system android.webkit.WebViewClient. The defaults let
// the WebView load everything itself.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {

    /**
     * true: the app handled the URL and the WebView does not load it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * The main page failed to load: errorCode is an android.webkit.WebViewClient ERROR_* value.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * Asks the URL form by default.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    /**
     * null: the WebView loads the resource itself.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }
}
