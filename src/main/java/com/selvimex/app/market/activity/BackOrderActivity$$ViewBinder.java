/*
 * Wires BackOrderActivity's fields to the views of its inflated layout and releases them again.
 * bind finds each id as a required view, which fails if the layout lacks it, and casts it to the
 * declared field type. The commit button also gets a click handler. unbind nulls the same fifteen
 * fields, and the activity checks for those nulls to ignore replies that arrive late.
 */
package com.selvimex.app.market.activity;

import android.support.v7.widget.RecyclerView;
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

public class BackOrderActivity$$ViewBinder<T extends BackOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups are independent, so their order does not matter, but each one must succeed or bind
   * stops at the first missing id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.tv_order_fl, "field 'tvOrderFl'");
    target.tvOrderFl = finder.castView(view, R.id.tv_order_fl, "field 'tvOrderFl'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.ll_order_price, "field 'llOrderPrice'");
    target.llOrderPrice = finder.castView(view, R.id.ll_order_price, "field 'llOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_all, "field 'tvOrderAll'");
    target.tvOrderAll = finder.castView(view, R.id.tv_order_all, "field 'tvOrderAll'");
    view = finder.findRequiredView(source, R.id.ll_order_all_num, "field 'llOrderAllNum'");
    target.llOrderAllNum = finder.castView(view, R.id.ll_order_all_num, "field 'llOrderAllNum'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.payment_message_leave_et, "field 'paymentMessageLeaveEt'");
    target.paymentMessageLeaveEt = finder.castView(view, R.id.payment_message_leave_et, "field 'paymentMessageLeaveEt'");
    view = finder.findRequiredView(source, R.id.payment_message_leave, "field 'paymentMessageLeave'");
    target.paymentMessageLeave = finder.castView(view, R.id.payment_message_leave, "field 'paymentMessageLeave'");
    // The description names both the field and onClick because this one lookup serves both
    // bindings. It appears in the error if the view is missing.
    view = finder.findRequiredView(source, R.id.account_commit, "field 'accountCommit' and method 'onClick'");
    target.accountCommit = finder.castView(view, R.id.account_commit, "field 'accountCommit'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap on commit does not send the refund request twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ok, "field 'llOk'");
    target.llOk = finder.castView(view, R.id.ll_ok, "field 'llOk'");
  }

  /**
   * Only fields are cleared here. The click listener set in bind is not removed.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.lvProduct = null;
    target.tvOrderFl = null;
    target.tvOrderPrice = null;
    target.llOrderPrice = null;
    target.tvOrderAll = null;
    target.llOrderAllNum = null;
    target.textView = null;
    target.paymentMessageLeaveEt = null;
    target.paymentMessageLeave = null;
    target.accountCommit = null;
    target.llOk = null;
  }
}
