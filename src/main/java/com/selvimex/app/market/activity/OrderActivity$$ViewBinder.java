/*
 * Binds the TabLayout psTab and the ViewPager vpClient of an OrderActivity to their required views
 * by id, casting each to its field type, and unbind sets both fields back to null.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class OrderActivity$$ViewBinder<T extends com.selvimex.app.market.activity.OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ps_tab, "field 'psTab'");
    target.psTab = finder.castView(view, R.id.ps_tab, "field 'psTab'");
    view = finder.findRequiredView(source, R.id.vp_client, "field 'vpClient'");
    target.vpClient = finder.castView(view, R.id.vp_client, "field 'vpClient'");
  }

  @Override
  public void unbind(T target) {
    target.psTab = null;
    target.vpClient = null;
  }
}
