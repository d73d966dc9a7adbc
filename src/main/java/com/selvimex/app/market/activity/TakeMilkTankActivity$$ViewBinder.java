/*
 * Binds TakeMilkTankActivity's seven fields to their layout views and routes clicks on the search
 * row to clickTab; unbind clears the same seven fields. Every lookup is required, so a missing id
 * stops binding with the quoted description.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;
import com.calvaria.app.view.CommonRecyclerView;

public class TakeMilkTankActivity$$ViewBinder<T extends TakeMilkTankActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
		target.ivBack = (ImageView)finder.castView(view, R.id.iv_back, "field 'ivBack'");
		view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView)finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = (View)finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
		target.llHeader = (LinearLayout)finder.castView(view, R.id.ll_header, "field 'llHeader'");
		view = (View)finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
		target.rcvList = (CommonRecyclerView)finder.castView(view, R.id.rcv_list, "field 'rcvList'");
		view = (View)finder.findRequiredView(source, R.id.title_et, "field 'titleEt'");
		target.titleEt = (TextView)finder.castView(view, R.id.title_et, "field 'titleEt'");
		view = (View)finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
		target.ivClear = (ImageView)finder.castView(view, R.id.iv_clear, "field 'ivClear'");
		// rel_search is both stored in relSearch and given a click listener, which is why its
		// description names the field and the method.
		view = (View)finder.findRequiredView(source, R.id.rel_search, "field 'relSearch' and method 'clickTab'");
		target.relSearch = (RelativeLayout)finder.castView(view, R.id.rel_search, "field 'relSearch'");
		// DebouncingOnClickListener ignores clicks that arrive before the main thread has
		// processed the first one, so a quick double tap opens the search screen once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.clickTab(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// The click listener set in bind stays on the view; only the field references are cleared.
		target.ivBack = null;
		target.tvTitle = null;
		target.llHeader = null;
		target.rcvList = null;
		target.titleEt = null;
		target.ivClear = null;
		target.relSearch = null;
	}
}
