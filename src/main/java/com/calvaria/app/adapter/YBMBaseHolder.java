/*
 * Adds chained image loading to BaseViewHolder: each setImageUrl overload looks up the widget as
 * an ImageView and loads the URL into it through ImageHelper with the holder view's context. The
 * overloads differ only in adding a placeholder, then also an error image. All keep the SOURCE
 * cache strategy, skip transforms and animation, and return this so calls can chain.
 */
package com.calvaria.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvaria.app.common.ImageLoader.ImageHelper;

/**
 * 基本的baseHolder类，该类主要功能是加载图片
 */
public class YBMBaseHolder extends BaseViewHolder {

    protected YBMBaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * 根据widgetID设置imageUrl
     */
    public YBMBaseHolder setImageUrl(int widgetId, String imageUrl) {
        // The widget must be an ImageView, or this cast throws ClassCastException.
        ImageView view = (ImageView) getView(widgetId);
        // SOURCE keeps the downloaded data on disk rather than resized results, and dontTransform
        // plus dontAnimate show the image as loaded, without changes or a fade.
        ImageHelper.with(convertView.getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontTransform()
                .dontAnimate()
                .into(view);
        return this;
    }

    /**
     * 设置图片的URL
     *
     * @param widgetId   widgetID
     * @param imageUrl   图片地址
     * @param defaultRes 默认的图片ID
     */
    public YBMBaseHolder setImageUrl(int widgetId, String imageUrl, int defaultRes) {
        ImageView view = (ImageView) getView(widgetId);
        ImageHelper.with(convertView.getContext())
                .load(imageUrl)
                .placeholder(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontTransform()
                .dontAnimate()
                .into(view);
        return this;
    }

    /**
     * 设置图片信息
     *
     * @param widgetId   组件ID
     * @param imageUrl   图片的地址
     * @param defaultRes 默认的图片ID
     * @param errorRes   错误的图片ID
     */
    public YBMBaseHolder setImageUrl(int widgetId, String imageUrl, int defaultRes, int errorRes) {
        ImageView view = (ImageView) getView(widgetId);
        ImageHelper.with(convertView.getContext())
                .load(imageUrl)
                .placeholder(defaultRes)
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontTransform()
                .dontAnimate()
                .into(view);
        return this;
    }
}
