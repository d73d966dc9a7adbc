/*
 * Bridge object whose @JavascriptInterface methods let page script in a YbmWebView set the status
 * bar color, open routes, read and write the clipboard, get the login token and a request
 * signature, reload, show toasts and report scrolling. Most calls first check webViewReady, so
 * setCallback must be given a callback with a non-null context before they act; until then they
 * return false or an empty string, or do nothing. Calls that touch wbH5 depend on the YbmWebView
 * constructor, which also reads the screen density used to scale scroll offsets.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.HttpManager;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.SpUtil;
import com.selvimex.app.market.utils.UiUtils;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.common.SmartExecutorManager;
import com.calvaria.app.utils.BugUtil;

import java.util.HashMap;
import java.util.Map;

public class Hybrid {
    private InjectWebViewCallback callback;
    private BaseActivity activity;
    private InjectActivityCallback activityCallback;
    YbmWebView wbH5;
    /**
     * Used only by onScroll; stays 2 when the activity constructor is used.
     */
    float density = 2;

    public Hybrid(BaseActivity act) {
        this.activity = act;
    }

    public Hybrid(YbmWebView wbH5) {
        this.wbH5 = wbH5;

        Resources resources = this.wbH5.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density ;
    }

    public void setCallback(InjectWebViewCallback c) {
        this.callback = c;
    }

    /**
     * The gate most bridge methods check; it is false while no callback is set or the callback has
     * no context.
     */
    private boolean webViewReady() {
        return callback != null && callback.getWebViewContext() != null;
    }

    public void setActivityCallback(InjectActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    @JavascriptInterface
    public void setStatusColor(String color) {
        LogUtils.d("setStatusColor:" + color);
        // Nothing happens unless both the callback and the WebView's listener are set.
        if (webViewReady()) {
            if (wbH5.getWebViewListener() != null) {
                wbH5.getWebViewListener().setStatusColor(wbH5, getStrColor(color));
            }

        }
    }

    /**
     * An unparsable color string yields 0, which Android reads as fully transparent.
     */
    protected int getStrColor(String color) {
        int c = 0;
        try {
            c = Color.parseColor(color);
        } catch (Exception e) {
        }
        return c;
    }

    @JavascriptInterface
    public boolean handlerAction(String url) {
        LogUtils.d("handlerAction:" + url);
        boolean f = false;
        if (webViewReady()) {
            // A null or empty url returns false without calling the router.
            if (!TextUtils.isEmpty(url)) {
                f = RoutersUtils.open(url);
            }
        }
        return f;
    }


    @JavascriptInterface
    public String getClipboard() {
        LogUtils.d("getClipboard:");
        String s = "";
        if (webViewReady()) {
            ClipboardManager cmb = (ClipboardManager) com.calvaria.app.common.BaseYBMApp
                    .getAppContext().getSystemService(BaseYBMApp.getAppContext().CLIPBOARD_SERVICE);
            CharSequence text = cmb.getText();
            // An empty clipboard gives an empty string rather than null.
            s = text == null ? "" : text.toString();
        }
        return s;
    }

    @JavascriptInterface
    public boolean setClipboard(String url) {
        LogUtils.d("setClipboard:" + url);
        boolean f = false;
        if (webViewReady() && url != null) {
            ClipboardManager cmb = (ClipboardManager) com.calvaria.app.common.BaseYBMApp
                    .getAppContext().getSystemService(BaseYBMApp.getAppContext().CLIPBOARD_SERVICE);
            cmb.setText(url);
            f = true;
        }
        return f;
    }

    @JavascriptInterface
    public String getToken() {
        LogUtils.d("getToken:");
        String t = "";
        if (webViewReady()) {
            t=SpUtil.getToken();
        }
        return t;
    }

    @JavascriptInterface
    public void loginOut() {
        LogUtils.d("loginOut:");
        if (webViewReady()) {
            UiUtils.toast("你的账号在别的设备上登陆，请重新登陆！");
            RoutersUtils.logoutApp();
        }
    }

    @JavascriptInterface
    public void reload() {
        LogUtils.d("reload:");
        if (webViewReady()) {
            wbH5.reload();
        }
    }

    @JavascriptInterface
    public String getSign(String parmas) {
        LogUtils.d("getSign:" + parmas);
        // parmas is a query string such as "a=1&b=2"
        String[] kv = parmas.split("&");
        Map<String, String> map = new HashMap<>();
        try {
            for (int i = 0; i < kv.length; i++) {
                // Splitting with limit 2 keeps any later "=" in the value, so "a=1&b=x=y" maps b
                // to "x=y". A pair without "=" throws on keys[1], which is reported and makes the
                // whole call return an empty string. A repeated key keeps its last value.
                String[] keys = kv[i].split("=", 2);
                map.put(keys[0].trim(), keys[1].trim());
            }
        } catch (Exception e) {
            BugUtil.sendBug(e);
            return "";
        }
        String sign = "";
        // Parsing happens before the readiness check, so bad input is reported even when no
        // callback is set.
        if (webViewReady()) {
            LogUtils.d("sing:" + HttpManager.getInstance().getSign(map));
            sign = HttpManager.getInstance().getSign(map);
        }
        return sign;
    }

    @JavascriptInterface
    public int getStatusHeigth() {
        // A fixed 22 dp converted to pixels, returned without checking readiness.
        return com.calvaria.app.utils.UiUtils.dp2px(22);
    }

    @JavascriptInterface
    public void showToast(final String str) {
        // Bridge calls arrive on a WebView background thread, so the toast is posted to the UI
        // thread.
        SmartExecutorManager.getInstance().executeUI(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("str");
                com.calvaria.app.utils.UiUtils.toast(str);
            }
        });


    }

    @JavascriptInterface
    public void onScroll(final int y) {
        if (webViewReady() && wbH5.getWebViewListener() != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // The page's y offset is scaled by density into device pixels, so y 100 at density
                // 3 is passed as 300. When the call arrives off the main thread, the same call is
                // posted to the UI thread instead.
                wbH5.getWebViewListener().onScrollChanged(0, (int)(y * density), 0, 0);
            } else {
                SmartExecutorManager.getInstance().executeUI(new Runnable() {
                    @Override
                    public void run() {
                        wbH5.getWebViewListener().onScrollChanged(0, (int)(y * density), 0, 0);
                    }
                });
            }
        }
    }

    /**
     * Only getWebViewContext is used in this class, as the readiness test.
     */
    public interface InjectWebViewCallback {
        Context getWebViewContext();

        void scrollChange(int l, int t, int oldl, int oldt);

        void webViewScroll(boolean status);

        void loadJsUrl(String url);

        void hideSoftInput();

        void showSoftInput();

        void openHardware(boolean isOpen);
    }

    public interface InjectActivityCallback {
        boolean setRightMenu(String title, String url);
    }
}
