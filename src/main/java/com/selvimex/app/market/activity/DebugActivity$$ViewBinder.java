/*
 * Binds the debug screen's views and click handlers. bind finds each required view by id (throwing
 * when one is missing), casts it to the field type and stores it. ll_device is stored and also
 * gets a click handler, while ll_api_url only gets a click handler. Both handlers call the
 * target's single onClick, which switches on the view id, and unbind clears the eight stored
 * fields.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class DebugActivity$$ViewBinder<T extends DebugActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_api, "field 'tvApi'");
    target.tvApi = finder.castView(view, R.id.tv_api, "field 'tvApi'");
    view = finder.findRequiredView(source, R.id.cb_api, "field 'cbApi'");
    target.cbApi = finder.castView(view, R.id.cb_api, "field 'cbApi'");
    view = finder.findRequiredView(source, R.id.ll_api, "field 'llApi'");
    target.llApi = finder.castView(view, R.id.ll_api, "field 'llApi'");
    view = finder.findRequiredView(source, R.id.tv_crash, "field 'tvCrash'");
    target.tvCrash = finder.castView(view, R.id.tv_crash, "field 'tvCrash'");
    view = finder.findRequiredView(source, R.id.cb_crash, "field 'cbCrash'");
    target.cbCrash = finder.castView(view, R.id.cb_crash, "field 'cbCrash'");
    view = finder.findRequiredView(source, R.id.ll_crash, "field 'llCrash'");
    target.llCrash = finder.castView(view, R.id.ll_crash, "field 'llCrash'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
    // The description names both the field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.ll_device, "field 'llDevice' and method 'onClick'");
    target.llDevice = finder.castView(view, R.id.ll_device, "field 'llDevice'");
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // No field is kept for this view, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_api_url, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvApi = null;
    target.cbApi = null;
    target.llApi = null;
    target.tvCrash = null;
    target.cbCrash = null;
    target.llCrash = null;
    target.tvDevice = null;
    target.llDevice = null;
  }
}
