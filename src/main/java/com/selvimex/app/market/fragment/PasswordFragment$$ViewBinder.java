/*
 * ButterKnife view binder for PasswordFragment. bind finds each required view by id in source,
 * casts it into the matching fragment field, and gives the four clickable views a debounced
 * listener that forwards the tap to onViewClicked; unbind clears every field again.
 */
package com.selvimex.app.market.fragment;

import android.view.View;

import com.selvimex.app.market.R;

public class PasswordFragment$$ViewBinder<T extends com.selvimex.app.market.fragment.PasswordFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and the method so a missing view can be reported by name.
    view = finder.findRequiredView(source, R.id.password_password, "field 'password' and method 'onViewClicked'");
    target.password = finder.castView(view, R.id.password_password, "field 'password'");
    // The debounced listener collapses rapid repeat taps into one call; onViewClicked tells the
    // four views apart by their id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_emil, "field 'emil' and method 'onViewClicked'");
    target.emil = finder.castView(view, R.id.password_emil, "field 'emil'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The backgrounds, icon and input views below are bound as fields only, with no listener.
    view = finder.findRequiredView(source, R.id.phone_bg, "field 'phone_bg'");
    target.phone_bg = finder.castView(view, R.id.phone_bg, "field 'phone_bg'");
    view = finder.findRequiredView(source, R.id.emil_bg, "field 'emil_bg'");
    target.emil_bg = finder.castView(view, R.id.emil_bg, "field 'emil_bg'");
    view = finder.findRequiredView(source, R.id.password_phone_iv, "field 'phone_iv'");
    target.phone_iv = finder.castView(view, R.id.password_phone_iv, "field 'phone_iv'");
    view = finder.findRequiredView(source, R.id.password_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.password_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.password_yzm, "field 'yzm'");
    target.yzm = finder.castView(view, R.id.password_yzm, "field 'yzm'");
    // The code button shares the same click handler, which sends a verification code.
    view = finder.findRequiredView(source, R.id.password_yzm_bt, "field 'yzm_bt' and method 'onViewClicked'");
    target.yzm_bt = finder.castView(view, R.id.password_yzm_bt, "field 'yzm_bt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_password1, "field 'password1'");
    target.password1 = finder.castView(view, R.id.password_password1, "field 'password1'");
    view = finder.findRequiredView(source, R.id.password_password2, "field 'password2'");
    target.password2 = finder.castView(view, R.id.password_password2, "field 'password2'");
    // The commit button is the last of the four views routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.password_commit, "field 'commit' and method 'onViewClicked'");
    target.commit = finder.castView(view, R.id.password_commit, "field 'commit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all eleven fields bound above so the fragment keeps no views after unbind.
   */
  @Override public void unbind(T target) {
    target.password = null;
    target.emil = null;
    target.phone_bg = null;
    target.emil_bg = null;
    target.phone_iv = null;
    target.phone = null;
    target.yzm = null;
    target.yzm_bt = null;
    target.password1 = null;
    target.password2 = null;
    target.commit = null;
  }
}
