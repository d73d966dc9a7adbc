/*
 * Renders each OrderDetailListBean as a payment_section_content row: plain text fields, three
 * HTML-styled values built from string resources, and a product image whose source depends on the
 * form of goods_thumb.
 */
package com.selvimex.app.market.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.OrderDetailBeans;
import com.selvimex.app.market.constant.AppNetConfig;
import com.calvaria.app.common.ImageLoader.ImageHelper;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailBeans.OrderDetailListBean> {

    public OrderDetailAdapter(List<OrderDetailBeans.OrderDetailListBean> data) {
        super(R.layout.payment_section_content, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderDetailBeans.OrderDetailListBean cartGroupBean) {
        baseViewHolder.setText(R.id.shop_name,cartGroupBean.goods_name);
        // tv_shop_price is a format string; the price is inserted with String.format and the
        // result parsed by Html.fromHtml, so any markup in the resource styles the text.
        baseViewHolder.setText(R.id.shop_price, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_shop_price), String.valueOf(cartGroupBean.goods_price))));
        baseViewHolder.setText(R.id.tv_mode_distribution,"配送模式："+cartGroupBean.moshi);
        // Morning and evening quantities come from qk_zao and qk_wan, e.g. 2 and 1 render as
        // 配送数量：早(2)晚(1).
        baseViewHolder.setText(R.id.description_num,"配送数量："+"早("+cartGroupBean.qk_zao+")"+"晚("+cartGroupBean.qk_wan+")");
        baseViewHolder.setText(R.id.description_time,"配送时间:"+cartGroupBean.shijian+"至"+cartGroupBean.shijian2);
        baseViewHolder.setText(R.id.tv_all_amount, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_all_amount_colors),String.valueOf(cartGroupBean.goods_number))));
        // ¥ is prepended before formatting, so a subtotal of 12.5 appears as ¥12.5 inside the
        // styled tv_all_price_colors text.
        baseViewHolder.setText(R.id.tv_all_price, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_all_price_colors),"¥"+String.valueOf(cartGroupBean.subtotal))));



        // A null or empty goods_thumb loads the transparent drawable, so a reused row does not
        // keep an earlier product's picture.
        if (!TextUtils.isEmpty(cartGroupBean.goods_thumb)) {
            // Values starting with http are loaded as full URLs; any other value is treated as a
            // path relative to LORD_IMAGE.
            if (cartGroupBean.goods_thumb.startsWith("http")) {
                // Transparent placeholder and error images keep the slot blank while loading or on
                // failure; Glide's SOURCE disk strategy caches the original download.
                ImageHelper.with(mContext)
                        .load(cartGroupBean.goods_thumb)
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
            } else {
                if (TextUtils.isEmpty(cartGroupBean.goods_thumb)) {
                    ImageHelper.with(mContext)
                            .load(R.drawable.transparent)
                            .into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
                } else {
                    // The path is appended with no separator added, e.g. img/a.jpg becomes
                    // LORD_IMAGE followed directly by img/a.jpg.
                    ImageHelper.with(mContext)
                            .load(AppNetConfig.LORD_IMAGE + cartGroupBean.goods_thumb)
                            .placeholder(R.drawable.transparent)
                            .error(R.drawable.transparent)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .dontTransform()
                            .into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
                }
            }
        } else {
            ImageHelper.with(mContext)
                    .load(R.drawable.transparent)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
        }




    }
}
