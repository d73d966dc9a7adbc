/*
 * Looks up the two views a ReportFragment needs by id in the given source, casts them to the field
 * types and stores them on the fragment; unbind sets both fields back to null.
 */
package com.selvimex.app.market.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.selvimex.app.market.R;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;

public class ReportFragment$$ViewBinder<T extends com.selvimex.app.market.fragment.ReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error when the id is absent, so the layout must
    // contain both views.
    view = (View) finder.findRequiredView(source, R.id.report_rl, "field 'report_rl'");
    target.report_rl = (PowerfulRecyclerView) finder.castView(view, R.id.report_rl, "field 'report_rl'");
    view = (View) finder.findRequiredView(source, R.id.report_refresh, "field 'report_refresh'");
    target.report_refresh = (BGARefreshLayout) finder.castView(view, R.id.report_refresh, "field 'report_refresh'");
  }

  @Override
  public void unbind(T target) {
    target.report_rl = null;
    target.report_refresh = null;
  }
}
