/*
 * Binds the PowerfulRecyclerView with id integral_detail_rl to IntegralDetailActivity's detail_rl
 * field, failing at bind time if the layout lacks it, and nulls that field again on unbind.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;

public class IntegralDetailActivity$$ViewBinder<T extends IntegralDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.integral_detail_rl, "field 'detail_rl'");
    target.detail_rl = finder.castView(view, R.id.integral_detail_rl, "field 'detail_rl'");
  }

  @Override public void unbind(T target) {
    target.detail_rl = null;
  }
}
