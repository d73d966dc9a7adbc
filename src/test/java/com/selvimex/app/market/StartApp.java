/*
 * Runs the app from its launch intent as one Robolectric test and then takes each activity the app
 * starts next, up to ten screens in all. Each screen goes through show, which builds it, prints
 * its texts and saves a picture numbered by the shared screens counter. When the phone property is
 * set and a LoginActivity comes up, the loop fills in the form, submits it, and waits until
 * another activity is queued before going on.
 */
package com.selvimex.app.market;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvimex.app.market.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: starts the backend stand-in, points the app at it, then starts the app as
 * Android does (the manifest's Application, then its launcher activity) and follows it from screen
 * to screen, printing each screen's visible texts and writing a PNG of it under target/. Given
 * -Dphone=... -Dpassword=..., it types them into the login screen and logs in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Number of screens shown so far. show raises it before naming each PNG, and the loop in start
     * stops once it reaches 10, so the launch screen plus at most nine more are shown.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        AppHarness.startBackendAndPointApp();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = show(intent);
        // Runs two seconds of main-looper time, so work the launch screen posts with a delay can
        // run before the started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity removes the intent from the queue and runs before the screens
        // check, so when the cap is reached one pending intent is still taken but not shown.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null && screens < 10) {
            activity = show(intent);
            String phone = System.getProperty("phone");
            if (activity instanceof LoginActivity && phone != null) {
                ((EditText) activity.findViewById(R.id.login_name)).setText(phone);
                ((EditText) activity.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
                activity.findViewById(R.id.login).performClick();
                // peekNextStartedActivity leaves the intent in the queue, so the loop's next
                // getNextStartedActivity still gets it.
                AppHarness.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            }
        }
    }

    private Activity show(Intent intent) throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached and laid out before its texts and size are read.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        AppHarness.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ":" + texts);
        // Each side is at least 1 because createBitmap throws on a zero width or height, which a
        // view that was never measured would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter prefix keeps the files of a repeated screen apart: for example, a second
        // LoginActivity shown third writes screen-3-LoginActivity.png. FileOutputStream fails if
        // target/ does not exist.
        File png = new File("target/screen-" + (++screens) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png);
        return activity;
    }

    /**
     * Walks the tree depth first in child order and appends each non-empty TextView text as "
     * [text]". A view that is not VISIBLE is skipped along with its whole subtree. EditText and
     * Button are TextViews, so typed input and button labels show up too.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
