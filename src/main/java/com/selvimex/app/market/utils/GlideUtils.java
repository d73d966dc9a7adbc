package com.selvimex.app.market.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片的简单入口
 */
public class GlideUtils {

    /**
     * Loads url into imageView. Nothing is started for a missing context or view, or for an
     * activity that is already finishing (Glide refuses those).
     */
    public static void load(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
