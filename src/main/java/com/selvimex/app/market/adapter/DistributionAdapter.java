/*
 * Binds each DistributionList as a collapsible card holding the address, a nested single-column
 * list of its goods through ItemDistributionAdapter, and a header whose tap toggles the change
 * panel and swaps its icon. The stop and resume buttons both open ChangeDistributionActivity,
 * passing extra "type" as 1 or 2. The type given to the constructor is passed to the nested
 * adapter and, when it is 1, also shows the item_distribution_ll row.
 */
package com.selvimex.app.market.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.activity.ChangeDistributionActivity;
import com.selvimex.app.market.bean.DistributionBeanList;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;

import java.util.List;

public class DistributionAdapter extends BaseQuickAdapter<DistributionBeanList.DistributionList> {

    private final int type;

    public DistributionAdapter(List<DistributionBeanList.DistributionList> data,int type) {
        super(R.layout.item_distribution, data);
        this.type = type;

    }

    @Override
    protected void convert(final BaseViewHolder helper, DistributionBeanList.DistributionList info) {
        // The toggle reads the panel's current visibility instead of any stored flag, so no
        // per-item open state is kept.
        helper.setOnClickListener(R.id.item_distribution, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if(helper.getView(R.id.item_distribution_change).getVisibility() == View.VISIBLE){
                        helper.getView(R.id.item_distribution_change).setVisibility(View.GONE);
                        helper.setImageResource(R.id.item_distribution_open,R.drawable.right);
                    }else{
                        helper.getView(R.id.item_distribution_change).setVisibility(View.VISIBLE);
                        helper.setImageResource(R.id.item_distribution_open,R.drawable.bottom);
                    }
            }
        });
        // Each bind resets the panel to open with the bottom icon, so a card collapsed by the user
        // opens again once it is rebound.
        helper.getView(R.id.item_distribution_change).setVisibility(View.VISIBLE);
        helper.setImageResource(R.id.item_distribution_open,R.drawable.bottom);
        helper.setText(R.id.item_distribution_adress,info.BsAddressStr);

        helper.setOnClickListener(R.id.item_stop_distribution, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,ChangeDistributionActivity.class);
                // The two buttons differ only in this extra, 1 here and 2 for the resume button.
                intent.putExtra("type",1);
                mContext.startActivity(intent);
            }
        });

        helper.setOnClickListener(R.id.item_replay_distribution, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,ChangeDistributionActivity.class);
                intent.putExtra("type",2);
                mContext.startActivity(intent);
            }
        });

        // Only the value 1 shows the row; any other type hides it.
        if(type == 1){
            helper.setVisible(R.id.item_distribution_ll,true);
        }else{
            helper.setVisible(R.id.item_distribution_ll,false);
        }
        PowerfulRecyclerView rl = (PowerfulRecyclerView) helper.getView(R.id.item_distribution_rl);
        rl.setLayoutManager(new GridLayoutManager(mContext, 1));
        // A new nested adapter is built on each bind with the same type, which picks the ongoing
        // or completed mode for every goods row.
        ItemDistributionAdapter itemDistributionAdapter = new ItemDistributionAdapter(info.goods,type);
        rl.setAdapter(itemDistributionAdapter);

    }
}
