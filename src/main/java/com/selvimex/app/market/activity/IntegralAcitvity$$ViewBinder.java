/*
 * Looks up IntegralAcitvity's points count, explanation and right-header TextViews by id in the
 * source, requires each to exist, and assigns them to the target's fields. unbind sets the same
 * three fields to null so the activity no longer references those views.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class IntegralAcitvity$$ViewBinder<T extends IntegralAcitvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.integral_num, "field 'integral_num'");
    target.integral_num = finder.castView(view, R.id.integral_num, "field 'integral_num'");
    view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain, "field 'explain'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
  }

  @Override public void unbind(T target) {
    target.integral_num = null;
    target.explain = null;
    target.ivRight = null;
  }
}
