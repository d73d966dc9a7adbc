/*
 * Wires the eight view fields of the H5 page activity to their layout views, and clears them
 * again. bind looks up each id in the source with findRequiredView, which throws when the view is
 * absent. castView then converts the view to the field's declared type, and the quoted text names
 * the field in the error message. unbind sets the same eight fields back to null, so the target no
 * longer holds the views.
 */
package com.selvimex.app.market.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;
import com.selvimex.app.market.view.X5WebView;

public class CommonH5Activity$$ViewBinder<T extends CommonH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and its cast use the same id, so a view of the wrong type fails here in castView
    // rather than later, where the field is used.
    view = finder.findRequiredView(source, R.id.wb_h5, "field 'wbH5'");
    target.wbH5 = finder.castView(view, R.id.wb_h5, "field 'wbH5'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'mLlHeader'");
    target.mLlHeader = finder.castView(view, R.id.ll_header, "field 'mLlHeader'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
    target.mTvError = finder.castView(view, R.id.tv_error, "field 'mTvError'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.sel, "field 'sel'");
    target.sel = finder.castView(view, R.id.sel, "field 'sel'");
  }

  @Override
  public void unbind(T target) {
    target.wbH5 = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mLlHeader = null;
    target.mTvError = null;
    target.mLlRoot = null;
    target.sel = null;
  }
}
