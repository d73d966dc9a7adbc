/*
 * Shows HomeListInfo goods in item_home rows with a visible checkbox and a hidden price, and keeps
 * the ticked rows as adapter positions in a static list. convert restores each checkbox from that
 * list, and a per-row click listener updates the list after the tap has already toggled the box.
 * Other code reads the selection through the static getIsSelected.
 */
package com.selvimex.app.market.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.HomeListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeSongAdapter extends BaseQuickAdapter<HomeListBean.HomeListInfo> {
    /**
     * Static, so each constructor call replaces the list that getIsSelected returns for every
     * instance; it stores positions, not goods ids.
     */
    private static List<Integer> isSelected;
    private boolean onBind;
    private CheckBox mCheckBox;
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private int checkedPosition = -1;



    public ChangeSongAdapter(List<HomeListBean.HomeListInfo> data) {
        super(R.layout.item_home, data);
        isSelected = new ArrayList<Integer>();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeListInfo baseBean) {
        helper.getView(R.id.shop_ck).setVisibility(View.VISIBLE);
        helper.setVisible(R.id.item_home_money,false);
        mCheckBox = (CheckBox) helper.getView(R.id.shop_ck);
        // Rows are recycled, so the checked state is reset from isSelected on every bind instead
        // of keeping the previous item's state.
        mCheckBox.setChecked(isSelected.contains(helper.getAdapterPosition()));
        helper.setText(R.id.item_home_text,baseBean.goods_name);
        Picasso.with(mContext)
                .load(baseBean.thumb)
                .placeholder(R.drawable.home_img)
                .into((ImageView) helper.getView(R.id.item_home_img));
        // The position is captured at bind time and is what the listener later records.
        helper.setOnClickListener(R.id.shop_ck, new onCheckClickListener(mCheckBox, helper.getAdapterPosition()));
    }
    public static List<Integer> getIsSelected() {
        return isSelected;
    }
    private class onCheckClickListener implements View.OnClickListener {

        private CheckBox cb;
        private int position;

        private onCheckClickListener(CheckBox cb, int position) {
            this.cb = cb;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shop_ck:
                    // The Integer cast picks remove(Object), deleting the position value rather
                    // than the element at that index; removing before adding keeps each position
                    // at most once, e.g. ticking row 3 twice leaves a single 3.
                    isSelected.remove((Integer) position);
                    if (cb.isChecked()) {
                        isSelected.add(position);
                    }
                    break;
                default:
                    break;
            }

        }

    }

}
