/*
 * Binds the views of the delivery detail layout into the activity's fields, wires two buttons to
 * its click handler, and clears those fields again on unbind. bind looks up each required view by
 * id in the source and casts it into the matching field of the target. It also attaches debounced
 * listeners that forward clicks to onViewClicked, while unbind nulls the same sixteen fields. bind
 * has to run after the layout exists and before any field is read, because each lookup needs the
 * view to be present.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class DistributionDetailActivity$$ViewBinder<T extends DistributionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, since each found view is only needed by the cast
    // or listener call that follows it.
    View view;
    // The quoted text is the description the finder reports when the id cannot be found, naming
    // the field or method that failed to bind.
    view = finder.findRequiredView(source, R.id.distribution_detail_state, "field 'detail_state'");
    // castView turns the found view into the field's declared type, a TextView here and an
    // ImageView for icon.
    target.detail_state = finder.castView(view, R.id.distribution_detail_state, "field 'detail_state'");
    view = finder.findRequiredView(source, R.id.distribution_detail_title, "field 'title'");
    target.title = finder.castView(view, R.id.distribution_detail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.distribution_detail_danjia, "field 'danjia'");
    target.danjia = finder.castView(view, R.id.distribution_detail_danjia, "field 'danjia'");
    view = finder.findRequiredView(source, R.id.distribution_detail_iv, "field 'icon'");
    target.icon = finder.castView(view, R.id.distribution_detail_iv, "field 'icon'");
    view = finder.findRequiredView(source, R.id.distribution_detail_synum, "field 'synum'");
    target.synum = finder.castView(view, R.id.distribution_detail_synum, "field 'synum'");
    view = finder.findRequiredView(source, R.id.distribution_detail_time, "field 'time'");
    target.time = finder.castView(view, R.id.distribution_detail_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.distribution_detail_style, "field 'style'");
    target.style = finder.castView(view, R.id.distribution_detail_style, "field 'style'");
    view = finder.findRequiredView(source, R.id.distribution_detail_num, "field 'numState'");
    target.numState = finder.castView(view, R.id.distribution_detail_num, "field 'numState'");
    view = finder.findRequiredView(source, R.id.distribution_detail_address, "field 'address'");
    target.address = finder.castView(view, R.id.distribution_detail_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.distribution_detail_adperson, "field 'adperson'");
    target.adperson = finder.castView(view, R.id.distribution_detail_adperson, "field 'adperson'");
    view = finder.findRequiredView(source, R.id.distribution_detail_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.distribution_detail_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.distribution_detail_order_num, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.distribution_detail_order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.distribution_detail_order_time, "field 'CreatTime'");
    target.CreatTime = finder.castView(view, R.id.distribution_detail_order_time, "field 'CreatTime'");
    view = finder.findRequiredView(source, R.id.distribution_detail_ftime, "field 'FkTime'");
    target.FkTime = finder.castView(view, R.id.distribution_detail_ftime, "field 'FkTime'");
    view = finder.findRequiredView(source, R.id.distribution_detail_order_state, "field 'OrderState'");
    target.OrderState = finder.castView(view, R.id.distribution_detail_order_state, "field 'OrderState'");
    view = finder.findRequiredView(source, R.id.distribution_detail_order_money, "field 'OrderMoney'");
    target.OrderMoney = finder.castView(view, R.id.distribution_detail_order_money, "field 'OrderMoney'");
    // Button views are not kept in fields; they only receive listeners, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.distribution_stop_continue, "method 'onViewClicked'");
    // The debouncing listener ignores taps that arrive in quick succession, so one double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.distribution_change_dis, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These nulls mirror the fields assigned in bind one for one, so a field added to bind needs a
    // matching line here.
    target.detail_state = null;
    target.title = null;
    target.danjia = null;
    target.icon = null;
    target.synum = null;
    target.time = null;
    target.style = null;
    target.numState = null;
    target.address = null;
    target.adperson = null;
    target.phone = null;
    target.orderNum = null;
    target.CreatTime = null;
    target.FkTime = null;
    target.OrderState = null;
    target.OrderMoney = null;
  }
}
