/*
 * Lists CartGroupBean entries on the payment screen through a multi-item adapter that registers
 * one view type, 0, mapped to payment_section_content. bindItemView dispatches each holder by its
 * view type to bindContent, which fills the same text and image fields as the order detail rows
 * but takes the total from formated_subtotal. The switch has no branch for any other type.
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
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.adapter.YBMBaseMultiItemAdapter;
import com.calvaria.app.common.ImageLoader.ImageHelper;

import java.util.List;

/**
 * 支付FragmentAdapter
 */

public class PaymentAdapter extends  YBMBaseMultiItemAdapter<CartGroupBean> {

    private final boolean isFlag;
    private boolean onclick=true;
    private  boolean choice=false;
    private boolean showTag=true;
    private  boolean   showDetail=false;

    public PaymentAdapter(List<CartGroupBean> ListData,boolean isFlag) {
        super(ListData);
        // Type 0 must be registered here, since it is the only type bindItemView binds.
        addItemType(0, R.layout.payment_section_content);
        this.isFlag=isFlag;
    }

    @Override
    protected void bindItemView(YBMBaseHolder baseViewHolder, CartGroupBean bean) {
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                bindContent(baseViewHolder,bean);
                break;
        }
    }
    /**
     * Accepts the YBMBaseHolder passed from bindItemView, which must therefore be a
     * BaseViewHolder.
     */
    private void bindContent(BaseViewHolder baseViewHolder, CartGroupBean cartGroupBean) {
        baseViewHolder.setText(R.id.shop_name,cartGroupBean.goods_name);
        // The price goes into tv_shop_price as a format string, then through Html.fromHtml, so
        // markup in that resource styles the value.
        baseViewHolder.setText(R.id.shop_price, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_shop_price), String.valueOf(cartGroupBean.goods_price))));
        baseViewHolder.setText(R.id.tv_mode_distribution,"配送模式："+cartGroupBean.moshi);
        // Quantities read qk_zao and qk_wan, e.g. 3 and 0 render as 配送数量：早(3)晚(0).
        baseViewHolder.setText(R.id.description_num,"配送数量："+"早("+cartGroupBean.qk_zao+")"+"晚("+cartGroupBean.qk_wan+")");
        baseViewHolder.setText(R.id.description_time,"配送时间:"+cartGroupBean.shijian+"至"+cartGroupBean.shijian2);
        baseViewHolder.setText(R.id.tv_all_amount, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_all_amount_colors),String.valueOf(cartGroupBean.goods_number))));
        // The total uses formated_subtotal with ¥ prepended, e.g. 20.00 gives ¥20.00 before HTML
        // styling.
        baseViewHolder.setText(R.id.tv_all_price, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_all_price_colors),"¥"+String.valueOf(cartGroupBean.formated_subtotal))));



        // Null or empty thumbs load the transparent drawable so reused rows lose any earlier
        // image.
        if (!TextUtils.isEmpty(cartGroupBean.goods_thumb)) {
            // A thumb starting with http is loaded directly; others are resolved against
            // AppNetConfig.LORD_IMAGE below.
            if (cartGroupBean.goods_thumb.startsWith("http")) {
                // Transparent placeholder and error keep the slot blank during loading or on
                // failure; Glide's SOURCE strategy caches the original data, and no transform or
                // fade is applied.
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
                    // The relative path is appended with no separator added, e.g. goods/1.jpg
                    // becomes LORD_IMAGE followed directly by goods/1.jpg.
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
