/*
 * Looks up the required recycler view distribution_rl in a DistributionFragment's source and casts
 * it into the fragment's rl field. unbind clears that field back to null.
 */
package com.selvimex.app.market.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;
import com.selvimex.app.market.view.powerfulrecyclerview.HomeListFreshRecyclerView;

public class DistributionFragment$$ViewBinder<T extends DistributionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.distribution_rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.distribution_rl, "field 'rl'");
  }

  @Override
  public void unbind(T target) {
    target.rl = null;
  }
}
