/*
 * Connects the message settings screen's fields to its layout views. bind looks up each of six
 * view ids in source, casts the view to the field's type and stores it on target. unbind sets the
 * same six fields back to null.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

public class SettingMessageActivity$$ViewBinder<T extends SettingMessageActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if the id is missing from
		// source, so every one of these six views must exist in the layout.
		view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
		target.ivBack = (ImageView)finder.castView(view, R.id.iv_back, "field 'ivBack'");
		view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView)finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = (View)finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
		target.ivRight = (TextView)finder.castView(view, R.id.iv_right, "field 'ivRight'");
		view = (View)finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
		target.llHeader = (LinearLayout)finder.castView(view, R.id.ll_header, "field 'llHeader'");
		view = (View)finder.findRequiredView(source, R.id.cb_message, "field 'cbMessage'");
		target.cbMessage = (CheckBox)finder.castView(view, R.id.cb_message, "field 'cbMessage'");
		view = (View)finder.findRequiredView(source, R.id.explain, "field 'explain'");
		target.explain = (TextView)finder.castView(view, R.id.explain, "field 'explain'");
	}

	@Override
	public void unbind(T target) {
		// After unbind the target's view fields are null, so its code must not touch them until
		// bind runs again.
		target.ivBack = null;
		target.tvTitle = null;
		target.ivRight = null;
		target.llHeader = null;
		target.cbMessage = null;
		target.explain = null;
	}
}
