/*
 * Generated Butter Knife binder that fills the activity's view fields from the inflated layout and
 * wires up clicks. bind looks up each required view by id and casts it to the field's type. For
 * the back icon, the search field and the search button, it also routes debounced clicks to
 * clickTab; the title row and the result list are only stored. unbind clears the same five fields,
 * so the activity no longer holds the views.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;
import com.calvaria.app.view.CommonRecyclerView;

public class SearchTakeMilkTankActivity$$ViewBinder<T extends SearchTakeMilkTankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error containing this description if the id is not in the
    // layout, so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.search_order_left, "field 'searchOrderLeft' and method 'clickTab'");
    target.searchOrderLeft = finder.castView(view, R.id.search_order_left, "field 'searchOrderLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt' and method 'clickTab'");
    target.titleEt = finder.castView(view, R.id.title_et, "field 'titleEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_title_right, "field 'searchTitleRight' and method 'clickTab'");
    target.searchTitleRight = finder.castView(view, R.id.search_title_right, "field 'searchTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.search_list_view, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.search_list_view, "field 'rcvList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling rcvList here is what the activity's rcvList null checks depend on after teardown.
    target.searchOrderLeft = null;
    target.titleEt = null;
    target.searchTitleRight = null;
    target.llTitle = null;
    target.rcvList = null;
  }
}
