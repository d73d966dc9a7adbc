/*
 * Connects a DebugDeviceWindow's view fields to the inflated layout and releases them again. bind
 * must run before any of those fields are read, and unbind clears the same twelve fields so the
 * target stops holding the views.
 */
package com.selvimex.app.market.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class DebugDeviceWindow$$ViewBinder<T extends DebugDeviceWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id is looked up under source with findRequiredView, which fails when the id is absent;
    // the quoted text names the field for that error. castView then converts the view to the
    // field's declared type, so a layout view of a different class fails here rather than at first
    // use.
    View view;
    view = finder.findRequiredView(source, R.id.tv_diskMem, "field 'tvDiskMem'");
    target.tvDiskMem = finder.castView(view, R.id.tv_diskMem, "field 'tvDiskMem'");
    view = finder.findRequiredView(source, R.id.tv_sys, "field 'tvSys'");
    target.tvSys = finder.castView(view, R.id.tv_sys, "field 'tvSys'");
    view = finder.findRequiredView(source, R.id.tv_cpu, "field 'tvCpu'");
    target.tvCpu = finder.castView(view, R.id.tv_cpu, "field 'tvCpu'");
    view = finder.findRequiredView(source, R.id.tv_sysMem, "field 'tvSysMem'");
    target.tvSysMem = finder.castView(view, R.id.tv_sysMem, "field 'tvSysMem'");
    view = finder.findRequiredView(source, R.id.tv_sysfreeMem, "field 'tvSysfreeMem'");
    target.tvSysfreeMem = finder.castView(view, R.id.tv_sysfreeMem, "field 'tvSysfreeMem'");
    view = finder.findRequiredView(source, R.id.tv_appMem, "field 'tvAppMem'");
    target.tvAppMem = finder.castView(view, R.id.tv_appMem, "field 'tvAppMem'");
    view = finder.findRequiredView(source, R.id.tv_appfreeMem, "field 'tvAppfreeMem'");
    target.tvAppfreeMem = finder.castView(view, R.id.tv_appfreeMem, "field 'tvAppfreeMem'");
    view = finder.findRequiredView(source, R.id.tv_product, "field 'tvProduct'");
    target.tvProduct = finder.castView(view, R.id.tv_product, "field 'tvProduct'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.ll_model, "field 'llModel'");
    target.llModel = finder.castView(view, R.id.ll_model, "field 'llModel'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_copy, "field 'btnCopy'");
    target.btnCopy = finder.castView(view, R.id.btn_copy, "field 'btnCopy'");
  }

  @Override
  public void unbind(T target) {
    // Setting every bound field back to null pairs with bind; after this call the target must not
    // touch these views until it is bound again.
    target.tvDiskMem = null;
    target.tvSys = null;
    target.tvCpu = null;
    target.tvSysMem = null;
    target.tvSysfreeMem = null;
    target.tvAppMem = null;
    target.tvAppfreeMem = null;
    target.tvProduct = null;
    target.tvModel = null;
    target.llModel = null;
    target.btnCancel = null;
    target.btnCopy = null;
  }
}
