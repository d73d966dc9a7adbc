/*
 * Binds the two views of an AutoFragment from its layout. bind looks up the recycler view and the
 * refresh layout by id, requiring each to be present, and casts them into the target's fields.
 * unbind sets both fields back to null.
 */
package com.selvimex.app.market.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.selvimex.app.market.R;
import com.selvimex.app.market.view.powerfulrecyclerview.HomeListFreshRecyclerView;

public class AutoFragment$$ViewBinder<T extends AutoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auto_rl, "field 'auto_rl'");
    target.auto_rl = finder.castView(view, R.id.auto_rl, "field 'auto_rl'");
    view = finder.findRequiredView(source, R.id.auto_refresh, "field 'auto_refresh'");
    target.auto_refresh = finder.castView(view, R.id.auto_refresh, "field 'auto_refresh'");
  }

  @Override
  public void unbind(T target) {
    target.auto_rl = null;
    target.auto_refresh = null;
  }
}
