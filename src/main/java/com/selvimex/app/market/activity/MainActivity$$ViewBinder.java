/*
 * Looks up the bottom navigation bar by its id in the given source and stores it in MainActivity's
 * bottomNavView field.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class MainActivity$$ViewBinder<T extends com.selvimex.app.market.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_nav_view, "field 'bottomNavView'");
    target.bottomNavView = finder.castView(view, R.id.bottom_nav_view, "field 'bottomNavView'");
  }

  /**
   * Clearing the field drops the activity's reference to the view after unbinding.
   */
  @Override public void unbind(T target) {
    target.bottomNavView = null;
  }
}
