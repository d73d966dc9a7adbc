/*
 * Binds HomeListInfo goods to item_home rows with the name and a Picasso-loaded thumbnail, which
 * shows home_img until it arrives. The type fixed at construction controls the price view: 1 hides
 * it, 2 shows shop_price, and any other value leaves it as the layout or a recycled row last had
 * it.
 */
package com.selvimex.app.market.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.HomeListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeApater extends BaseQuickAdapter<HomeListBean.HomeListInfo> {

    private final int type;

    public HomeApater(List<HomeListBean.HomeListInfo> data,int type) {
        super(R.layout.item_home, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder help, HomeListBean.HomeListInfo baseBean) {
        help.setText(R.id.item_home_text,baseBean.goods_name);
        Picasso.with(mContext)
                .load(baseBean.thumb)
                .placeholder(R.drawable.home_img)
                .into((ImageView) help.getView(R.id.item_home_img));
        if(type == 1){
            help.setVisible(R.id.item_home_money,false);
        }else if(type == 2){
            help.setVisible(R.id.item_home_money,true);
            help.setText(R.id.item_home_money,baseBean.shop_price);
        }
    }
}
