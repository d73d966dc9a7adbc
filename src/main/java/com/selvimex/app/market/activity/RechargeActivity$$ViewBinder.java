/*
 * Wires the recharge screen's layout views into the fields of a RechargeActivity and forwards
 * their taps to it. bind looks up each view by id in source, casts it to the field's declared type
 * and stores it on target. The six amount views and the commit button also get a click listener
 * that calls target.onViewClicked. unbind later sets the same fields back to null, which the
 * activity's asynchronous callbacks test for before touching views.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;
import com.calvaria.app.view.CommonRecyclerView;

/**
 * T is bounded by RechargeActivity so the binder can assign that class's package-visible fields
 * directly, without reflection.
 */
public class RechargeActivity$$ViewBinder<T extends com.selvimex.app.market.activity.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for an id that is missing from the inflated layout, and the
    // description string names the field and method in that error, so a renamed id breaks here
    // rather than as a later null field.
    view = finder.findRequiredView(source, R.id.reward_text1, "field 'text1' and method 'onViewClicked'");
    // castView casts to the declared field type, so a layout widget of another type fails here,
    // for example iv_right must be a TextView because ivRight is declared as one.
    target.text1 = finder.castView(view, R.id.reward_text1, "field 'text1'");
    // ButterKnife's DebouncingOnClickListener drops a tap that follows too quickly after another,
    // so a double tap on commit does not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, which tells the views apart by v.getId(), so the
        // ids here must match the case labels in onViewClicked.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_text2, "field 'text2' and method 'onViewClicked'");
    target.text2 = finder.castView(view, R.id.reward_text2, "field 'text2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_text3, "field 'text3' and method 'onViewClicked'");
    target.text3 = finder.castView(view, R.id.reward_text3, "field 'text3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_text4, "field 'text4' and method 'onViewClicked'");
    target.text4 = finder.castView(view, R.id.reward_text4, "field 'text4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_text5, "field 'text5' and method 'onViewClicked'");
    target.text5 = finder.castView(view, R.id.reward_text5, "field 'text5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_text6, "field 'text6' and method 'onViewClicked'");
    target.text6 = finder.castView(view, R.id.reward_text6, "field 'text6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two checkboxes get no click listener; the activity registers its own
    // OnCheckedChangeListener on them in initData.
    view = finder.findRequiredView(source, R.id.reward_wx_cb, "field 'wx_cb'");
    target.wx_cb = finder.castView(view, R.id.reward_wx_cb, "field 'wx_cb'");
    view = finder.findRequiredView(source, R.id.reward_zfb_cb, "field 'zfb_cb'");
    target.zfb_cb = finder.castView(view, R.id.reward_zfb_cb, "field 'zfb_cb'");
    view = finder.findRequiredView(source, R.id.wallet_commit, "field 'commit' and method 'onViewClicked'");
    target.commit = finder.castView(view, R.id.wallet_commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The header views and the explain text are bound as fields only, with no listener attached.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    // The view with id crl is stored in rcvList, the list of payment methods.
    view = finder.findRequiredView(source, R.id.crl, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.crl, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.dialog_reward_wx_iv, "field 'dialogRewardWxIv'");
    target.dialogRewardWxIv = finder.castView(view, R.id.dialog_reward_wx_iv, "field 'dialogRewardWxIv'");
    view = finder.findRequiredView(source, R.id.reward_zfb_iv, "field 'rewardZfbIv'");
    target.rewardZfbIv = finder.castView(view, R.id.reward_zfb_iv, "field 'rewardZfbIv'");
    view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain, "field 'explain'");
  }

  /**
   * Clears every field set in bind so the activity no longer holds its views after unbinding. Code
   * that runs later, such as a network callback, sees null and must check before use.
   */
  @Override
  public void unbind(T target) {
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.wx_cb = null;
    target.zfb_cb = null;
    target.commit = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.rcvList = null;
    target.dialogRewardWxIv = null;
    target.rewardZfbIv = null;
    target.explain = null;
  }
}
