/*
 * Binds point-history entries to item_integral rows, showing description, time and a points amount
 * whose sign and color depend on pay_style.
 */
package com.selvimex.app.market.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.IntegralListBean;

import java.util.List;

public class IntegralDetailAdapter  extends BaseQuickAdapter<IntegralListBean.IntegralInfo> {



    public IntegralDetailAdapter(List<IntegralListBean.IntegralInfo> data) {
        super(R.layout.item_integral, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralListBean.IntegralInfo info) {
        helper.setText(R.id.item_integral_name,info.change_desc)
                .setText(R.id.item_integral_time,info.change_time_str);
        TextView view = helper.getView(R.id.item_integral_money);

        // One literal gives a minus sign in base_color, the other a plus sign in record_red; e.g.
        // 20 points shows as -20 or +20. Any other pay_style leaves the view's previous text and
        // color, and a null pay_style throws.
        if(info.pay_style.equals("减少")){
            view.setTextColor(mContext.getResources().getColor(R.color.base_color));
            view.setText("-"+info.pay_points);
        }else if(info.pay_style.equals("增加")){
            view.setTextColor(mContext.getResources().getColor(R.color.record_red));
            view.setText("+"+info.pay_points);
        }

    }
}
