/*
 * Fills back_order_section_content rows from CartGroupBean items: bindItemView hands off to
 * bindContent, which writes name, price, delivery mode, morning and evening quantities, date
 * range, total count and subtotal, then loads the thumbnail. Price, count and subtotal are
 * substituted into string resources with String.format and parsed with Html.fromHtml, so those
 * resources can carry markup. The thumbnail goes through ImageHelper: http URLs load as given,
 * other non-empty paths get AppNetConfig.LORD_IMAGE in front, and an empty or null path loads the
 * transparent drawable.
 */
package com.selvimex.app.market.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.CartGroupBean;
import com.selvimex.app.market.constant.AppNetConfig;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.common.ImageLoader.ImageHelper;

import java.util.List;

public class BackOrderAdapter extends YBMBaseAdapter<CartGroupBean> {


    public BackOrderAdapter(List<CartGroupBean> data) {
        super(R.layout.back_order_section_content, data);
    }

    @Override
    protected void bindItemView(YBMBaseHolder baseViewHolder, CartGroupBean bean) {

        // bindContent takes the library's BaseViewHolder type, so it only uses members of that
        // base type on the YBMBaseHolder it is given.
        bindContent(baseViewHolder, bean);

    }

    private void bindContent(BaseViewHolder baseViewHolder, CartGroupBean cartGroupBean) {
        baseViewHolder.setText(R.id.shop_name, cartGroupBean.goods_name);
        // goods_price becomes text with String.valueOf before substitution into the tv_shop_price
        // format; Html.fromHtml then turns the formatted markup into styled text.
        baseViewHolder.setText(R.id.shop_price, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_shop_price), String.valueOf(cartGroupBean.goods_price))));
        baseViewHolder.setText(R.id.tv_mode_distribution, "配送模式：" + cartGroupBean.moshi);
        // Two quantities, qk_zao and qk_wan, are shown in one line, each wrapped in brackets after
        // its own label.
        baseViewHolder.setText(R.id.description_num, "配送数量：早(" + cartGroupBean.qk_zao + ")" + "晚(" + cartGroupBean.qk_wan+")");
        baseViewHolder.setText(R.id.description_time, "配送时间:" + cartGroupBean.shijian + "至" + cartGroupBean.shijian2);
        baseViewHolder.setText(R.id.tv_all_amount, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_all_amount_colors), String.valueOf(cartGroupBean.goods_number))));
        // The currency sign is prepended in code, outside the resource, before formatted_subtotal
        // is substituted.
        baseViewHolder.setText(R.id.tv_all_price, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_all_price_colors),"¥"+ cartGroupBean.formated_subtotal)));

        if (!TextUtils.isEmpty(cartGroupBean.goods_thumb)) {
            // Any thumb starting with http, https included, is treated as a complete URL.
            if (cartGroupBean.goods_thumb.startsWith("http")) {
                ImageHelper.with(mContext)
                        .load(cartGroupBean.goods_thumb)
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate().dontTransform()
                        .into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
            } else if (TextUtils.isEmpty(cartGroupBean.goods_thumb)) {
                ImageHelper.with(mContext)
                        .load(R.drawable.transparent)
                        .into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
            } else {
                // A relative thumb such as images/a.jpg becomes LORD_IMAGE + images/a.jpg; Glide's
                // DiskCacheStrategy.SOURCE caches the downloaded source, and dontAnimate with
                // dontTransform show it as fetched.
                ImageHelper.with(mContext)
                        .load(AppNetConfig.LORD_IMAGE + cartGroupBean.goods_thumb)
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate().dontTransform()
                        .into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
            }
        } else {
            // Binding the transparent drawable for an empty thumb replaces whatever image a
            // recycled row still held.
            ImageHelper.with(mContext)
                    .load(R.drawable.transparent)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
        }
    }
}
