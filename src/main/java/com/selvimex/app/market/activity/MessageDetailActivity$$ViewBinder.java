/*
 * Wires seven views of MessageDetailActivity, from the back icon and header to the detail title,
 * time and content texts, by looking each one up by id in the source and storing it in the
 * matching field; unbind sets the same fields back to null.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class MessageDetailActivity$$ViewBinder<T extends com.selvimex.app.market.activity.MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, and the quoted field name passed with it labels the view in any error
   * raised for that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * After this runs, activity code that touches these fields sees null, which the activity's
   * setData checks before writing text.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.tvDetailTitle = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
