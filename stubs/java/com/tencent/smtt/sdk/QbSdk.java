// Stand-in for Tencent X5's QbSdk: the X5 browser core is downloaded from its maker's servers,
// which are not reachable here, so com.tencent.smtt.sdk.WebView always uses the system
// android.webkit.WebView. Only the members this app calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class QbSdk {

    private QbSdk() {
    }

    /**
     * Reports on the main thread that start-up is done: onCoreInitFinished, then
     * onViewInitFinished(false), false meaning the X5 core is not in use.
     */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }
}
