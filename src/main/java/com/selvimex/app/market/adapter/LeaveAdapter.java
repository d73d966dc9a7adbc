/*
 * Supplies one item_leave row for each string in the list handed to the constructor.
 */
package com.selvimex.app.market.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;

import java.util.List;

public class LeaveAdapter extends BaseQuickAdapter<String > {
    public LeaveAdapter( List<String> listString) {
        super(R.layout.item_leave, listString);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
