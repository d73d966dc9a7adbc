/*
 * Fills the twelve order detail fields of an OrderDetailActivity from a ButterKnife source and
 * clears them all on unbind. The layout ids and field names differ, so each lookup maps an
 * order_detail_* id, or explain, to a shorter field name. That field name is what the quoted text
 * reports when a lookup fails.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class OrderDetailActivity$$ViewBinder<T extends com.selvimex.app.market.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent from the source, and castView fails
    // if the found view cannot be cast to the field's type; for example order_detail_product must
    // resolve to a RecyclerView.
    view = finder.findRequiredView(source, R.id.order_detail_state_iv, "field 'state_iv'");
    target.state_iv = finder.castView(view, R.id.order_detail_state_iv, "field 'state_iv'");
    view = finder.findRequiredView(source, R.id.order_detail_state, "field 'detail_state'");
    target.detail_state = finder.castView(view, R.id.order_detail_state, "field 'detail_state'");
    view = finder.findRequiredView(source, R.id.order_detail_state_tiem, "field 'state_tiem'");
    target.state_tiem = finder.castView(view, R.id.order_detail_state_tiem, "field 'state_tiem'");
    view = finder.findRequiredView(source, R.id.order_detail_num, "field 'detail_num'");
    target.detail_num = finder.castView(view, R.id.order_detail_num, "field 'detail_num'");
    view = finder.findRequiredView(source, R.id.order_detail_product, "field 'product'");
    target.product = finder.castView(view, R.id.order_detail_product, "field 'product'");
    view = finder.findRequiredView(source, R.id.order_detail_ctime, "field 'ctime'");
    target.ctime = finder.castView(view, R.id.order_detail_ctime, "field 'ctime'");
    view = finder.findRequiredView(source, R.id.order_detail_address, "field 'address'");
    target.address = finder.castView(view, R.id.order_detail_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.order_detail_person, "field 'person'");
    target.person = finder.castView(view, R.id.order_detail_person, "field 'person'");
    view = finder.findRequiredView(source, R.id.order_detail_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.order_detail_phone, "field 'phone'");
    // The cancel and confirm buttons are bound here as TextViews; OrderDetailActivity attaches
    // their click handlers only after the order data arrives.
    view = finder.findRequiredView(source, R.id.order_detail_cancle, "field 'cancle'");
    target.cancle = finder.castView(view, R.id.order_detail_cancle, "field 'cancle'");
    view = finder.findRequiredView(source, R.id.order_detail_confire, "field 'confire'");
    target.confire = finder.castView(view, R.id.order_detail_confire, "field 'confire'");
    view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain, "field 'explain'");
  }

  /**
   * Nulling every bound field drops the activity's references to its views; the twelve assignments
   * mirror the twelve lookups in bind.
   */
  @Override
  public void unbind(T target) {
    target.state_iv = null;
    target.detail_state = null;
    target.state_tiem = null;
    target.detail_num = null;
    target.product = null;
    target.ctime = null;
    target.address = null;
    target.person = null;
    target.phone = null;
    target.cancle = null;
    target.confire = null;
    target.explain = null;
  }
}
