/*
 * Spaces RecyclerView items: when row is 1, each item gets space on its left, right and bottom and
 * none on top, and when row is zero or less, all offsets are cleared.
 */
package com.selvimex.app.market.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvimex.app.market.utils.UiUtils;

public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int row;

    public MyItemDecoration() {
        this.space = UiUtils.px2dp(1);
        this.row = 1;
    }

    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
            .State
            state) {
        // For row above 1 no branch matches, so outRect keeps the values it came in with.
        if (row <= 0) {
            outRect.bottom = 0;
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
        } else if (row == 1) {
            outRect.top = 0;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}
