/*
 * Binds MyLeaveWordActivity's message input and submit button by id, and routes debounced taps on
 * the button to onViewClicked. unbind nulls both fields but leaves the listener on the view.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class MyLeaveWordActivity$$ViewBinder<T extends com.selvimex.app.market.activity.MyLeaveWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leave_message, "field 'message'");
    target.message = finder.castView(view, R.id.leave_message, "field 'message'");
    // One lookup serves both the comment field and the click handler, so the description names
    // both in the error raised if leave_commit is missing.
    view = finder.findRequiredView(source, R.id.leave_commit, "field 'comment' and method 'onViewClicked'");
    target.comment = finder.castView(view, R.id.leave_commit, "field 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.message = null;
    target.comment = null;
  }
}
