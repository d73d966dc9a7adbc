package com.selvimex.app.market.utils;

import android.app.Activity;

/**
 * Plain sign-in stand-in for Alipay authorization (authV2): signing in with Alipay needs its
 * maker's app and servers, which are not here. authV2 tells the user the sign-in is not available
 * and no key is ever handed to the listener.
 */
public class ALiLoginUtils {

    private final Activity activity;
    /**
     * 0 from the login page, 1 from the register page.
     */
    private final int type;
    private GetKeyListener getKeyListener;

    public ALiLoginUtils(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * 支付宝授权: not available, so the user is told and nothing else happens.
     */
    public void authV2() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.toast(type == 1 ? "支付宝授权不可用，无法用支付宝注册" : "支付宝授权不可用，无法用支付宝登录");
            }
        });
    }

    public void setGetkeyListener(GetKeyListener listener) {
        this.getKeyListener = listener;
    }

    /**
     * Receives the Alipay user key once an authorization succeeds.
     */
    public interface GetKeyListener {
        void key(String Key);
    }
}
