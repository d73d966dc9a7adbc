package com.calvaria.app.common.ImageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageHelper {

    private static Glide picasso;

    private ImageHelper() {

    }

    /**
     * Builds the Glide singleton once from the application context, then returns a request manager
     * tied to the given context.
     */
    public static RequestManager with(Context context) {
        if (picasso == null) {
            synchronized (Glide.class) {
                if (picasso == null) {
                    picasso = Glide.get(context.getApplicationContext());
                }
            }
        }
        return Glide.with(context);
    }
}
