/*
 * Copies HelpActivity's six bound views out of the given source by id into the target's fields,
 * and sets those fields back to null on unbind. Each lookup uses findRequiredView, so a missing id
 * fails during bind instead of leaving a null field. castView then assigns the found view to the
 * field's declared type, such as TabLayout for psTab and ViewPager for vpClient.
 */
package com.selvimex.app.market.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.ps_tab, "field 'psTab'");
    target.psTab = finder.castView(view, R.id.ps_tab, "field 'psTab'");
    view = finder.findRequiredView(source, R.id.vp_client, "field 'vpClient'");
    target.vpClient = finder.castView(view, R.id.vp_client, "field 'vpClient'");
  }

  /**
   * Nulls the same six fields that bind set, so the target stops holding those views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.llHeader = null;
    target.psTab = null;
    target.vpClient = null;
  }
}
