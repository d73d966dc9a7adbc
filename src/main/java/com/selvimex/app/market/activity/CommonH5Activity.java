/*
 * Shows a web page in an X5WebView, with a header title, pull-to-refresh and an error view.
 * initData works out the page address from the router's raw url or a Base64 "url" extra, and reads
 * cache, header and title options from its query. initWebSetting then installs the page listener
 * and starts loading. The back button, back key, refresh gesture and error view all act on the
 * same wbH5, and the lifecycle callbacks pass pause, resume and destroy on to it.
 */
package com.selvimex.app.market.activity;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.view.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.xyy.app.rsa.Base64;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.NetUtil;
import com.calvaria.app.utils.UiUtils;

@Router(value = {"commonh5activity", "commonh5activity/:url", "commonh5activity/:url/:ybm_title"})
public class CommonH5Activity extends BaseActivity {
    // The page address, set in initData and loaded in initWebSetting.
    private String url;
    private String mCache;
    private String mHeader;
    private String mTitle;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.wb_h5)
    X5WebView wbH5;
    // Stays true until the caller supplies a title; while it is true, titles reported by the page
    // replace the header text.
    private boolean pageTitel = true;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    TextView mIvRight;
    @Bind(R.id.ll_header)
    LinearLayout mLlHeader;
    @Bind(R.id.tv_error)
    TextView mTvError;
    @Bind(R.id.ll_root)
    LinearLayout mLlRoot;
    @Bind(R.id.sel)
    SwipeRefreshLayout sel;

    @Override
    public int setLayoutId() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected void initData() {
        // A raw router url containing "http" carries the page address after "url="
        final String str = getIntent().getStringExtra(Routers.KEY_RAW_URL);
        if (str == null || !str.contains("http") || !str.contains("url=")) {
            url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    // A decoding failure is swallowed, so url keeps the undecoded extra.
                    url = new String(Base64.decode(url));
                } catch (Throwable e) {
                }
            }
        } else {
            url = str.substring(str.indexOf("url=") + 4);
        }
        if (url == null) {
            finish();
            UiUtils.toast("请求参数异常");
            return;
        }
        // Joins a relative address to the static host, so "page/a.html" becomes getStaticHost() +
        // "page/a.html".
        if (!url.startsWith("http")) {
            url = AppNetConfig.getStaticHost() + url;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            finish();
            UiUtils.toast("页面参数异常");
            return;
        }
        mCache = RoutersUtils.getParameter(uri, "cache");
        mHeader = RoutersUtils.getParameter(uri, "no_head");
        mTitle = RoutersUtils.getParameter(uri, "ybm_title");
        // Looks for the title in the parsed uri, then in the url string, then in the "ybm_title"
        // intent extra, and the first non-empty one wins.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = RoutersUtils.getParameter(url, "ybm_title");
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getIntent().getStringExtra("ybm_title");
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
            pageTitel = false;
        }
        // mCache is read above because initWebSetting passes it to the web view.
        initWebSetting();
        setNestedScroll(false);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wbH5 != null) {
                    // When back() returns false, the activity's own back handling runs instead.
                    if (!wbH5.back()) {
                        onBackPressed();
                    }
                }
            }
        });
        // Pull-to-refresh stays off for this one fixed title, and onScrollChanged repeats the same
        // check.
        if (!TextUtils.isEmpty(mTitle) && mTitle.equals("药学院")) {
            sel.setEnabled(false);
        }
        sel.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (wbH5 != null) {
                    wbH5.reload();
                }
                if (sel != null) {
                    // Hides the spinner after 240 ms whatever the load state, so it does not wait
                    // for the reload to finish.
                    sel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (sel != null) {
                                sel.setRefreshing(false);
                            }
                        }
                    }, 240);
                }
            }
        });
    }

    /**
     * 返回前一个页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key whether or not a web view exists; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wbH5 != null) {
                if (!wbH5.back()) {
                    onBackPressed();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebSetting() {
        if (wbH5 == null) {
            return;
        }
        // mCache is null when the url has no "cache" parameter, and X5WebView decides what that
        // means.
        wbH5.setCacheMode(mCache);
        wbH5.setWebViewListener(new X5WebView.WebViewListener() {
            @Override
            public void onReceivedTitle(final WebView webView, final String s) {
                if (pageTitel) {
                    mTvTitle.setText(s);
                }
            }

            @Override
            public void setStatusColor(final WebView webView, final int color) {
                findViewById(R.id.ll_root).setBackgroundColor(color);
            }

            @Override
            public void onReceivedError(final WebView webView, final int i, final String s, final String s1) {
                showError(i, s1);
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Refresh is enabled only while the page is at its top (t == 0), so a downward
                // swipe inside a scrolled page scrolls it instead of reloading.
                if (t == 0 && (TextUtils.isEmpty(mTitle) || !mTitle.equals("药学院"))) {
                    sel.setEnabled(true);
                } else {
                    sel.setEnabled(false);
                }
                LogUtils.d("y=" + t + ",oldy=" + oldt);
            }

            @Override
            public boolean setRightMenu(final String s, final String s1) {
                return false;
            }
        });
        // Debug builds set the cache mode to "0", replacing the value taken from the url.
        if (BaseYBMApp.getApp().isDebug()) {
            wbH5.setCacheMode("0");
        }
        // Loading starts only after the listener is set, so title and error callbacks from the
        // first load reach the header.
        wbH5.loadUrl(url);
    }

    private void setNestedScroll(final boolean isNested) {
        if (wbH5 != null) {
            wbH5.setNestedScroll(isNested);
        }
    }

    public void setStatusColor(final int statusColor) {
        findViewById(R.id.ll_root).setBackgroundColor(0);
    }

    @OnClick({})
    public void clickTab(View view) {
        switch (view.getId()) {
        }
    }

    // Swaps the web view for the error text; tapping the text retries only when a network is
    // present, and otherwise shows a toast.
    private void showError(final int errorCode, final String errorUrl) {
        findViewById(R.id.tv_error).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.getNetworkState(getMySelf()) == NetUtil.NETWORK_NONE) {
                    UiUtils.toast("手机没有网络，请打开网络");
                } else {
                    if (wbH5 != null) {
                        wbH5.reload();
                        wbH5.setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.tv_error).setVisibility(View.GONE);
                }
            }
        });
        if (wbH5 != null) {
            wbH5.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wbH5 != null) {
            wbH5.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wbH5 != null) {
            wbH5.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before super.onDestroy, while the activity still exists.
        if (wbH5 != null) {
            wbH5.destroy();
        }
        super.onDestroy();
    }
}
