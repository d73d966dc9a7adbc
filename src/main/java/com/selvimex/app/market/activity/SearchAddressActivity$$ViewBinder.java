/*
 * Binds five views of the address search screen into the activity's fields by id and sends clicks
 * on three of them (back icon, text field, right button) to clickTab. The views are found in the
 * given source through the finder, and each one is cast to its field's type. unbind clears the
 * same five fields so the activity stops holding the views.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class SearchAddressActivity$$ViewBinder<T extends SearchAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is not in the layout; its message string names the
   * field and method that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_order_left, "field 'searchOrderLeft' and method 'clickTab'");
    target.searchOrderLeft = finder.castView(view, R.id.search_order_left, "field 'searchOrderLeft'");
    // The debouncing listener drops a second click that comes in before the first has been
    // handled, so one tap cannot run clickTab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // The text field is routed to clickTab as well, but clickTab has no case for title_et, so
    // tapping it does nothing there.
    view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt' and method 'clickTab'");
    target.titleEt = finder.castView(view, R.id.title_et, "field 'titleEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_title_right, "field 'searchTitleRight' and method 'clickTab'");
    target.searchTitleRight = finder.castView(view, R.id.search_title_right, "field 'searchTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // The title bar and the result list are only stored; neither gets a click listener.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.search_list_view, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.search_list_view, "field 'rcvList'");
  }

  /**
   * Once this runs, rcvList is null, and the activity's search method checks that to tell it has
   * been closed.
   */
  @Override public void unbind(T target) {
    target.searchOrderLeft = null;
    target.titleEt = null;
    target.searchTitleRight = null;
    target.llTitle = null;
    target.rcvList = null;
  }
}
