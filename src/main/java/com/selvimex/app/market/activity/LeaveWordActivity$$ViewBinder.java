/*
 * Connects LeaveWordActivity's views to its field and click handler through ButterKnife's Finder.
 * bind looks up the hotline number TextView and stores it in target.hotline_num, then gives four
 * views debouncing click listeners that all forward to target.onViewClicked, which tells them
 * apart by view id. unbind clears the stored field.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class LeaveWordActivity$$ViewBinder<T extends LeaveWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // member in that error, so a layout change that drops a view fails here at bind time.
    view = finder.findRequiredView(source, R.id.leave_hotline_num, "field 'hotline_num'");
    target.hotline_num = finder.castView(view, R.id.leave_hotline_num, "field 'hotline_num'");
    view = finder.findRequiredView(source, R.id.leave_hotline, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leave_mine, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leave_suggest, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.online_customer_service, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only hotline_num is cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.hotline_num = null;
  }
}
