/*
 * Wires the edit-profile screen's views into EditPersonalInformationActivity. bind looks up each
 * view by id in source, casts it into the matching target field and attaches click handlers;
 * unbind clears those same fields. Four views (the commit button, both radio buttons and et_02)
 * send their clicks to the single target.onViewClicked, which tells them apart by view id. bind
 * must run before the activity touches any bound field, and after unbind every field is null
 * again.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class EditPersonalInformationActivity$$ViewBinder<T extends EditPersonalInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each found view is cast into its field and, if it is
    // clickable, gets a listener before the next lookup overwrites the local.
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field
    // and method in that failure message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.tv_01, "field 'tv01'");
    target.tv01 = finder.castView(view, R.id.tv_01, "field 'tv01'");
    view = finder.findRequiredView(source, R.id.et_01, "field 'et01'");
    target.et01 = finder.castView(view, R.id.et_01, "field 'et01'");
    view = finder.findRequiredView(source, R.id.new_password_rl03, "field 'newPasswordRl03'");
    target.newPasswordRl03 = finder.castView(view, R.id.new_password_rl03, "field 'newPasswordRl03'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a quick double tap on commit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_01, "field 'll01'");
    target.ll01 = finder.castView(view, R.id.ll_01, "field 'll01'");
    view = finder.findRequiredView(source, R.id.rb_01, "field 'rb01' and method 'onViewClicked'");
    target.rb01 = finder.castView(view, R.id.rb_01, "field 'rb01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_02, "field 'rb02' and method 'onViewClicked'");
    target.rb02 = finder.castView(view, R.id.rb_02, "field 'rb02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.tv_02, "field 'tv02'");
    target.tv02 = finder.castView(view, R.id.tv_02, "field 'tv02'");
    // et_02 gets a click listener here so that tapping it opens the date dialog in onViewClicked.
    view = finder.findRequiredView(source, R.id.et_02, "field 'et02' and method 'onViewClicked'");
    target.et02 = finder.castView(view, R.id.et_02, "field 'et02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_02, "field 'll02'");
    target.ll02 = finder.castView(view, R.id.ll_02, "field 'll02'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.tv01 = null;
    target.et01 = null;
    target.newPasswordRl03 = null;
    target.btnCommit = null;
    target.ll01 = null;
    target.rb01 = null;
    target.rb02 = null;
    target.rg = null;
    target.tv02 = null;
    target.et02 = null;
    target.ll02 = null;
  }
}
