/*
 * Hosts web pages in the platform android.webkit WebView, using the same progress bar, settings
 * and link routing pattern. It adds a native cache path: after setCacheMode(CACHE_NATIVE),
 * shouldInterceptRequest answers each URL request from UrlCacheManager. Title, error and scroll
 * events go to one WebViewListener. The back key steps through page history, and loadUrlAndToken
 * appends a token taken from hybrid before loading.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.utils.RoutersUtils;
import com.calvaria.app.common.SmartExecutorManager;
import com.calvaria.app.common.UrlCacheManager;

public class YbmWebView extends WebView {
    //不需要缓存
    public static final String CACHE_NO = "0";
    //使用WebView缓存,存在H5同时说明用H5缓存方式
    public static final String CACHE_WEBVIEW = "2";
    public static final String CACHE_NATIVE = "1";
    //使用网络连接
    public static final String CACHE_NET = "3";
    /**
     * Always this view itself, set in the constructor.
     */
    private WebView wbH5;

    /**
     * Registered in initWebView as the JavaScript object named hybrid; loadUrlAndToken adds a
     * token only when this is non-null.
     */
    protected Hybrid hybrid;
    /**
     * Null when android:style reads 100; progress handling then returns early.
     */
    private WebViewProgressBar progressBar;
    private WebViewListener webViewListener;

    /**
     * 是否开启本地缓存
     */
    private boolean isCache = false;


    public YbmWebView(Context context) {
        this(context, null);
    }

    public YbmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 when attrs is null or the attribute is absent; any value but 100 gets a hidden,
        // full-width progress bar child.
        int style = -1;
        if (attrs != null) {
            style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "style", -1);
        }
        if (style != 100) {
            progressBar = new WebViewProgressBar(context);
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressBar.setVisibility(INVISIBLE);
            addView(progressBar);
        }
        // Set before initWebView, which works through wbH5.
        wbH5 = this;
        initWebView();
    }

    private void initWebView() {
        wbH5.setWebChromeClient(mWebChromeClient);
        wbH5.setWebViewClient(mWebViewClient);
        wbH5.setHorizontalScrollbarOverlay(false);
        wbH5.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wbH5.setVerticalScrollbarOverlay(false);
        wbH5.setHorizontalScrollBarEnabled(false);
        wbH5.setScrollbarFadingEnabled(false);
        WebSettings webSetting = wbH5.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true); // 设置此WebView的settings配置使用广泛的视图端口
        webSetting.setSupportMultipleWindows(false); // 设置此WebView的settings是否支持多窗口
        // 自适应屏幕
        webSetting.setLoadWithOverviewMode(true); // 是否使用overview mode加载页面
        webSetting.setAppCacheEnabled(true);// 设置是否启用应用缓存
        webSetting.setDatabaseEnabled(true);// 设置是否启用数据库存储API
        webSetting.setDomStorageEnabled(true); // 设置是否启用DOM存储API
        //启用支持javascript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        // Mixed-content mode exists from API 21; from that level, http resources are allowed on
        // https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Computed as a long: 500 * 1024 * 1024 = 524,288,000 bytes.
        webSetting.setAppCacheMaxSize((long) 500 * 1024 * 1024);// 设置应用缓存大小
        wbH5.addJavascriptInterface(hybrid, "hybrid");
    }


    /**
     * 设置缓存模式
     */
    @SuppressWarnings("deprecation")
    public void setCacheMode(String cacheMode) {
        WebSettings webSetting = wbH5.getSettings();
        // Empty or null input, or the text null or NULL, falls back to CACHE_NET. Unknown values
        // reach the default case, which gives the same setting.
        if (TextUtils.isEmpty(cacheMode) || cacheMode.equals("null") || cacheMode.equals("NULL")) {
            cacheMode = YbmWebView.CACHE_NET;
        }
        switch (cacheMode) {
            case YbmWebView.CACHE_WEBVIEW:
                isCache = false;
                webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
                break;
            case YbmWebView.CACHE_NET:
                isCache = false;
                webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                break;
            // Native mode turns on isCache, which makes shouldInterceptRequest serve URLs from
            // UrlCacheManager; the WebView cache still prefers cached data.
            case YbmWebView.CACHE_NATIVE:
                isCache = true;
                webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                break;
            case YbmWebView.CACHE_NO:
                isCache = false;
                webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                break;
            default:
                isCache = false;
                webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                break;
        }
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (webViewListener != null) {
                webViewListener.onReceivedTitle(webView, s);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar == null) {
                return;
            }
            // At 100 the bar is filled and then hidden after a delay of 200 on the UI executor.
            // Lower values make a hidden bar visible again.
            if (newProgress == 100) {
                progressBar.setProgress(100);
                //延迟隐藏进度条
                SmartExecutorManager.getInstance().executeUI(new Runnable() {
                    @Override
                    public void run() {
                        if (null != progressBar) {
                            progressBar.setVisibility(INVISIBLE);
                        }
                    }
                }, 200);
            } else {
                if (progressBar.getVisibility() == INVISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            // Raises low values to 5 so the bar never looks empty; for example 2 shows as 5.
            if (newProgress < 5) {
                newProgress = 5;
            }
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            if (webViewListener != null) {
                webViewListener.onReceivedError(webView, i, s, s1);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true keeps the URL from loading in this WebView; only the null case and the branches
            // that call super change it.
            boolean isIntercept = true;
            LogUtils.d("shouldOverrideUrlLoading:" + url);
            if (null == url) {
                isIntercept = false;
            } else if (RoutersUtils.appScheme(url)) {
                RoutersUtils.open(url);
            } else if (url.startsWith("http") || url.startsWith("Http")) {
                isIntercept = super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("qq:")) {
                // substring(4) strips tel: or sms:, so sms:123 routes to the sms target with
                // num=123.
                if (url.startsWith("tel:")) {
                    RoutersUtils.open("crmaction://tel?num=" + url.substring(4) + "&show=1");
                } else if (url.startsWith("sms:")) {
                    RoutersUtils.open("crmaction://sms?num=" + url.substring(4));
                } else if (url.startsWith("qq:")) {
                    RoutersUtils.open("crmaction://qq?num=" + url.substring(4));
                } else {
                    isIntercept = super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                isIntercept = super.shouldOverrideUrlLoading(view, url);
            }
            return isIntercept;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            return super.shouldInterceptRequest(webView, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // In native mode the UrlCacheManager response answers the request. By the WebView
            // contract, a null response lets the WebView fetch the URL itself.
            if (isCache) {//native 方式直接拦截 URL 请求,响应给 WebView
                return UrlCacheManager.getInstance().load(url);
            }
            return super.shouldInterceptRequest(view, url);
        }

    };


    public interface WebViewListener {
        void onReceivedError(WebView webView, int i, String s, String s1);

        void onReceivedTitle(WebView webView, String s);

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void setStatusColor(WebView webView, int color);
    }


    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }


    public WebViewListener getWebViewListener() {
        return webViewListener;
    }


    /**
     * Parses #RRGGBB, #AARRGGBB or a named colour; any exception from bad or null input yields 0,
     * which is fully transparent.
     */
    protected int getStrColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0;
        }
    }

    public WebView getWbH5() {
        return wbH5;
    }


    /**
     * 返回键时优先在网页内后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses first step back in a visible page's history; otherwise the default key
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wbH5 != null) {
            if (wbH5.getVisibility() == View.VISIBLE && wbH5.canGoBack()) {
                wbH5.goBack();// 返回前一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void loadUrl(String url) {
        // Logs each URL before loading; loadUrlAndToken calls super directly and skips this log.
        LogUtils.d("加载：" + url);
        super.loadUrl(url);
    }


    public void loadUrlAndToken(String url) {
        if (url != null && hybrid != null) {
            Uri uri = Uri.parse(url);
            if (uri == null || TextUtils.isEmpty(RoutersUtils.getParameter(uri, "token"))) {
                if (url.contains("?")) {
                    url = url + "&token=" + hybrid.getToken();
                } else {
                    url = url + "?token=" + hybrid.getToken();
                }
            }
        }
        super.loadUrl(url);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches are dispatched to child views before this view's own
        // handling.
        return false;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Passes every scroll change to the listener once one is set.
        super.onScrollChanged(l, t, oldl, oldt);
        if (webViewListener != null) {
            webViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
