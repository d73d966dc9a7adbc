/*
 * Binds the activity's layout views into its fields and gives ten of them a click listener that
 * forwards to onViewClicked. The other five are bound only. ButterKnife calls bind once the layout
 * exists. It calls unbind when the views are released; that resets all fifteen fields to null so
 * the activity holds no view references.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

public class SettingConcurrentFilingMessageActivity$$ViewBinder<T extends com.selvimex.app.market.activity.SettingConcurrentFilingMessageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up each view by id in source, through the finder, and assigns it to the matching field
     * on target. The same views are also attached to onViewClicked wherever the activity's click
     * annotation lists their ids.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, because each listener is attached to the view
        // just found.
        View view;
        // findRequiredView fails with an error naming the field if the layout has no such id, so a
        // renamed or removed id shows up as soon as the screen binds.
        view = finder.findRequiredView(source, R.id.account_commit, "field 'commit' and method 'onViewClicked'");
        // castView converts the found view to the field's declared type and reports the same field
        // name if the widget in the layout has another type.
        target.commit = (Button) finder.castView(view, R.id.account_commit, "field 'commit'");
        // The debouncing listener drops rapid repeated clicks before doClick runs, so one tap
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.account_give_yzm, "field 'give_yzm' and method 'onViewClicked'");
        target.give_yzm = (TextView) finder.castView(view, R.id.account_give_yzm, "field 'give_yzm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The code input and the current-number input get no listener, because their ids are not
        // in the activity's click list.
        view = finder.findRequiredView(source, R.id.account_phone_yzm, "field 'yzm'");
        target.yzm = (EditText) finder.castView(view, R.id.account_phone_yzm, "field 'yzm'");
        view = finder.findRequiredView(source, R.id.account_phone_now, "field 'phone_now'");
        target.phone_now = (EditText) finder.castView(view, R.id.account_phone_now, "field 'phone_now'");
        view = finder.findRequiredView(source, R.id.account_mike_time, "field 'mike_time' and method 'onViewClicked'");
        target.mike_time = (TextView) finder.castView(view, R.id.account_mike_time, "field 'mike_time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.account_mike_num, "field 'mike_num' and method 'onViewClicked'");
        target.mike_num = (TextView) finder.castView(view, R.id.account_mike_num, "field 'mike_num'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.account_mike_type, "field 'mike_type' and method 'onViewClicked'");
        target.mike_type = (TextView) finder.castView(view, R.id.account_mike_type, "field 'mike_type'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.account_address, "field 'address' and method 'onViewClicked'");
        target.address = (TextView) finder.castView(view, R.id.account_address, "field 'address'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.account_phone, "field 'phone'");
        target.phone = (EditText) finder.castView(view, R.id.account_phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.account_name, "field 'name'");
        target.name = (EditText) finder.castView(view, R.id.account_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.rb_lose, "field 'lose' and method 'onViewClicked'");
        target.lose = (RadioButton) finder.castView(view, R.id.rb_lose, "field 'lose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_feiqi, "field 'feiqi' and method 'onViewClicked'");
        target.feiqi = (RadioButton) finder.castView(view, R.id.rb_feiqi, "field 'feiqi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_Noforget, "field 'Noforget' and method 'onViewClicked'");
        target.Noforget = (RadioButton) finder.castView(view, R.id.rb_Noforget, "field 'Noforget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_forget, "field 'forget' and method 'onViewClicked'");
        target.forget = (RadioButton) finder.castView(view, R.id.rb_forget, "field 'forget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The explain text is bound here even though its field is declared near the end of the
        // activity. getExplain later writes the fetched text into it.
        view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
        target.explain = (TextView) finder.castView(view, R.id.explain, "field 'explain'");
    }

    /**
     * Clears every bound field. Code that runs after unbind, such as a late network callback
     * touching explain, would find null.
     */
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
        target.forget = null;
        target.explain = null;
    }
}
