/*
 * Loads images into ImageViews with Glide; each request shows icon_loading while pending and
 * icon_load_failed on error. The bitmap variants center-crop and skip the memory cache, and the
 * Uri overload also lets the caller choose the disk cache strategy.
 */
package com.selvimex.app.market.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.selvimex.app.market.R;

public class ImageHelper {

    public static void displayRoundImage(ImageView imageView, String imageURL) {
        // Transforms run in array order: the image is first center-cropped to the view, then
        // RoundTransform.transform is applied to the cropped bitmap.
        Glide.with(imageView.getContext()).load(imageURL).transform(new BitmapTransformation[]{new CenterCrop(imageView.getContext()), RoundTransform.transform}).placeholder(R.drawable.icon_loading).error(R.drawable.icon_load_failed).into(imageView);
    }



    public static void displayImage(ImageView imageView, String imageURL) {

        Glide.with(imageView.getContext()).load(imageURL).asBitmap().centerCrop().skipMemoryCache(true).placeholder(R.drawable.icon_loading).error(R.drawable.icon_load_failed).into(imageView);

    }



    public static void displayImageWithRoundImageView(ImageView imageView, String imageURL) {
        // Delivers the bitmap through a BitmapImageViewTarget that wraps the view, rather than
        // passing the view directly.
        Glide.with(imageView.getContext()).load(imageURL).asBitmap().centerCrop().skipMemoryCache(true).placeholder(R.drawable.icon_loading).error(R.drawable.icon_load_failed).into(new BitmapImageViewTarget(imageView));
    }

    public static void displayImageWithRoundImageView(ImageView imageView, Uri imageURL, DiskCacheStrategy diskCacheStrategy) {
        Glide.with(imageView.getContext()).load(imageURL).asBitmap().centerCrop().skipMemoryCache(true).placeholder(R.drawable.icon_loading).diskCacheStrategy(diskCacheStrategy).error(R.drawable.icon_load_failed).into(new BitmapImageViewTarget(imageView));
    }
}
