package com.selvimex.app.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of header and footer views: a LinearLayout that inflates the subclass's layout into itself
 * and then calls init(). Both hooks run from this constructor, before the subclass's own field
 * initializers.
 */
public abstract class BaseHeaderView extends LinearLayout {
    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        init();
    }

    protected abstract void init();

    protected abstract int getLayoutId();

    /**
     * A view of the inflated layout by id, or null when the layout has none.
     */
    public View getView(int id) {
        return findViewById(id);
    }
}
