/*
 * Connects the phone screen's views to the activity's fields and routes clicks on the code button
 * and the commit button to one shared handler. bind looks up each required view by id, casts it
 * into the target's field and wraps the handler in a debouncing listener; unbind clears the fields
 * afterwards.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class PhoneActivity$$ViewBinder<T extends com.selvimex.app.market.activity.PhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_yzm, "field 'phone_yzm' and method 'onViewClicked'");
    target.phone_yzm = finder.castView(view, R.id.phone_yzm, "field 'phone_yzm'");
    // Clicks are passed on through DebouncingOnClickListener, so a rapid second tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.phone_password, "field 'password'");
    target.password = finder.castView(view, R.id.phone_password, "field 'password'");
    // The commit button gets only a click listener and no field on the target, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.phone_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.phone_yzm = null;
    target.phoneNum = null;
    target.password = null;
  }
}
