/*
 * Binds AboutActivity's six annotated view fields to views looked up in the inflated layout, and
 * clears them again on unbind. The two methods form a pair: bind runs once the layout exists, and
 * unbind nulls each field so the activity keeps no view references afterward.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: Butter Knife fails with the quoted field description if the id is
    // absent from the layout, and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.about_version, "field 'aboutVersion'");
    target.aboutVersion = finder.castView(view, R.id.about_version, "field 'aboutVersion'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.about_phone, "field 'aboutPhone'");
    target.aboutPhone = finder.castView(view, R.id.about_phone, "field 'aboutPhone'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the six fields that bind set.
    target.aboutVersion = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.aboutPhone = null;
  }
}
