package com.selvimex.app.market.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid counterpart of WrapLinearLayoutManager: survives the IndexOutOfBoundsException RecyclerView
 * throws in onLayoutChildren when the adapter's data changed without a matching notify call
 * ("Inconsistency detected"). The layout pass is skipped and the next one shows the data.
 */
public class WrapGridLayoutManager extends GridLayoutManager {

    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
