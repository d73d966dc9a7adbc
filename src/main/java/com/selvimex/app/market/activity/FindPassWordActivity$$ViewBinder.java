/*
 * Connects the find-password screen's views to FindPassWordActivity. The two tab labels and the
 * fragment container are cast into fields, and the two tabs plus the back and login views route
 * their clicks to target.onViewClicked. unbind clears only those three fields, since back and
 * login get listeners but no field.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class FindPassWordActivity$$ViewBinder<T extends FindPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_password, "field 'find_password' and method 'onViewClicked'");
    target.find_password = finder.castView(view, R.id.find_password, "field 'find_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_account, "field 'find_account' and method 'onViewClicked'");
    target.find_account = finder.castView(view, R.id.find_account, "field 'find_account'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The FrameLayout container is stored in a field named viewpage; the activity places its
    // fragments under this same id.
    view = finder.findRequiredView(source, R.id.fl_container, "field 'viewpage'");
    target.viewpage = finder.castView(view, R.id.fl_container, "field 'viewpage'");
    // Lookup with no field: the view must exist, but it is kept only through its listener.
    view = finder.findRequiredView(source, R.id.find_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.find_password = null;
    target.find_account = null;
    target.viewpage = null;
  }
}
