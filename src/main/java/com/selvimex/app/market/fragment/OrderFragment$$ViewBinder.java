/*
 * ButterKnife view binder for OrderFragment: bind finds the recycler and refresh layout by id in
 * source, failing if either is absent, and casts them into the fragment's fields.
 */
package com.selvimex.app.market.fragment;

import android.view.View;

import com.selvimex.app.market.R;

public class OrderFragment$$ViewBinder<T extends com.selvimex.app.market.fragment.OrderFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_rl, "field 'order_rl'");
    target.order_rl = finder.castView(view, R.id.order_rl, "field 'order_rl'");
    view = finder.findRequiredView(source, R.id.order_refresh, "field 'order_refresh'");
    target.order_refresh = finder.castView(view, R.id.order_refresh, "field 'order_refresh'");
  }

  /**
   * Nulls both fields; OrderFragment's order reply checks order_refresh for null before touching
   * views.
   */
  @Override public void unbind(T target) {
    target.order_rl = null;
    target.order_refresh = null;
  }
}
