/*
 * Binds each goodsBean of one order to an item_order_item row showing name, total count, unit
 * price, delivery range and thumbnail, and can make rows open that order's detail screen.
 */
package com.selvimex.app.market.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.activity.OrderDetailActivity;
import com.selvimex.app.market.bean.goodsBean;
import com.selvimex.app.market.utils.GlideUtils;

import java.util.List;

public class ItemOrderAdapter extends BaseQuickAdapter<goodsBean> {
    /**
     * Shared by every row; when null or empty, no row gets a click listener.
     */
    private final String orderId;

    public ItemOrderAdapter(List<goodsBean> data, String orderId) {
        super(R.layout.item_order_item, data);
        this.orderId = orderId;
    }

    @Override
    protected void convert(BaseViewHolder helper, goodsBean info) {

        helper.setText(R.id.item_order_name, info.goods_name);
        helper.setText(R.id.item_order_num1, "总份数：" + info.niunai_number);
        helper.setText(R.id.item_order_dj, info.goods_price);
        // The range is shijian and shijian2 joined by 至; a null field is concatenated as the text
        // null.
        helper.setText(R.id.item_order_time,  "配送时间：" +info.shijian+"至"+info.shijian2);
        if (!TextUtils.isEmpty(orderId)){
            helper.setOnClickListener(R.id.item_order_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row sends the same orderId extra, not an id of its own goods.
                    Intent intent= new Intent(mContext,OrderDetailActivity.class);
                    intent.putExtra("orderId",orderId);
                    mContext.startActivity(intent);
                }
            });
        }


        GlideUtils.load(mContext,info.goods_thumb,(ImageView) helper.getView(R.id.order_icon));

    }
}
