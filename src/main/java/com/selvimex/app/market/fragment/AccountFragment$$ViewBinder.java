/*
 * Binds the fragment's layout to its fields and click handler for ButterKnife. bind looks up
 * fifteen views by id in the inflated source and casts each into a package-private field of the
 * target. Ten of those views get a click listener that forwards to the target's onViewClicked,
 * which then branches on the view id. unbind clears the same fifteen fields. bind must run after
 * the layout exists and before any bound field is read.
 */
package com.selvimex.app.market.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception whose message includes this description if the id
    // is absent. A layout lacking any of these ids therefore stops binding at that point instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.account_commit, "field 'commit' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type, reporting the description
    // on a mismatch.
    target.commit = finder.castView(view, R.id.account_commit, "field 'commit'");
    // The debouncing listener ignores a rapid second tap instead of forwarding it to
    // onViewClicked, so a double tap on a button is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_give_yzm, "field 'give_yzm' and method 'onViewClicked'");
    target.give_yzm = finder.castView(view, R.id.account_give_yzm, "field 'give_yzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text inputs and the explain label get no listener; the fragment only reads or writes
    // their text.
    view = finder.findRequiredView(source, R.id.account_phone_yzm, "field 'yzm'");
    target.yzm = finder.castView(view, R.id.account_phone_yzm, "field 'yzm'");
    view = finder.findRequiredView(source, R.id.account_phone_now, "field 'phone_now'");
    target.phone_now = finder.castView(view, R.id.account_phone_now, "field 'phone_now'");
    view = finder.findRequiredView(source, R.id.account_mike_time, "field 'mike_time' and method 'onViewClicked'");
    target.mike_time = finder.castView(view, R.id.account_mike_time, "field 'mike_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_mike_num, "field 'mike_num' and method 'onViewClicked'");
    target.mike_num = finder.castView(view, R.id.account_mike_num, "field 'mike_num'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_mike_type, "field 'mike_type' and method 'onViewClicked'");
    target.mike_type = finder.castView(view, R.id.account_mike_type, "field 'mike_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_address, "field 'address' and method 'onViewClicked'");
    target.address = finder.castView(view, R.id.account_address, "field 'address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.account_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.account_name, "field 'name'");
    target.name = finder.castView(view, R.id.account_name, "field 'name'");
    // The four radio buttons all forward to the same handler, which sets the fragment's qingk or
    // remember flag depending on which one was tapped.
    view = finder.findRequiredView(source, R.id.rb_lose, "field 'lose' and method 'onViewClicked'");
    target.lose = finder.castView(view, R.id.rb_lose, "field 'lose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_feiqi, "field 'feiqi' and method 'onViewClicked'");
    target.feiqi = finder.castView(view, R.id.rb_feiqi, "field 'feiqi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_Noforget, "field 'Noforget' and method 'onViewClicked'");
    target.Noforget = finder.castView(view, R.id.rb_Noforget, "field 'Noforget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain, "field 'explain'");
    view = finder.findRequiredView(source, R.id.rb_forget, "field 'forget' and method 'onViewClicked'");
    target.forget = finder.castView(view, R.id.rb_forget, "field 'forget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.commit = null;
    target.give_yzm = null;
    target.yzm = null;
    target.phone_now = null;
    target.mike_time = null;
    target.mike_num = null;
    target.mike_type = null;
    target.address = null;
    target.phone = null;
    target.name = null;
    target.lose = null;
    target.feiqi = null;
    target.Noforget = null;
    target.explain = null;
    target.forget = null;
  }
}
