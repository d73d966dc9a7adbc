/*
 * Wires the edit-address screen's views to the fields of an EditAddressActivity and sends its
 * clicks to that activity. bind looks up each view by id in the given source and casts it into the
 * matching field. For the place pickers, the confirm button and the search entry, it also attaches
 * a click listener that forwards to clickTab. unbind later nulls the fields again, and bind must
 * run after the layout is set because every lookup is required.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

/**
 * The type parameter lets one binder serve EditAddressActivity and any subclass; fields are
 * written straight into the target, so they cannot be private.
 */
public class EditAddressActivity$$ViewBinder<T extends com.selvimex.app.market.activity.EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is absent
    // from the source, so a layout missing one of these views stops binding there instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.address_province, "field 'addressProvince' and method 'clickTab'");
    target.addressProvince = finder.castView(view, R.id.address_province, "field 'addressProvince'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap on a picker does not open it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_city, "field 'addressCity' and method 'clickTab'");
    target.addressCity = finder.castView(view, R.id.address_city, "field 'addressCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_region, "field 'addressRegion' and method 'clickTab'");
    target.addressRegion = finder.castView(view, R.id.address_region, "field 'addressRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_street, "field 'addressStreet' and method 'clickTab'");
    target.addressStreet = finder.castView(view, R.id.address_street, "field 'addressStreet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_plot, "field 'addressPlot' and method 'clickTab'");
    target.addressPlot = finder.castView(view, R.id.address_plot, "field 'addressPlot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_detail, "field 'addressDetail'");
    target.addressDetail = finder.castView(view, R.id.address_detail, "field 'addressDetail'");
    view = finder.findRequiredView(source, R.id.address_consignee, "field 'addressConsignee'");
    target.addressConsignee = finder.castView(view, R.id.address_consignee, "field 'addressConsignee'");
    view = finder.findRequiredView(source, R.id.address_phone, "field 'addressPhone'");
    target.addressPhone = finder.castView(view, R.id.address_phone, "field 'addressPhone'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickTab'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickTab(p0);
      }
    });
    // title_et has only a click handler and no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.title_et, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickTab(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views, each still holding
   * the target.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.addressProvince = null;
    target.addressCity = null;
    target.addressRegion = null;
    target.addressStreet = null;
    target.addressPlot = null;
    target.addressDetail = null;
    target.addressConsignee = null;
    target.addressPhone = null;
    target.btnOk = null;
  }
}
