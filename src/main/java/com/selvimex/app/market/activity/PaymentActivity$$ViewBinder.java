/*
 * Connects PaymentActivity's view fields to the views in its inflated layout and routes taps on
 * seven of them to the activity's single onClick, then clears those fields again on unbind. bind
 * looks each view up by resource id, casts it to the field's declared type and stores it,
 * attaching a click listener right after storing a field that also has a click binding. Each
 * lookup is required, so a layout without one of these ids stops binding with an error naming the
 * field. unbind nulls every field, which the activity's callbacks rely on when they check a view
 * for null and return early.
 */
package com.selvimex.app.market.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

/**
 * The type bound T is PaymentActivity or a subclass, so all fields assigned below must be visible
 * to code in this package.
 */
public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; listeners are attached to this raw view rather than the typed
    // field, which gives the same object.
    View view;
    // The quoted description only feeds the error message when the id is absent from source's
    // hierarchy.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // castView checks the found view against the field's declared type; a mismatch fails here with
    // the field name, not later at first use.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.add_address, "field 'addAddress'");
    target.addAddress = finder.castView(view, R.id.add_address, "field 'addAddress'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_tel_phone, "field 'tvTelPhone'");
    target.tvTelPhone = finder.castView(view, R.id.tv_tel_phone, "field 'tvTelPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The description names both the field and the method, so a missing view reports that the
    // click binding could not be made either.
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has finished
    // handling the current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners forward to the same onClick, which tells the sources apart by view id, so
        // the id in the switch there must match the id looked up here.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'");
    target.tvProductNum = finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.tv_certificate, "field 'tvCertificate'");
    target.tvCertificate = finder.castView(view, R.id.tv_certificate, "field 'tvCertificate'");
    // A click listener rather than a check-change listener: the invoice type in the activity
    // changes only on user taps, not when the button's checked state is set from code.
    view = finder.findRequiredView(source, R.id.rb_electron, "field 'rbElectron' and method 'onClick'");
    target.rbElectron = finder.castView(view, R.id.rb_electron, "field 'rbElectron'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring as the electronic option; the two radio buttons set opposite values of the
    // activity's invoice-type field.
    view = finder.findRequiredView(source, R.id.rb_paper, "field 'rbPaper' and method 'onClick'");
    target.rbPaper = finder.castView(view, R.id.rb_paper, "field 'rbPaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message row gets the shared listener like the others; what a tap does is decided
    // entirely by onClick's switch.
    view = finder.findRequiredView(source, R.id.payment_message, "field 'paymentMessage' and method 'onClick'");
    target.paymentMessage = finder.castView(view, R.id.payment_message, "field 'paymentMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payment_message_leave_et, "field 'paymentMessageLeaveEt'");
    target.paymentMessageLeaveEt = finder.castView(view, R.id.payment_message_leave_et, "field 'paymentMessageLeaveEt'");
    view = finder.findRequiredView(source, R.id.payment_message_leave, "field 'paymentMessageLeave'");
    target.paymentMessageLeave = finder.castView(view, R.id.payment_message_leave, "field 'paymentMessageLeave'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
    target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_freight_num, "field 'tvFreightNum'");
    target.tvFreightNum = finder.castView(view, R.id.tv_freight_num, "field 'tvFreightNum'");
    view = finder.findRequiredView(source, R.id.ll_order_freight, "field 'llOrderFreight'");
    target.llOrderFreight = finder.castView(view, R.id.ll_order_freight, "field 'llOrderFreight'");
    view = finder.findRequiredView(source, R.id.tv_order_fl, "field 'tvOrderFl'");
    target.tvOrderFl = finder.castView(view, R.id.tv_order_fl, "field 'tvOrderFl'");
    view = finder.findRequiredView(source, R.id.tv_order_fl_num, "field 'tvOrderFlNum'");
    target.tvOrderFlNum = finder.castView(view, R.id.tv_order_fl_num, "field 'tvOrderFlNum'");
    view = finder.findRequiredView(source, R.id.ll_order_fl, "field 'llOrderFl'");
    target.llOrderFl = finder.castView(view, R.id.ll_order_fl, "field 'llOrderFl'");
    view = finder.findRequiredView(source, R.id.tv_order_all, "field 'tvOrderAll'");
    target.tvOrderAll = finder.castView(view, R.id.tv_order_all, "field 'tvOrderAll'");
    view = finder.findRequiredView(source, R.id.tv_order_all_num, "field 'tvOrderAllNum'");
    target.tvOrderAllNum = finder.castView(view, R.id.tv_order_all_num, "field 'tvOrderAllNum'");
    view = finder.findRequiredView(source, R.id.ll_order_all_num, "field 'llOrderAllNum'");
    target.llOrderAllNum = finder.castView(view, R.id.ll_order_all_num, "field 'llOrderAllNum'");
    view = finder.findRequiredView(source, R.id.ll_order_details, "field 'llOrderDetails'");
    target.llOrderDetails = finder.castView(view, R.id.ll_order_details, "field 'llOrderDetails'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
    target.tvPrompt = finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
    view = finder.findRequiredView(source, R.id.tv_pay_amount, "field 'tvPayAmount'");
    target.tvPayAmount = finder.castView(view, R.id.tv_pay_amount, "field 'tvPayAmount'");
    // Debouncing matters most here, since each handled tap sends an order-creation request.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ok, "field 'llOk'");
    target.llOk = finder.castView(view, R.id.ll_ok, "field 'llOk'");
    view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain, "field 'explain'");
    // Tapping this image shows a popup only once its text has loaded; until then the activity
    // requests it again.
    view = finder.findRequiredView(source, R.id.electronic_certificates, "field 'electronic_certificates' and method 'onClick'");
    target.electronic_certificates = finder.castView(view, R.id.electronic_certificates, "field 'electronic_certificates'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same load-or-show handling as the electronic certificate image, using the other popup field.
    view = finder.findRequiredView(source, R.id.certificate_qualification, "field 'certificate_qualification' and method 'onClick'");
    target.certificate_qualification = finder.castView(view, R.id.certificate_qualification, "field 'certificate_qualification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called when the activity's views are released; afterwards any late network callback finds null
   * fields and stops.
   */
  @Override
  public void unbind(T target) {
    // Mirrors the assignments in bind one for one; a field added there must also be cleared here,
    // or it keeps the old view alive after teardown.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.addAddress = null;
    target.tvUserName = null;
    target.tvTelPhone = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvProductNum = null;
    target.lvProduct = null;
    target.tvCertificate = null;
    target.rbElectron = null;
    target.rbPaper = null;
    target.paymentMessage = null;
    target.paymentMessageLeaveEt = null;
    target.paymentMessageLeave = null;
    target.tvTotal = null;
    target.tvTotalNum = null;
    target.tvFreight = null;
    target.tvFreightNum = null;
    target.llOrderFreight = null;
    target.tvOrderFl = null;
    target.tvOrderFlNum = null;
    target.llOrderFl = null;
    target.tvOrderAll = null;
    target.tvOrderAllNum = null;
    target.llOrderAllNum = null;
    target.llOrderDetails = null;
    target.tvPrompt = null;
    target.tvPayAmount = null;
    target.btnOk = null;
    target.llOk = null;
    target.explain = null;
    target.electronic_certificates = null;
    target.certificate_qualification = null;
  }
}
