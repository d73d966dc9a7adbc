/*
 * Checks under Robolectric that the app starts with its Application, delegate, context and handler
 * in place, and that background start-up ends by saving version 100. It then registers a local
 * receiver and stops and restarts an activity, checking that the foreground and background
 * broadcasts arrive in order, each with its isFirst flag.
 */
package com.selvimex.app.market;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.SpUtil;
import com.selvimex.app.market.common.YBMAppLike;
import com.selvimex.app.market.common.YBMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void tinkerHostCreatesAppLikeAndItsSetUpRunsWithForegroundAndBackgroundBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof YBMApplication);
        assertTrue(BaseYBMApp.getApp() instanceof YBMAppLike);
        assertSame(app, BaseYBMApp.getAppContext());
        assertNotNull(BaseYBMApp.handler);
        // The background set-up records the installed version once it is done.
        AppHarness.waitFor(() -> SpUtil.readInt("app_version", -1) == 100);

        // Each broadcast is kept as action:isFirst, so one string comparison checks both the kinds
        // and their order.
        final List<String> seen = new ArrayList<>();
        IntentFilter filter = new IntentFilter(BaseYBMApp.APPISFOREGROUND);
        filter.addAction(BaseYBMApp.APPISBACKGROUND);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getAction() + ":" + intent.getBooleanExtra("isFirst", false));
            }
        }, filter);
        // Setting up the first activity sends the foreground broadcast with isFirst true, the
        // first entry of the expected list.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), BaseYBMApp.getApp().getCurrActivity());
        controller.pause().stop();
        // A condition that already holds makes waitFor idle the main looper just once, which
        // delivers the broadcasts the stop posted before the activity comes back.
        AppHarness.waitFor(() -> true);
        controller.start().resume();
        AppHarness.waitFor(() -> true);
        // Expected for 100 at start, stop, resume: foreground with true, then background with
        // false, then foreground again with false.
        assertEquals("[" + BaseYBMApp.APPISFOREGROUND + ":true, " + BaseYBMApp.APPISBACKGROUND + ":false, "
                + BaseYBMApp.APPISFOREGROUND + ":false]", seen.toString());
    }
}
