/*
 * Binds the four title-bar views of the neighbourhood search screen into the activity's fields by
 * id and sends clicks on the back icon, the text field and the right button to clickTab through
 * debouncing listeners. unbind clears the same four fields.
 */
package com.selvimex.app.market.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class SearchPlotActivity$$ViewBinder<T extends SearchPlotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is missing; the message names the field and method that
   * depend on it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_order_left, "field 'searchOrderLeft' and method 'clickTab'");
    target.searchOrderLeft = finder.castView(view, R.id.search_order_left, "field 'searchOrderLeft'");
    // Debouncing keeps a double tap from running clickTab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // The text field is also routed to clickTab, which has no case for its id.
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
    // The title bar is only stored; the activity uses it as the anchor for its suggestion popup.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
  }

  @Override public void unbind(T target) {
    target.searchOrderLeft = null;
    target.titleEt = null;
    target.searchTitleRight = null;
    target.llTitle = null;
  }
}
