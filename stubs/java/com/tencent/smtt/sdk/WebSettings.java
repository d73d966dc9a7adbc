// Stand-in for Tencent X5's WebSettings: hands each setting this app makes on to the system
// android.webkit.WebSettings of com.tencent.smtt.sdk.WebView.
package com.tencent.smtt.sdk;

import java.lang.reflect.Method;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setSupportMultipleWindows(boolean support) {
        settings.setSupportMultipleWindows(support);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    /**
     * The HTML5 application cache is gone from newer system WebViews (Android 13 on); there the
     * call does nothing.
     */
    public void setAppCacheEnabled(boolean enabled) {
        callIfPresent("setAppCacheEnabled", boolean.class, enabled);
    }

    /**
     * Like setAppCacheEnabled, only where the system WebView still has an application cache.
     */
    public void setAppCacheMaxSize(long size) {
        callIfPresent("setAppCacheMaxSize", long.class, size);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setGeolocationEnabled(boolean enabled) {
        settings.setGeolocationEnabled(enabled);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    private void callIfPresent(String name, Class<?> type, Object value) {
        try {
            Method method = settings.getClass().getMethod(name, type);
            method.invoke(settings, value);
        } catch (Exception ignored) {
            // not offered by this system WebView
        }
    }
}
