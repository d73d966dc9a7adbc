/*
 * Hosts web pages in the com.tencent.smtt WebView. The constructor may add a thin progress bar
 * child, applies fixed settings, and registers a Hybrid object for page scripts under the
 * JavaScript name hybrid. The chrome and view clients pass page titles, load errors and scroll
 * changes to one WebViewListener. They also send app-scheme, tel: and sms: links to RoutersUtils,
 * while http links follow the default client decision. Hybrid calls back through webViewCallback
 * to change scrolling, the keyboard, the layer type or to run JavaScript. setWebViewListener also
 * gives the listener to Hybrid as its activity callback, and file chooser requests go to an
 * optional FileChooserListener.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.utils.RoutersUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.calvaria.app.common.SmartExecutorManager;
import com.calvaria.app.utils.BugUtil;

/**
 * 封装的 X5WebView
 */
public class X5WebView extends WebView {

    //不需要缓存
    public static final String CACHE_NO = "0";
    //使用WebView缓存,存在H5同时说明用H5缓存方式
    public static final String CACHE_WEBVIEW = "2";
    //使用本地缓存
    public static final String CACHE_NATIVE = "1";
    //使用网络连接
    public static final String CACHE_NET = "3";

    /**
     * Always this view itself, set in the constructor; all setup and callbacks go through it.
     */
    private WebView wbH5;

    /**
     * Null when the android:style attribute reads 100, so every progress handler checks it first.
     */
    private WebViewProgressBar progressBar;

    /**
     * The single receiver of title, error and scroll events; setWebViewListener also makes it
     * Hybrid's activity callback.
     */
    private WebViewListener webViewListener;

    /**
     * Optional; when it is null, file chooser requests fall back to the default chrome client
     * behaviour.
     */
    private FileChooserListener fileChooserListener;

    /**
     * Created in initWebView, so it is non-null once construction finishes.
     */
    protected Hybrid hybrid;

    /**
     * Holds the last value passed to setNestedScroll, which page scripts can also set through
     * webViewCallback.
     */
    private boolean nestedScroll = false;

