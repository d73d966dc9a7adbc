/*
 * Binds each audit entry to an item_audit row: a nested list shows the entry's goods_list through
 * ItemOrderAdapter, and three text views show the labelled order_sn, the change value and the
 * sell_hand status. The money line is shown only while sell_hand equals the in-review literal,
 * carrying order_time plus a suffix label; otherwise it is hidden.
 */
package com.selvimex.app.market.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.auditListBean;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;

import java.util.List;

public class AuditAdapter extends BaseQuickAdapter<auditListBean.AuditBean> {
    public AuditAdapter(List<auditListBean.AuditBean> data) {
        super(R.layout.item_audit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, auditListBean.AuditBean info) {
        PowerfulRecyclerView rl = (PowerfulRecyclerView) helper.getView(R.id.item_order_pr);
        // A one-span GridLayoutManager stacks the nested goods in a single column; a new manager
        // and adapter are built on every bind.
        rl.setLayoutManager(new GridLayoutManager(mContext, 1));
        ItemOrderAdapter itemOrderAdapter = new ItemOrderAdapter(info.goods_list,"");
        rl.setAdapter(itemOrderAdapter);
        helper.setText(R.id.item_audit_order,"订单号："+info.order_sn)
                .setText(R.id.item_audit_type,info.change)
                .setText(R.id.item_audit_state,info.sell_hand);
        // equals is called on sell_hand itself, so a null status throws here.
        if(info.sell_hand.equals("审核中")){
            helper.setVisible(R.id.item_audit_money,true);
            helper.setText(R.id.item_audit_money,info.order_time+"完成审核");
        }else{
            helper.setVisible(R.id.item_audit_money,false);
        }

    }
}
