/*
 * Wires AddressListActivity's annotated views: it looks up seven fields in the layout, casts them
 * to their declared types, and attaches debounced click listeners that forward to clickTab. Three
 * views send their clicks there: the explain text, the select row and the confirm button, so
 * clickTab tells them apart by view id. unbind nulls the seven fields but leaves the listeners on
 * the views.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;
import com.calvaria.app.view.CommonRecyclerView;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    // This view is needed both as a field and as a click source, so one lookup serves both and its
    // description names both.
    view = finder.findRequiredView(source, R.id.explain, "field 'explain' and method 'clickTab'");
    target.explain = finder.castView(view, R.id.explain, "field 'explain'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a rapid double tap
    // reaches clickTab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'clickTab'");
    target.rlSelect = finder.castView(view, R.id.rl_select, "field 'rlSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // The confirm button has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.rcvList = null;
    target.explain = null;
    target.rlSelect = null;
  }
}
