/*
 * Wires PayResultActivity's view fields and its two button handlers to views found in the inflated
 * layout, and clears those fields again on unbind. bind looks up each id in turn, stores the cast
 * view on the target, and sends clicks on the home and order buttons to the target's clickTab.
 * unbind only nulls the fields, so it is meant to follow bind.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStatus'");
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'clickTab'");
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
    // Both buttons share one handler, clickTab, which tells them apart by view id. The debouncing
    // listener drops a second click that comes in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'clickTab'");
    target.btnOrder = finder.castView(view, R.id.btn_order, "field 'btnOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.ll_bank_info, "field 'llBankInfo'");
    target.llBankInfo = finder.castView(view, R.id.ll_bank_info, "field 'llBankInfo'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.ivImg = null;
    target.tvPayStatus = null;
    target.btnHome = null;
    target.btnOrder = null;
    target.tvTips = null;
    target.llBankInfo = null;
  }
}