    /**
     * 是否开启本地缓存
     */
    private boolean isCache = false;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 is the fallback when attrs is null or the attribute is absent; any value except 100
        // gets a progress bar.
        int style = -1;
        if (attrs != null) {
            style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "style", -1);
        }
        if (style != 100) {
            progressBar = new WebViewProgressBar(context);
            // Full width and wrapped height, added as a child of this view and hidden until a load
            // reports progress.
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressBar.setVisibility(INVISIBLE);
            addView(progressBar);
        }
        // Must be set before initWebView, which dereferences wbH5. The client and callback fields
        // are already assigned because field initializers run right after super().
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
        // Computed as a long: 500 * 1024 * 1024 = 524,288,000 bytes.
        webSetting.setAppCacheMaxSize((long) 500 * 1024 * 1024);// 设置应用缓存大小
        // Hybrid gets the activity only when the view's context is a BaseActivity; any other
        // context yields a Hybrid built with null.
        if (getContext() instanceof BaseActivity) {
            hybrid = new Hybrid((BaseActivity) getContext());
        } else {
            hybrid = new Hybrid((BaseActivity) null);
        }
        // The callback lets page scripts, through Hybrid, act on this view: scrolling, keyboard,
        // layer type and JavaScript loading.
        hybrid.setCallback(webViewCallback);
        wbH5.addJavascriptInterface(hybrid, "hybrid");
    }


    /**
     * Bridge from Hybrid back into this view; each method acts on wbH5 or forwards to
     * webViewListener.
     */
    private Hybrid.InjectWebViewCallback webViewCallback = new Hybrid.InjectWebViewCallback() {

        @Override
        public Context getWebViewContext() {
            return wbH5 != null ? wbH5.getContext() : null;
        }

        @Override
        public void webViewScroll(boolean scroll) {
            setNestedScroll(scroll);
        }

        /**
         * 显示软键盘
         */
        @Override
        public void showSoftInput() {
            // Errors, including a missing input service, are caught and only printed, so a
            // keyboard request never throws back to Hybrid.
            try {
                InputMethodManager imm = (InputMethodManager) wbH5.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(wbH5, InputMethodManager.SHOW_IMPLICIT);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 隐藏软键盘
         */
        @Override
        public void hideSoftInput() {
            try {
                InputMethodManager imm1 = (InputMethodManager) wbH5.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(wbH5.getWindowToken(), 0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * 开启或关闭硬件加速
         */
        @Override
        public void openHardware(boolean open) {
            // false forces a software layer and true a hardware layer; the null paint keeps the
            // default.
            if (!open) {
                wbH5.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                wbH5.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        /**
         * 滑动变化
         */
        @Override
        public void scrollChange(int l, int t, int oldl, int oldt) {
            if (webViewListener != null) {
                webViewListener.onScrollChanged(l, t, oldl, oldt);
            }
        }

        /**
         * 加载JsUrl
         */
        @Override
        public void loadJsUrl(final String javascript) {
            // Posting queues loadUrl on the view's UI thread, since Hybrid callbacks may arrive on
            // another thread. The string is loaded as a URL, so a javascript: URL runs script in
            // the current page.
            wbH5.post(new Runnable() {
                @Override
                public void run() {
                    wbH5.loadUrl(javascript);
                }
            });
        }
    };


    /**
     * 设置缓存模式
     */
    @SuppressWarnings("deprecation")
    public void setCacheMode(String cacheMode) {
        WebSettings webSetting = wbH5.getSettings();
        // Empty or null input, or the text null or NULL, falls back to CACHE_NET. Like any unknown
        // value, for example "7", it selects LOAD_CACHE_ELSE_NETWORK.
        if (TextUtils.isEmpty(cacheMode) || cacheMode.equals("null") || cacheMode.equals("NULL")) {
            cacheMode = X5WebView.CACHE_NET;
        }
        switch (cacheMode) {
            case X5WebView.CACHE_WEBVIEW:
                isCache = false;
                webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
                break;
            case X5WebView.CACHE_NET:
                isCache = false;
                webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                break;
            // Native mode sets isCache but turns the WebView cache off with LOAD_NO_CACHE.
            case X5WebView.CACHE_NATIVE:
                isCache = true;
                webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                break;
            case X5WebView.CACHE_NO:
                isCache = false;
                webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                break;
            default:
                isCache = false;
                webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                break;
        }
    }

    /**
     * Handles page title, load progress, console errors and file chooser requests.
     */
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
            // At 100 the bar is filled and then hidden after a delay of 200 through
            // SmartExecutorManager's UI executor. Any lower value makes a hidden bar visible
            // again, so a new load shows it.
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
            // Values below 5 are raised to 5 so the bar never looks empty; a report of 0 or 3
            // shows as 5.
            if (newProgress < 5) {
                newProgress = 5;
            }
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Only ERROR-level messages are reported, wrapped in a NullPointerException whose
            // message holds the text, source and line. Returning true marks them handled, and
            // other levels get the default handling.
            if (consoleMessage != null && ConsoleMessage.MessageLevel.ERROR.equals(consoleMessage.messageLevel())) {
                BugUtil.sendBug(new NullPointerException(consoleMessage.message() + " :source "
                        + consoleMessage.sourceId() + " :line " + consoleMessage.lineNumber()));
                return true;
            } else {
                return super.onConsoleMessage(consoleMessage);
            }
        }

        // Not marked as an override; passes the single-Uri callback to onFileChooserApiLow and
        // does nothing when no listener is set.
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (fileChooserListener != null) {
                fileChooserListener.onFileChooserApiLow(uploadFile);
            }
        }

        // With a listener, it hands over the Uri[] callback and returns true, so the listener must
        // complete that callback later. Without a listener the default chrome client decides.
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            if (fileChooserListener != null) {
                fileChooserListener.onFileChooserApiHei(valueCallback);
                return true;
            } else {
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }
        }
    };

    /**
     * Forwards load errors and routes the links a page opens.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            if (webViewListener != null) {
                webViewListener.onReceivedError(webView, i, s, s1);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true keeps the WebView from loading the URL itself; only the null case and the
            // branches that defer to super change it.
            boolean isIntercept = true;
            if (null == url) {
                isIntercept = false;
            } else if (RoutersUtils.appScheme(url)) {
                LogUtils.d("url:" + url);
                RoutersUtils.open(url);
            } else if (url.startsWith("http") || url.startsWith("Http")) {
                isIntercept = super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("qq:")) {
                // substring(4) drops the four-character tel: or sms: prefix, so tel:12345 becomes
                // a route on the RoutersUtils.ACTION scheme to tel with num=12345 and show=1.
                if (url.startsWith("tel:")) {
                    RoutersUtils.open(RoutersUtils.ACTION + "://tel?num=" + url.substring(4) + "&show=1");
                } else if (url.startsWith("sms:")) {
                    RoutersUtils.open(RoutersUtils.ACTION + "://sms?num=" + url.substring(4));
                } else if (url.startsWith("qq:")) {
                    RoutersUtils.open(RoutersUtils.ACTION + "://qq?num=" + url.substring(4));
                } else {
                    isIntercept = super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                isIntercept = super.shouldOverrideUrlLoading(view, url);
            }
            return isIntercept;
        }

        // Both interception overloads defer to the default, so every request loads normally.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            return super.shouldInterceptRequest(webView, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    };

    /**
     * Steps back in the page history only when the view is visible and has history. false tells
     * the caller to handle back itself.
     */
    public boolean back() {
        if (wbH5 != null) {
            if (wbH5.getVisibility() == View.VISIBLE && wbH5.canGoBack()) {
                wbH5.goBack();
                return true;
            }
        }
        return false;
    }


    /**
     * Extends Hybrid.InjectActivityCallback so that one object serves both this view and Hybrid.
     */
    public interface WebViewListener extends Hybrid.InjectActivityCallback {
        void onReceivedError(WebView webView, int i, String s, String s1);

        void onReceivedTitle(WebView webView, String s);

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void setStatusColor(WebView webView, int color);
    }

    /**
     * Low receives the single-Uri callback from openFileChooser, and Hei receives the Uri[]
     * callback from onShowFileChooser.
     */
    public interface FileChooserListener {
        void onFileChooserApiLow(ValueCallback<Uri> uploadFile);

        void onFileChooserApiHei(ValueCallback<Uri[]> valueCallback);
    }

    /**
     * Native scroll changes reach the same listener method as scrollChange calls from Hybrid.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (webViewListener != null) {
            webViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Also hands the listener to Hybrid, which is non-null after construction; passing null clears
     * both.
     */
    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
        if (hybrid != null) {
            hybrid.setActivityCallback(webViewListener);
        }
    }


    public WebViewListener getWebViewListener() {
        return webViewListener;
    }


    public void setFileChooserListener(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    /**
     * Nested scrolling exists from API 21, so on older devices only the field is stored.
     */
    public void setNestedScroll(boolean nestedScroll) {
        this.nestedScroll = nestedScroll;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wbH5.setNestedScrollingEnabled(nestedScroll);
        }
    }
}
