/*
 * Fills HelpDetailActivity's header views, the detail title and time TextViews and the
 * help_content WebView by looking each id up in the source and casting it to the field's type,
 * then clears all seven fields on unbind. findRequiredView makes every id mandatory, so a layout
 * lacking one of them fails at bind time. The string passed with each lookup names the field in
 * that failure.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class HelpDetailActivity$$ViewBinder<T extends HelpDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.tv_detail_title, "field 'tvDetailTitle'");
    target.tvDetailTitle = finder.castView(view, R.id.tv_detail_title, "field 'tvDetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.help_content, "field 'help_content'");
    target.help_content = finder.castView(view, R.id.help_content, "field 'help_content'");
  }

  /**
   * Resets each field that bind assigned, so no view reference outlives the unbind call. This list
   * must stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.tvDetailTitle = null;
    target.tvTime = null;
    target.help_content = null;
  }
}
