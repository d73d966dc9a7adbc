/*
 * Cart footer row: a BaseHeaderView that supplies the cart_footer_layout resource and sets
 * vertical orientation through the parent's init() and getLayoutId() hooks.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvimex.app.market.R;

public class CartFooterView extends BaseHeaderView {
    public CartFooterView(Context context) {
        super(context);
    }

    public CartFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only sets orientation; anything else from the parent's init() is replaced by this override.
     */
    @Override
    protected void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_footer_layout;
    }
}
