/*
 * Connects VipActivity's three views to their layout ids and sends clicks on the code image to
 * clickTab. bind runs against the inflated layout, and unbind clears the same three fields
 * afterwards.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class VipActivity$$ViewBinder<T extends VipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description text if the id is absent, so every id
    // bound here must exist in activity_vip.
    view = finder.findRequiredView(source, R.id.the_member_code, "field 'the_member_code' and method 'clickTab'");
    target.the_member_code = finder.castView(view, R.id.the_member_code, "field 'the_member_code'");
    // Clicks pass through a debouncing listener, so rapid repeat taps do not each reach clickTab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickTab(view);
      }
    });
    view = finder.findRequiredView(source, R.id.the_member_code_number, "field 'the_member_code_number'");
    target.the_member_code_number = finder.castView(view, R.id.the_member_code_number, "field 'the_member_code_number'");
    view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain, "field 'explain'");
  }

  @Override
  public void unbind(T target) {
    target.the_member_code = null;
    target.the_member_code_number = null;
    target.explain = null;
  }
}
