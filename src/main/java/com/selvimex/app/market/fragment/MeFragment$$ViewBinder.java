/*
 * Connects the MeFragment layout to the fragment. bind looks up seventeen views by id, stores each
 * one in the matching field of the target, and gives every view except mine_name a click listener.
 * unbind clears the same seventeen fields. All sixteen listeners call the one target.onViewClicked
 * and pass it the tapped view, so the fragment tells taps apart by the view's id.
 * MeFragment.onDestroyView reaches unbind through ButterKnife.unbind, so the fields are non-null
 * only between a bind and that call.
 */
package com.selvimex.app.market.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;

/**
 * The binder is generic over T, so it serves MeFragment or any subclass. It writes the
 * package-visible fields directly, so those fields cannot be made private.
 */
public class MeFragment$$ViewBinder<T extends com.selvimex.app.market.fragment.MeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener captures target rather than view, so
        // overwriting view does not change an earlier listener.
        View view;
        // When the id is absent from the layout, findRequiredView throws an IllegalStateException
        // that carries the description string. A missing view therefore fails at bind time instead
        // of showing up later as a null field.
        view = finder.findRequiredView(source, R.id.mine_name, "field 'mine_name'");
        // castView casts to the declared field type (TextView here). If the widget has the wrong
        // type, it reports the same description instead of a bare ClassCastException.
        target.mine_name = finder.castView(view, R.id.mine_name, "field 'mine_name'");
        // Lookups run in declaration order, so the first missing id stops the bind and leaves
        // every later field unset.
        view = finder.findRequiredView(source, R.id.mine_icon, "field 'mine_icon' and method 'onViewClicked'");
        target.mine_icon = finder.castView(view, R.id.mine_icon, "field 'mine_icon'");
        // DebouncingOnClickListener drops any click that arrives before the previous click's
        // re-enable has been posted back to the main thread. Its flag is shared across all such
        // listeners, so a double tap, or taps on two rows in one frame, open only one screen.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                // p0 is the tapped view, which onViewClicked switches on by id. Every block below
                // repeats this lookup, cast and listener pattern with a different id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_distribution, "field 'mine_distribution' and method 'onViewClicked'");
        target.mine_distribution = finder.castView(view, R.id.mine_distribution, "field 'mine_distribution'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_order, "field 'mine_order' and method 'onViewClicked'");
        target.mine_order = finder.castView(view, R.id.mine_order, "field 'mine_order'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_audit, "field 'mine_audit' and method 'onViewClicked'");
        target.mine_audit = finder.castView(view, R.id.mine_audit, "field 'mine_audit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_vip, "field 'mine_vip' and method 'onViewClicked'");
        target.mine_vip = finder.castView(view, R.id.mine_vip, "field 'mine_vip'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_integral, "field 'mine_integral' and method 'onViewClicked'");
        target.mine_integral = finder.castView(view, R.id.mine_integral, "field 'mine_integral'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_wallet, "field 'mine_wallet' and method 'onViewClicked'");
        target.mine_wallet = finder.castView(view, R.id.mine_wallet, "field 'mine_wallet'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_info, "field 'mine_info' and method 'onViewClicked'");
        target.mine_info = finder.castView(view, R.id.mine_info, "field 'mine_info'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_address, "field 'mine_address' and method 'onViewClicked'");
        target.mine_address = finder.castView(view, R.id.mine_address, "field 'mine_address'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_card, "field 'mine_card' and method 'onViewClicked'");
        target.mine_card = finder.castView(view, R.id.mine_card, "field 'mine_card'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_collection, "field 'mine_collection' and method 'onViewClicked'");
        target.mine_collection = finder.castView(view, R.id.mine_collection, "field 'mine_collection'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_gathering, "field 'mine_gathering' and method 'onViewClicked'");
        target.mine_gathering = finder.castView(view, R.id.mine_gathering, "field 'mine_gathering'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_message, "field 'mine_message' and method 'onViewClicked'");
        target.mine_message = finder.castView(view, R.id.mine_message, "field 'mine_message'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_help, "field 'mine_help' and method 'onViewClicked'");
        target.mine_help = finder.castView(view, R.id.mine_help, "field 'mine_help'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_service, "field 'mine_service' and method 'onViewClicked'");
        target.mine_service = finder.castView(view, R.id.mine_service, "field 'mine_service'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // mine_setting is the last binding. A view added here also needs its own null assignment
        // in unbind.
        view = finder.findRequiredView(source, R.id.mine_setting, "field 'mine_setting' and method 'onViewClicked'");
        target.mine_setting = finder.castView(view, R.id.mine_setting, "field 'mine_setting'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls each field so the fragment holds no views after its hierarchy is destroyed. The click
     * listeners stay on the views and are discarded with them. This list must match bind field for
     * field.
     */
    @Override
    public void unbind(T target) {
        // mine_name is cleared even though it had no listener. MeFragment.setData tests it and
        // mine_icon for null to detect this unbound state.
        target.mine_name = null;
        target.mine_icon = null;
        target.mine_distribution = null;
        target.mine_order = null;
        target.mine_audit = null;
        target.mine_vip = null;
        target.mine_integral = null;
        target.mine_wallet = null;
        target.mine_info = null;
        target.mine_address = null;
        target.mine_card = null;
        target.mine_collection = null;
        target.mine_gathering = null;
        target.mine_message = null;
        target.mine_help = null;
        target.mine_service = null;
        target.mine_setting = null;
    }
}
