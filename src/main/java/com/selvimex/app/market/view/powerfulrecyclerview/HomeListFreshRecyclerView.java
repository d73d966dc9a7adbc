package com.selvimex.app.market.view.powerfulrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView of the home, audit, order and distribution lists and of the style-choice dialogs.
 * Callers give it a layout manager and an adapter and hand it to
 * BGARefreshLayout.shouldHandleRecyclerViewLoadingMore for load-more, so it stays a RecyclerView.
 */
public class HomeListFreshRecyclerView extends RecyclerView {
    public HomeListFreshRecyclerView(Context context) {
        super(context);
    }

    public HomeListFreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeListFreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
