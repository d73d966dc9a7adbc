/*
 * Connects CollectionActivity's annotated view fields to the views in its layout, and its clickTab
 * method to the delete button. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. unbind nulls the same fields, so the activity keeps no
 * view references after teardown.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class CollectionActivity$$ViewBinder<T extends com.selvimex.app.market.activity.CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so every
    // binding here is mandatory.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    // The layout id list is bound to the field crvList; the quoted text only appears in error
    // messages.
    view = finder.findRequiredView(source, R.id.list, "field 'crvList'");
    target.crvList = finder.castView(view, R.id.list, "field 'crvList'");
    view = finder.findRequiredView(source, R.id.shop_check, "field 'shopCheck'");
    target.shopCheck = finder.castView(view, R.id.shop_check, "field 'shopCheck'");
    view = finder.findRequiredView(source, R.id.collect_ll_01, "field 'collectLl01'");
    target.collectLl01 = finder.castView(view, R.id.collect_ll_01, "field 'collectLl01'");
    view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
    target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
    // The delete button is looked up once and serves both the field and the click handler, which
    // is why its description names the method too.
    view = finder.findRequiredView(source, R.id.collect_btn, "field 'collectBtn' and method 'clickTab'");
    target.collectBtn = finder.castView(view, R.id.collect_btn, "field 'collectBtn'");
    // DebouncingOnClickListener ignores further clicks until the main thread's next post, so a
    // quick double tap calls clickTab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_rl, "field 'collectRl'");
    target.collectRl = finder.castView(view, R.id.collect_rl, "field 'collectRl'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.crvList = null;
    target.shopCheck = null;
    target.collectLl01 = null;
    target.collectTv = null;
    target.collectBtn = null;
    target.collectRl = null;
  }
}
