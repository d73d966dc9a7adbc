/*
 * Looks up WalletSettingActivity's two password inputs and its commit button by id and stores them
 * on the activity. No click handler is attached here, since the activity sets its own listener on
 * commit, and unbind nulls all three fields.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class WalletSettingActivity$$ViewBinder<T extends WalletSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are matched by id, not by order: wallet_password2 goes to password2 and
    // wallet_password1 goes to password1.
    view = finder.findRequiredView(source, R.id.wallet_password2, "field 'password2'");
    target.password2 = finder.castView(view, R.id.wallet_password2, "field 'password2'");
    view = finder.findRequiredView(source, R.id.wallet_password1, "field 'password1'");
    target.password1 = finder.castView(view, R.id.wallet_password1, "field 'password1'");
    view = finder.findRequiredView(source, R.id.wallet_password_commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.wallet_password_commit, "field 'commit'");
  }

  @Override
  public void unbind(T target) {
    target.password2 = null;
    target.password1 = null;
    target.commit = null;
  }
}
