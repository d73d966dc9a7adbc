/*
 * Connects LoginActivity's layout to its fields and click handler through ButterKnife. bind looks
 * up thirteen views by id from the source, casts each into the matching field on the target, and
 * attaches a debouncing click listener to nine of them. Each listener forwards to the same
 * onViewClicked method, which tells the views apart by id. unbind later clears the same thirteen
 * fields, so both methods must keep the same field list whenever a view is added or removed.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvimex.app.market.R;

/**
 * The bound T extends LoginActivity lets the binder write the activity's package-private fields
 * directly and call onViewClicked without casts.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener below is attached to whatever
        // view it holds at that moment, so a lookup and its setOnClickListener must stay next to
        // each other.
        View view;
        // findRequiredView fails with an exception built from the description string when the id
        // is absent from the layout, so a missing view shows up at bind time rather than as a
        // later null field.
        view = finder.findRequiredView(source, R.id.login_back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.login_back, "field 'back'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged so onViewClicked can tell the nine
                // wired controls apart by their ids.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_register, "field 'register' and method 'onViewClicked'");
        target.register = finder.castView(view, R.id.login_register, "field 'register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // name, icon_pw, password and explain only display text or take input, so each gets a
        // field but no listener.
        view = finder.findRequiredView(source, R.id.login_name, "field 'name'");
        target.name = finder.castView(view, R.id.login_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.login_forget_name, "field 'forget_name' and method 'onViewClicked'");
        target.forget_name = finder.castView(view, R.id.login_forget_name, "field 'forget_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_icon_pw, "field 'icon_pw'");
        target.icon_pw = finder.castView(view, R.id.login_icon_pw, "field 'icon_pw'");
        view = finder.findRequiredView(source, R.id.login_password, "field 'password'");
        target.password = finder.castView(view, R.id.login_password, "field 'password'");
        view = finder.findRequiredView(source, R.id.login_forget_pw, "field 'forget_pw' and method 'onViewClicked'");
        target.forget_pw = finder.castView(view, R.id.login_forget_pw, "field 'forget_pw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_change, "field 'change' and method 'onViewClicked'");
        target.change = finder.castView(view, R.id.login_change, "field 'change'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_qq, "field 'qq' and method 'onViewClicked'");
        target.qq = finder.castView(view, R.id.login_qq, "field 'qq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_wx, "field 'wx' and method 'onViewClicked'");
        target.wx = finder.castView(view, R.id.login_wx, "field 'wx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_zfb, "field 'zfb' and method 'onViewClicked'");
        target.zfb = finder.castView(view, R.id.login_zfb, "field 'zfb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // explain receives text later from the activity's asynchronous explanation request, which
        // writes through this field.
        view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
        target.explain = finder.castView(view, R.id.explain, "field 'explain'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views and keep referring to
        // the target until the views themselves are released.
        target.back = null;
        target.register = null;
        target.name = null;
        target.forget_name = null;
        target.icon_pw = null;
        target.password = null;
        target.forget_pw = null;
        target.login = null;
        target.change = null;
        target.qq = null;
        target.wx = null;
        target.zfb = null;
        target.explain = null;
    }
}
