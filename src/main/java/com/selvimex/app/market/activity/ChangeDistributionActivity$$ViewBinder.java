/*
 * Binds ChangeDistributionActivity's three label views and routes taps on the date row to
 * onViewClicked. The row gets no field, so unbind clears only the three labels. The field names
 * differ from the ids, and the description strings use the field names.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class ChangeDistributionActivity$$ViewBinder<T extends ChangeDistributionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_state_tiem1, "field 'state_tiem1'");
    target.state_tiem1 = finder.castView(view, R.id.change_state_tiem1, "field 'state_tiem1'");
    view = finder.findRequiredView(source, R.id.change_state_time, "field 'state_time'");
    target.state_time = finder.castView(view, R.id.change_state_time, "field 'state_time'");
    view = finder.findRequiredView(source, R.id.change_state_tiem_mar, "field 'time'");
    target.time = finder.castView(view, R.id.change_state_tiem_mar, "field 'time'");
    // A missing row still makes bind fail, even though the row is used only for its click.
    view = finder.findRequiredView(source, R.id.change_state_rl, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.state_tiem1 = null;
    target.state_time = null;
    target.time = null;
  }
}
