/*
 * Connects RegisterActivity to its layout: bind looks up each required view in source, stores ten
 * of them in the activity's fields and routes eight of them to the single onViewClicked handler.
 * unbind clears those ten fields. Views that only report clicks (register_login and the three
 * login_ icons) get no field, and dsf gets a field but no listener.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

/**
 * T is bounded by RegisterActivity so its package-level fields and onViewClicked can be set and
 * called directly.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view is cast and wired before the next lookup
    // overwrites it.
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field
    // and method that needed the view, for that error.
    view = finder.findRequiredView(source, R.id.register_back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.register_back, "field 'back'");
    // Each listener forwards the clicked view to target.onViewClicked, which dispatches on its id;
    // the debouncing base class drops a click that arrives while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.register_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.register_name, "field 'name'");
    target.name = finder.castView(view, R.id.register_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.register_password, "field 'password'");
    target.password = finder.castView(view, R.id.register_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.register_password_again, "field 'password_again'");
    target.password_again = finder.castView(view, R.id.register_password_again, "field 'password_again'");
    view = finder.findRequiredView(source, R.id.register_yzm, "field 'yzm'");
    target.yzm = finder.castView(view, R.id.register_yzm, "field 'yzm'");
    view = finder.findRequiredView(source, R.id.register_yzm_bt, "field 'yzm_bt' and method 'onViewClicked'");
    target.yzm_bt = finder.castView(view, R.id.register_yzm_bt, "field 'yzm_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_template, "field 'template' and method 'onViewClicked'");
    target.template = finder.castView(view, R.id.register_template, "field 'template'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dsf is only stored, for the activity to show or hide.
    view = finder.findRequiredView(source, R.id.dsf, "field 'dsf'");
    target.dsf = finder.castView(view, R.id.dsf, "field 'dsf'");
    // From here on the views are only wired for clicks and never stored in the target.
    view = finder.findRequiredView(source, R.id.register_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wx, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_zfb, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the ten fields bind set; the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.phone = null;
    target.name = null;
    target.password = null;
    target.password_again = null;
    target.yzm = null;
    target.yzm_bt = null;
    target.template = null;
    target.register = null;
    target.dsf = null;
  }
}
