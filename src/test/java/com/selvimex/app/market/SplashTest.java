/*
 * Checks that SplashActivity, the launcher entry, moves on to LoginActivity when nobody is logged
 * in, both on a plain start and after being stopped and restarted while its delayed jump is
 * pending. Each test logs out first, builds the splash with Robolectric, and waits through
 * AppHarness.waitFor until a started activity appears.
 */
package com.selvimex.app.market;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.selvimex.app.market.activity.LoginActivity;
import com.selvimex.app.market.activity.SplashActivity;
import com.selvimex.app.market.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.selvimex.app.market.AppHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherSplashOpensLoginWhenNobodyIsLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's preferences object outlives a test: start logged out.
        SpUtil.loginOut();
        // The manifest's launcher intent must point at SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The delayed jump is posted from an executor thread: move the clock until it has run.
        AppHarness.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 100);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building LoginActivity from the forwarded intent checks that it can start.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    @Test
    public void splashStoppedWithinItsFirstSecondStillOpensLoginOnRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.loginOut();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The private handler and runnable are read through AppHarness.field so the test can see
        // when the jump is posted.
        Handler handler = field(splash, "handler", Handler.class);
        Runnable jump = field(splash, "goNextUiRunnable", Runnable.class);
        // Stopped once the jump is pending, before its second is up; then back to the front.
        AppHarness.waitFor(() -> handler.hasCallbacks(jump));
        controller.pause().stop();
        // After the restart the jump is expected to fire anyway, reaching LoginActivity and
        // finishing the splash.
        controller.restart().start().resume();
        AppHarness.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 100);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
