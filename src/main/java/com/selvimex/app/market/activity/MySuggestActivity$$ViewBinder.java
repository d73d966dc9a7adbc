/*
 * Connects a MySuggestActivity to its layout: it looks up the required leave_rl view, casts it
 * into the target's leave_rl field, and clears that field again on unbind.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class MySuggestActivity$$ViewBinder<T extends com.selvimex.app.market.activity.MySuggestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leave_rl, "field 'leave_rl'");
    target.leave_rl = finder.castView(view, R.id.leave_rl, "field 'leave_rl'");
  }

  @Override
  public void unbind(T target) {
    target.leave_rl = null;
  }
}
