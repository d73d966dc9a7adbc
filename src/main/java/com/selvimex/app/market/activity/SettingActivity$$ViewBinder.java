/*
 * Generated Butter Knife binder for the settings screen. bind looks up nine required views by id
 * and casts each one into the matching field of the activity. The four header views are only
 * stored, while the four setting rows and the logout button also get a debounced listener that
 * forwards the click to onViewClicked, which tells them apart by id. unbind clears all nine
 * fields.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing, findRequiredView fails with an error that includes the description
    // string, so the layout must define every id bound here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the field's declared type, which for ivRight is TextView, so the layout's
    // view with this id must be a TextView.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.setting_alter_assword, "field 'settingAlterAssword' and method 'onViewClicked'");
    target.settingAlterAssword = finder.castView(view, R.id.setting_alter_assword, "field 'settingAlterAssword'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_message, "field 'settingMessage' and method 'onViewClicked'");
    target.settingMessage = finder.castView(view, R.id.setting_message, "field 'settingMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_concurrent_filing_message, "field 'settingConcurrentFilingMessage' and method 'onViewClicked'");
    target.settingConcurrentFilingMessage = finder.castView(view, R.id.setting_concurrent_filing_message, "field 'settingConcurrentFilingMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_version, "field 'settingVersion' and method 'onViewClicked'");
    target.settingVersion = finder.castView(view, R.id.setting_version, "field 'settingVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = finder.castView(view, R.id.btn_login_out, "field 'btnLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views; the activity must not use them after this point.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.settingAlterAssword = null;
    target.settingMessage = null;
    target.settingConcurrentFilingMessage = null;
    target.settingVersion = null;
    target.btnLoginOut = null;
  }
}
