/*
 * Binds phoneManage's phone list view and commit button from phone_rl and phone_manage_commit, and
 * clears both on unbind. The commit button's click listener is set later by the activity, not
 * here.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;

public class phoneManage$$ViewBinder<T extends phoneManage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_rl, "field 'phone_rl'");
    target.phone_rl = finder.castView(view, R.id.phone_rl, "field 'phone_rl'");
    view = finder.findRequiredView(source, R.id.phone_manage_commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.phone_manage_commit, "field 'commit'");
  }

  @Override
  public void unbind(T target) {
    target.phone_rl = null;
    target.commit = null;
  }
}
