/*
 * Binds WallteDetailActivity's single PowerfulRecyclerView from wallet_detail_rl and clears it on
 * unbind; a missing id makes binding fail with the 'detail_rl' description.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;

public class WallteDetailActivity$$ViewBinder<T extends WallteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_detail_rl, "field 'detail_rl'");
    target.detail_rl = finder.castView(view, R.id.wallet_detail_rl, "field 'detail_rl'");
  }

  @Override
  public void unbind(T target) {
    target.detail_rl = null;
  }
}
