/*
 * Binds six header and tab views of a NewsActivity from a ButterKnife source into the activity's
 * fields, and unbind nulls the same six fields so the views are no longer held after release.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class NewsActivity$$ViewBinder<T extends com.selvimex.app.market.activity.NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view by id and casts it to the field's declared type; the
    // quoted text names the field in the error ButterKnife raises when the view is missing or of
    // the wrong type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.ps_tab, "field 'psTab'");
    target.psTab = finder.castView(view, R.id.ps_tab, "field 'psTab'");
    view = finder.findRequiredView(source, R.id.vp_client, "field 'vpClient'");
    target.vpClient = finder.castView(view, R.id.vp_client, "field 'vpClient'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.psTab = null;
    target.vpClient = null;
  }
}
