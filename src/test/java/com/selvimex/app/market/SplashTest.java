package com.selvimex.app.market;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.selvimex.app.market.activity.LoginActivity;
import com.selvimex.app.market.activity.SplashActivity;
import com.selvimex.app.market.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherSplashOpensLoginWhenNobodyIsLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's preferences object outlives a test: start logged out.
        SpUtil.loginOut();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }
}
