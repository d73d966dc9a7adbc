/*
 * Gives HomeFragment its views by looking them up in the inflated layout when bind runs, casting
 * each one to its field's type and storing it in the target's field. unbind sets the same five
 * fields back to null, so the fragment holds no view references once its layout is gone.
 */
package com.selvimex.app.market.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;
import com.selvimex.app.market.view.NoScrollGridView;
import com.selvimex.app.market.view.arl.AutoRollLayout;
import com.selvimex.app.market.view.powerfulrecyclerview.HomeListFreshRecyclerView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted field description if the id is not
    // in the layout, so a missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.sel, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.sel, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.home_al, "field 'home_al'");
    target.home_al = finder.castView(view, R.id.home_al, "field 'home_al'");
    view = finder.findRequiredView(source, R.id.home_gv, "field 'home_gv'");
    target.home_gv = finder.castView(view, R.id.home_gv, "field 'home_gv'");
    view = finder.findRequiredView(source, R.id.home_rl, "field 'home_rl'");
    target.home_rl = finder.castView(view, R.id.home_rl, "field 'home_rl'");
    view = finder.findRequiredView(source, R.id.erweima, "field 'erweima'");
    target.erweima = finder.castView(view, R.id.erweima, "field 'erweima'");
  }

  @Override
  public void unbind(T target) {
    // HomeFragment calls ButterKnife.unbind in onDestroyView; its delayed network callbacks test
    // home_al and home_rl for null to detect this state.
    target.swipeRefreshLayout = null;
    target.home_al = null;
    target.home_gv = null;
    target.home_rl = null;
    target.erweima = null;
  }
}
