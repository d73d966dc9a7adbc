/*
 * Connects the views of AlterPasswordActivity's layout to its fields and routes taps on the commit
 * button to the activity's click handler. bind looks up each field's view by id through the
 * Finder, which fails with the given description if the id is absent from the layout. It then
 * casts that view to the field's declared type. unbind clears the same fourteen field references,
 * so the activity no longer holds its views, but it leaves the click listener on the button.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class AlterPasswordActivity$$ViewBinder<T extends com.selvimex.app.market.activity.AlterPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each castView call takes its type from the
    // field it is assigned to, so ivRight is cast to TextView and the header and row containers to
    // the layout classes declared in the activity.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.new_password_et03, "field 'newPasswordEt03'");
    target.newPasswordEt03 = finder.castView(view, R.id.new_password_et03, "field 'newPasswordEt03'");
    view = finder.findRequiredView(source, R.id.new_password_rl03, "field 'newPasswordRl03'");
    target.newPasswordRl03 = finder.castView(view, R.id.new_password_rl03, "field 'newPasswordRl03'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.new_password_et01, "field 'newPasswordEt01'");
    target.newPasswordEt01 = finder.castView(view, R.id.new_password_et01, "field 'newPasswordEt01'");
    view = finder.findRequiredView(source, R.id.new_password_rl01, "field 'newPasswordRl01'");
    target.newPasswordRl01 = finder.castView(view, R.id.new_password_rl01, "field 'newPasswordRl01'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.new_password_et02, "field 'newPasswordEt02'");
    target.newPasswordEt02 = finder.castView(view, R.id.new_password_et02, "field 'newPasswordEt02'");
    view = finder.findRequiredView(source, R.id.new_password_rl02, "field 'newPasswordRl02'");
    target.newPasswordRl02 = finder.castView(view, R.id.new_password_rl02, "field 'newPasswordRl02'");
    // The description names both the field and the onViewClicked method because this one view
    // serves both, so a missing btn_commit is reported against each.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // DebouncingOnClickListener ignores further taps until it resets on the main thread, so a
    // quick double tap on commit produces a single onViewClicked call and therefore a single
    // password request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once these assignments run, the null check on btnCommit in the activity's
    // postPasswordResponse stops any new password request from being sent.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.textView3 = null;
    target.newPasswordEt03 = null;
    target.newPasswordRl03 = null;
    target.textView1 = null;
    target.newPasswordEt01 = null;
    target.newPasswordRl01 = null;
    target.textView2 = null;
    target.newPasswordEt02 = null;
    target.newPasswordRl02 = null;
    target.btnCommit = null;
  }
}
