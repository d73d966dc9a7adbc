// Stand-in for com.blankj.utilcode.util.ToastUtils: utilcode is served only at 1.30.7, which needs
// androidx at run time (see README). Only the members this app calls; it shows
// a real android.widget.Toast on the main thread.
package com.blankj.utilcode.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showLong(final CharSequence text) {
        final Application app = currentApplication();
        if (app == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text == null ? "null" : text, Toast.LENGTH_LONG).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    /**
     * The library is called without a Context, so the running Application is asked of the
     * framework's ActivityThread.
     */
    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}
