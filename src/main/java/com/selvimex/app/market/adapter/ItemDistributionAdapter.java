/*
 * Binds the goods of one distribution entry to item_distribution_item rows with name, remaining
 * count, delivery date range and an image loaded through GlideUtils. The type given at
 * construction selects one of two modes: with 1 the change button shows and the second button
 * opens the ReNew route; otherwise the change button is hidden, the second button is restyled and
 * relabeled, and tapping it opens ProductDetailActivity for the goods Id. A tap on the whole row
 * opens DistributionDetailActivity with the business domain id and order number.
 */
package com.selvimex.app.market.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.activity.DistributionDetailActivity;
import com.selvimex.app.market.activity.ProductDetailActivity;
import com.selvimex.app.market.bean.DistributionBeanList;
import com.selvimex.app.market.utils.GlideUtils;
import com.selvimex.app.market.utils.RoutersUtils;

import java.util.List;

public class ItemDistributionAdapter extends BaseQuickAdapter<DistributionBeanList.DistributionList.DistributionGoodBean> {

    private final int type;

    public ItemDistributionAdapter(List<DistributionBeanList.DistributionList.DistributionGoodBean> data,int type) {
        super(R.layout.item_distribution_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DistributionBeanList.DistributionList.DistributionGoodBean info) {
        helper.setText(R.id.item_distribution_title,info.goods_name)
        .setText(R.id.item_distribution_num,"剩余份数："+info.DResultNumber)
        .setText(R.id.item_distribution_time,"配送时间："+info.StartDate+" 至 "+info.EndTime);
        GlideUtils.load(mContext,info.img, (ImageView) helper.getView(R.id.item_distribution_iv));

        // Only the value 1 selects the ongoing mode; any other value, such as 2, takes the
        // completed branch.
        if(type==1){
            helper.setVisible(R.id.item_distribution_change_dis,true);
            helper.setText(R.id.item_distribution_state,"配送中");
        }else{
            helper.setText(R.id.item_distribution_state,"配送完成");
            helper.setVisible(R.id.item_distribution_change_dis,false);
            helper.getView(R.id.item_distribution_change_continue).setBackgroundResource(R.drawable.detail_button_bg2);
            helper.setText(R.id.item_distribution_change_continue,"重新下单");
            TextView textView = helper.getView(R.id.item_distribution_change_continue);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));

        }
        // Always routes to ChangeSong through RoutersUtils; the button is hidden outside type 1,
        // so only that mode can reach it.
        helper.setOnClickListener(R.id.item_distribution_change_dis, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoutersUtils.open("onescenepage://ChangeSong");
            }
        });

        helper.setOnClickListener(R.id.item_distribution_change_continue, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button acts by mode: ReNew route for type 1, otherwise product detail
                // keyed by the "goods_id" extra.
                if(type==1){
                    RoutersUtils.open("onescenepage://ReNew");
                }else{
                    Intent intent  = new Intent(mContext,ProductDetailActivity.class);
                    intent.putExtra("goods_id",info.Id);
                    mContext.startActivity(intent);
                }
            }
        });

        helper.setOnClickListener(R.id.item_distribution_item_ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the extras "domainid" and "id" from DomainIdOfBusiness
                // and OrderNumberOfBusiness; info is final so the listener can read it.
                Intent intent = new Intent(mContext,DistributionDetailActivity.class);
                intent.putExtra("domainid",info.DomainIdOfBusiness);
                intent.putExtra("id",info.OrderNumberOfBusiness);
                mContext.startActivity(intent);
            }
        });

    }
}
