/*
 * Binds the required view with id list into MyMessageFragment.list, throwing at bind time if the
 * layout lacks it, and nulls that field on unbind.
 */
package com.selvimex.app.market.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class MyMessageFragment$$ViewBinder<T extends com.selvimex.app.market.fragment.MyMessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
    }

    @Override
    public void unbind(T target) {
        // Clearing this makes MyMessageFragment.completion skip the view after the fragment's view
        // is destroyed.
        target.list = null;
    }
}
