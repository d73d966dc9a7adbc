/*
 * Invisible entry activity that takes the URI from the launching intent and hands it to
 * RoutersUtils.open, which opens the matching screen. It logs whether that worked.
 */
package com.selvimex.app.market.common;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.utils.RoutersUtils;

public class YBMRouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            boolean isOpened = RoutersUtils.open(this, uri);
            if (isOpened) {
                LogUtils.d("启动成功：" + uri.toString());
            } else {
                LogUtils.d("启动失败：" + uri.toString());
            }
        }
        // Finishes on every path, including when there is no URI, so this activity never stays on
        // the back stack.
        finish();
    }
}
