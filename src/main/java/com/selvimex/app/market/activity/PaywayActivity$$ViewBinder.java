/*
 * Binds PaywayActivity's header, price, payment-option, pay-button and list fields to views in its
 * layout. It also hooks clicks on the four option buttons and the pay button to clickTab. bind
 * resolves each id once, assigns the cast view, and adds a debouncing listener wherever a click
 * method is declared. unbind nulls the twelve fields afterwards.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class PaywayActivity$$ViewBinder<T extends PaywayActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tvAllPrice'");
    target.tvAllPrice = finder.castView(view, R.id.tv_all_price, "field 'tvAllPrice'");
    // All five clickable views forward to the same clickTab, which dispatches on the clicked
    // view's id.
    view = finder.findRequiredView(source, R.id.rb_wallet, "field 'rbWallet' and method 'clickTab'");
    target.rbWallet = finder.castView(view, R.id.rb_wallet, "field 'rbWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_wx, "field 'rbWx' and method 'clickTab'");
    target.rbWx = finder.castView(view, R.id.rb_wx, "field 'rbWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay' and method 'clickTab'");
    target.rbAlipay = finder.castView(view, R.id.rb_alipay, "field 'rbAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_nh, "field 'rbNh' and method 'clickTab'");
    target.rbNh = finder.castView(view, R.id.rb_nh, "field 'rbNh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'clickTab'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // The field rcvList is looked up under the id crl, so the description string names the field
    // and not the id.
    view = finder.findRequiredView(source, R.id.crl, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.crl, "field 'rcvList'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.tvTotal = null;
    target.tvAllPrice = null;
    target.rbWallet = null;
    target.rbWx = null;
    target.rbAlipay = null;
    target.rbNh = null;
    target.btnPay = null;
    target.rcvList = null;
  }
}
