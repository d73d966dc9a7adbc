/*
 * Makes sure Glide's shared instance is built once from the application context, using
 * double-checked locking on Glide.class, then returns a Glide request manager bound to the
 * caller's context.
 */
package com.calvaria.app.common.ImageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageHelper {

    private static Glide glide;

    private ImageHelper() {

    }

    public static RequestManager with(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    glide = Glide.get(context.getApplicationContext());
                }
            }
        }
        return Glide.with(context);
    }
}
