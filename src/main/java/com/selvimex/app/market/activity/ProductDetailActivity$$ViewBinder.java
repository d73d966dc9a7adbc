/*
 * Wires the product detail screen's eight views into the activity's fields and gives the favourite
 * icon a click handler. bind finds each required view by id in the source and casts it into the
 * matching target field; the favourite view also gets a debouncing listener that calls
 * onViewClicked. unbind sets all eight fields back to null, so the target no longer holds the
 * views.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class ProductDetailActivity$$ViewBinder<T extends com.selvimex.app.market.activity.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_detail_al, "field 'detail_al'");
    target.detail_al = finder.castView(view, R.id.product_detail_al, "field 'detail_al'");
    view = finder.findRequiredView(source, R.id.product_detail_name, "field 'detail_name'");
    target.detail_name = finder.castView(view, R.id.product_detail_name, "field 'detail_name'");
    view = finder.findRequiredView(source, R.id.product_detail_money, "field 'detail_money'");
    target.detail_money = finder.castView(view, R.id.product_detail_money, "field 'detail_money'");
    view = finder.findRequiredView(source, R.id.product_detail_shopcar, "field 'shopcar'");
    target.shopcar = finder.castView(view, R.id.product_detail_shopcar, "field 'shopcar'");
    view = finder.findRequiredView(source, R.id.product_detail_buy, "field 'buy'");
    target.buy = finder.castView(view, R.id.product_detail_buy, "field 'buy'");
    // Only the favourite view gets a listener here; the cart and buy buttons get theirs in the
    // activity's setDetail through TextClick.
    view = finder.findRequiredView(source, R.id.detail_collection, "field 'collection' and method 'onViewClicked'");
    target.collection = finder.castView(view, R.id.detail_collection, "field 'collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view is cast to the field's WebView type; a layout view of another type would fail at
    // this cast.
    view = finder.findRequiredView(source, R.id.product_detail_webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.product_detail_webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.product_detail_gg, "field 'detail_gg'");
    target.detail_gg = finder.castView(view, R.id.product_detail_gg, "field 'detail_gg'");
  }

  @Override
  public void unbind(T target) {
    target.detail_al = null;
    target.detail_name = null;
    target.detail_money = null;
    target.shopcar = null;
    target.buy = null;
    target.collection = null;
    target.webview = null;
    target.detail_gg = null;
  }
}
