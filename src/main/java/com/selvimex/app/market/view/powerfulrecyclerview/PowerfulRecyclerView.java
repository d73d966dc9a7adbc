package com.selvimex.app.market.view.powerfulrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView used by the report, detail and phone lists and by the lists nested in order,
 * audit and distribution items. Callers give it a layout manager and an adapter and hand it to
 * BGARefreshLayout.shouldHandleRecyclerViewLoadingMore for load-more, so it stays a RecyclerView.
 */
public class PowerfulRecyclerView extends RecyclerView {
    public PowerfulRecyclerView(Context context) {
        super(context);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
