/*
 * Wires MineActivity's views to its fields and its click handler through ButterKnife. bind looks
 * up each required view by id in source, casts it to the field's type and assigns it. It then
 * attaches debounced click listeners to the five row containers, and all five forward to
 * onViewClicked. unbind nulls the twelve view fields but leaves the listeners on the views. bind
 * must run once the layout exists in source, because every lookup is required.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class MineActivity$$ViewBinder<T extends com.selvimex.app.market.activity.MineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying the quoted description when the id is absent from
    // source, so a layout that drops mine_a_phone fails at bind time instead of leaving a null
    // field. castView then checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.mine_a_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.mine_a_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.mine_a_right, "field 'mineARight'");
    target.mineARight = finder.castView(view, R.id.mine_a_right, "field 'mineARight'");
    view = finder.findRequiredView(source, R.id.mine_a_icon, "field 'mineAIcon'");
    target.mineAIcon = finder.castView(view, R.id.mine_a_icon, "field 'mineAIcon'");
    view = finder.findRequiredView(source, R.id.mine_a_right1, "field 'mineARight1'");
    target.mineARight1 = finder.castView(view, R.id.mine_a_right1, "field 'mineARight1'");
    view = finder.findRequiredView(source, R.id.mine_a_name, "field 'mineAName'");
    target.mineAName = finder.castView(view, R.id.mine_a_name, "field 'mineAName'");
    view = finder.findRequiredView(source, R.id.mine_a_right2, "field 'mineARight2'");
    target.mineARight2 = finder.castView(view, R.id.mine_a_right2, "field 'mineARight2'");
    view = finder.findRequiredView(source, R.id.mine_a_sex, "field 'mineASex'");
    target.mineASex = finder.castView(view, R.id.mine_a_sex, "field 'mineASex'");
    view = finder.findRequiredView(source, R.id.mine_a_right3, "field 'mineARight3'");
    target.mineARight3 = finder.castView(view, R.id.mine_a_right3, "field 'mineARight3'");
    // The five rows share one handler, and onViewClicked tells them apart by view id. Each id
    // bound here must also be a case there, or its taps do nothing.
    view = finder.findRequiredView(source, R.id.rl_04, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one is handled,
    // so a double tap opens a screen or the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_03, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_02, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_01, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_05, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every field bound above means the activity no longer holds the views after unbind.
    // Any field added to bind needs a matching line here.
    target.phone = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.mineARight = null;
    target.mineAIcon = null;
    target.mineARight1 = null;
    target.mineAName = null;
    target.mineARight2 = null;
    target.mineASex = null;
    target.mineARight3 = null;
  }
}
