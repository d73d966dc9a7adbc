/*
 * Turns each entry of the list passed in into a row that shows its region name. A null list gives
 * zero rows, and recycled rows are reused, with only their text reset.
 */
package com.selvimex.app.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.RegionsListBean;

import java.util.List;

/**
 * Rows of SuggestPopWindow: one region name per row. It reads the caller's list directly, so the
 * caller changes that list and calls notifyDataSetChanged.
 */
public class SuggestAdapter extends BaseAdapter {
    private List<RegionsListBean> list;
    private LayoutInflater inflater;

    public SuggestAdapter(List<RegionsListBean> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup can be built before any data has arrived.
        return list == null ? 0 : list.size();
    }

    @Override
    public RegionsListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against the parent for its layout params, but without attaching
            // it, since the list view adds it itself.
            convertView = inflater.inflate(R.layout.item_suggest, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.suggest_name);
        name.setText(getItem(position).region_name);
        return convertView;
    }
}
