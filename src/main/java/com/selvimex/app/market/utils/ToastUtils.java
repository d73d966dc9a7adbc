package com.selvimex.app.market.utils;

import android.app.Activity;

/**
 * Toasts for the list fragments, shown through the base library's UiUtils.
 */
public class ToastUtils {
    public static void showToast(Activity activity, String msg) {
        UiUtils.toast(msg);
    }
}
