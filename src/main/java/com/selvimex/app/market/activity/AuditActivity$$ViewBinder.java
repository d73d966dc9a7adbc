/*
 * Binds AuditActivity's tab strip and pager from the inflated layout into its fields, and clears
 * them again. bind looks up each id as a required view and casts it to the field's type. unbind
 * nulls both fields so the activity no longer holds the views.
 */
package com.selvimex.app.market.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class AuditActivity$$ViewBinder<T extends AuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ps_tab, "field 'psTab'");
    target.psTab = finder.castView(view, R.id.ps_tab, "field 'psTab'");
    view = finder.findRequiredView(source, R.id.vp_client, "field 'vpClient'");
    target.vpClient = finder.castView(view, R.id.vp_client, "field 'vpClient'");
  }

  @Override public void unbind(T target) {
    target.psTab = null;
    target.vpClient = null;
  }
}
