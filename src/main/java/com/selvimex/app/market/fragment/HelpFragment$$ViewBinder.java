/*
 * Binds the required CommonRecyclerView with id list from a HelpFragment's source into its list
 * field, and sets that field back to null on unbind.
 */
package com.selvimex.app.market.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;
import com.calvaria.app.view.CommonRecyclerView;

public class HelpFragment$$ViewBinder<T extends HelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
  }
}
