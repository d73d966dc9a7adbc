/*
 * Binds WalletActivity's two text fields by id and routes clicks on the recharge and detail views
 * to one shared handler, onViewClicked. unbind nulls only the two fields, because the click-only
 * views are never stored on the activity.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.integral_num, "field 'integral_num'");
    target.integral_num = finder.castView(view, R.id.integral_num, "field 'integral_num'");
    view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain, "field 'explain'");
    // These two views are looked up only to attach listeners. Both share onViewClicked, which
    // tells them apart by view id, and each listener debounces rapid repeat taps.
    view = finder.findRequiredView(source, R.id.wallet_recharge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_detail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.integral_num = null;
    target.explain = null;
  }
}
