/*
 * Connects a CartFragment's view fields to the views of its inflated layout. bind looks up each id
 * in the source, casts the view to the field's type and stores it, and routes clicks on the two
 * clickable views to the fragment's clickTab. unbind clears the same thirteen fields, which
 * CartFragment triggers from onDestroyView through ButterKnife.unbind.
 */
package com.selvimex.app.market.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;
import com.calvaria.app.view.CommonRecyclerView;

/**
 * The type bound lets any CartFragment subclass reuse this binder, since only the fields it
 * inherits are written.
 */
public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the source
        // layout, so every id here must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
        target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // One lookup serves both the field and the click handler, which is why its description
        // names both.
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'clickTab'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        // The debouncing listener drops a rapid repeat click, so one tap cannot run clickTab
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
        view = finder.findRequiredView(source, R.id.cart_list_lv, "field 'cartListLv'");
        target.cartListLv = finder.castView(view, R.id.cart_list_lv, "field 'cartListLv'");
        view = finder.findRequiredView(source, R.id.shop_check, "field 'shopCheck'");
        target.shopCheck = finder.castView(view, R.id.shop_check, "field 'shopCheck'");
        view = finder.findRequiredView(source, R.id.cart_ll1, "field 'cartLl1'");
        target.cartLl1 = finder.castView(view, R.id.cart_ll1, "field 'cartLl1'");
        view = finder.findRequiredView(source, R.id.cart_tv_edit, "field 'cartTvEdit'");
        target.cartTvEdit = finder.castView(view, R.id.cart_tv_edit, "field 'cartTvEdit'");
        view = finder.findRequiredView(source, R.id.cart_tv_select, "field 'cartTvSelect'");
        target.cartTvSelect = finder.castView(view, R.id.cart_tv_select, "field 'cartTvSelect'");
        view = finder.findRequiredView(source, R.id.cart_ll2_tv2, "field 'cartLl2Tv2'");
        target.cartLl2Tv2 = finder.castView(view, R.id.cart_ll2_tv2, "field 'cartLl2Tv2'");
        view = finder.findRequiredView(source, R.id.cart_rl2, "field 'cartRl2'");
        target.cartRl2 = finder.castView(view, R.id.cart_rl2, "field 'cartRl2'");
        view = finder.findRequiredView(source, R.id.cart_bt, "field 'cartBt' and method 'clickTab'");
        target.cartBt = finder.castView(view, R.id.cart_bt, "field 'cartBt'");
        // Shares clickTab with title_right; clickTab tells the two apart by the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay set on the views themselves.
        target.tvLeft = null;
        target.titleLeft = null;
        target.tvTitle = null;
        target.titleRight = null;
        target.llTitle = null;
        target.cartListLv = null;
        target.shopCheck = null;
        target.cartLl1 = null;
        target.cartTvEdit = null;
        target.cartTvSelect = null;
        target.cartLl2Tv2 = null;
        target.cartRl2 = null;
        target.cartBt = null;
    }
}
