/*
 * Connects the payment-voucher screen's header views and recycler list to GatheringActivity's
 * fields; no click handlers are bound here. bind must run before initData uses rcvList, and unbind
 * sets all five fields back to null.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class GatheringActivity$$ViewBinder<T extends GatheringActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    // rcv_list is cast to the field's type, CommonRecyclerView, so the view in the layout must be
    // one.
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.rcvList = null;
  }
}
