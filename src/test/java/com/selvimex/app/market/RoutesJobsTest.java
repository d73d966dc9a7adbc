/*
 * Drives the update check, page and action URI routing, logout and API URIs, and server-time sync
 * through the app's own classes, with a local Backend answering every request. Before each test,
 * setUp starts the backend, points the app at it and logs out, and tests that need a session then
 * log in a new user. Tests change what the server returns by editing the backend's "version" JSON
 * object. They open URIs through RoutersUtils and check the results through intents drained by
 * waitForStarted or dialogs tracked by ShadowDialog. Two tests register package archive info on
 * the shadow PackageManager so the update code can read version and signature from downloaded
 * files.
 */
package com.selvimex.app.market;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.calvaria.app.common.BaseDialog;
import com.calvaria.app.common.NtpTrustedTime;
import com.calvaria.app.common.UpdateManager;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.JsonObject;
import com.selvimex.app.market.activity.AboutActivity;
import com.selvimex.app.market.activity.LoginActivity;
import com.selvimex.app.market.activity.MainActivity;
import com.selvimex.app.market.common.HttpManager;
import com.selvimex.app.market.common.YBMRouterActivity;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Predicate;

import stubserver.Backend;
import stubserver.User;

import static com.selvimex.app.market.AppHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update, routes, actions and server time through the app's own code against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoutesJobsTest {
    @Rule
    public final TestRule settled = AppHarness.settleRequests();
    /**
     * Started fresh for each test; tests read its sessions, data, port and user count and add
     * users to it.
     */
    private Backend b;
    private Application app;

    @Before
    public void setUp() throws Exception {
        b = AppHarness.startBackendAndPointApp();
        // Logging out here means each test starts with no session, whatever an earlier test left
        // in the preferences.
        SpUtil.loginOut();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void updateChecksDownloadsWithProgressAndHandsThePackageToTheInstaller() throws Exception {
        // A session exists before MainActivity starts, so its startup requests run as a logged-in
        // user.
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sleep gives the request MainActivity makes at startup time to return, and idling the
        // main looper then runs whatever work it posted, so a dialog would show by now if one were
        // coming.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the same version shows nothing", ShadowDialog.getLatestDialog() instanceof BaseDialog);

        // The device's package parser can't read the stand-in's small file: tell it what the
        // downloaded package holds (same signature as the app, version 101).
        PackageManager pm = app.getPackageManager();
        PackageInfo archive = packageOfVersion101();
        // dir is a path prefix of save directory plus package name; the download appends
        // "_101_temp.apk" while writing and "_101.apk" when done, so archive info is registered
        // under both names.
        String dir = UpdateManager.getSaveDir() + app.getPackageName();
        shadowOf(pm).setPackageArchiveInfo(dir + "_101_temp.apk", archive);
        shadowOf(pm).setPackageArchiveInfo(dir + "_101.apk", archive);

        // The backend's version object is a live reference, so the next update check sees
        // latestVersion 101, matching the archive info registered above.
        version().addProperty("latestVersion", 101);
        version().addProperty("apkRemark", "新版本");
        // open returns true when some route handled the URI.
        assertTrue(RoutersUtils.open("onesceneaction://update"));
        Dialog notice = waitForDialog();
        assertEquals("新版本", ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        assertTrue(notice.findViewById(R.id.btn_cancel).hasOnClickListeners());
        // Confirming the notice starts the download.
        notice.findViewById(R.id.btn_ok).performClick();

        // The progress dialog opens from the click itself.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog must be a new one and already showing, since the click itself opens
        // it.
        assertTrue(progress != notice && progress.isShowing());
        TextView state = (TextView) progress.findViewById(R.id.tv_state);
        // Polls until the state label shows the completed text, which is only set once the
        // download has finished.
        AppHarness.waitFor(() -> "已经下载完成，请点击安装".equals(state.getText().toString()));
        assertEquals(100, ((android.widget.ProgressBar) progress.findViewById(R.id.progress_bar)).getProgress());
        // The final file name exists and has content, so the temporary file was moved into place.
        assertTrue(new java.io.File(dir + "_101.apk").length() > 0);
        progress.findViewById(R.id.btn_ok).performClick();
        // The installer intent is picked out by the APK MIME type; any other intents started
        // meanwhile are drained and skipped.
        Intent install = waitForStarted(i -> "application/vnd.android.package-archive".equals(i.getType()));
        assertEquals("file://" + dir + "_101.apk", install.getDataString());

        // A forced update: the dialog can't be cancelled and has no cancel action.
        version().addProperty("latestVersion", 102);
        version().addProperty("isForceUpdate", true);
        // Both earlier dialogs are dismissed so the wait below can only be satisfied by a newly
        // shown dialog.
        notice.dismiss();
        progress.dismiss();
        assertTrue(RoutersUtils.open("onesceneaction://update"));
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != progress && ShadowDialog.getLatestDialog().isShowing());
        Dialog forced = ShadowDialog.getLatestDialog();
        // A forced update dialog is not cancelable and its cancel button has no listener.
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(forced.findViewById(R.id.btn_cancel).hasOnClickListeners());
    }

    @Test
    public void aDownloadedPackageOfTheLatestVersionIsInstalledWithoutANewDownload() throws Exception {
        Robolectric.buildActivity(AboutActivity.class).setup();
        // Already downloaded (over 3 MB, as a whole package is): version 101, the app's signature.
        PackageManager pm = app.getPackageManager();
        PackageInfo archive = packageOfVersion101();
        java.io.File apk = new java.io.File(UpdateManager.getSaveDir() + app.getPackageName() + "_101.apk");
        apk.getParentFile().mkdirs();
        // setLength makes the file 3145728 + 1 bytes, one byte over 3 × 1024 × 1024, so it counts
        // as a whole package without writing real content.
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(apk, "rw")) {
            f.setLength(3145728L + 1);
        }
        // Archive info is registered under the exact path the update code checks.
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        version().addProperty("latestVersion", 101);
        assertTrue(RoutersUtils.open("onesceneaction://update"));
        Dialog notice = waitForDialog();
        // With a complete package of the latest version already on disk, the notice reports the
        // finished download instead of offering a new one.
        assertEquals("安装包已经下载完成！", ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        notice.findViewById(R.id.btn_ok).performClick();
        Intent install = waitForStarted(i -> "application/vnd.android.package-archive".equals(i.getType()));
        assertEquals("file://" + apk.getAbsolutePath(), install.getDataString());
        // The length is still above 3145728, so no new download replaced the file.
        assertTrue(apk.length() > 3145728L);
        // Deleting the file keeps later tests from finding a finished package.
        apk.delete();
    }

    /** Gives the app a signature and returns a package of version 101 that holds the same one. */
    private PackageInfo packageOfVersion101() {
        Signature sig = new Signature("0a0b0c");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{sig};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.versionCode = 101;
        archive.signatures = new Signature[]{sig};
        return archive;
    }

    @Test
    public void pageUrisOpenEveryRoutedScreenWithThePathValues() throws Exception {
        // GET_ACTIVITIES fills info.activities with every activity declared in the manifest.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        int opened = 0;
        for (ActivityInfo a : info.activities) {
            // Only activities carrying the Router annotation take part; one annotation may list
            // several patterns.
            Router router = Class.forName(a.name).getAnnotation(Router.class);
            if (router == null) continue;
            for (String pattern : router.value()) {
                String uri = "onescenepage://" + pattern.replace(":", "v-");
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // Sent as another app sends it: the system resolves it to the router screen.
                assertEquals(YBMRouterActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
                Activity router0 = Robolectric.buildActivity(YBMRouterActivity.class, view).setup().get();
                // The router screen forwards the intent and finishes itself.
                assertTrue(router0.isFinishing());
                Intent next = shadowOf(app).getNextStartedActivity();
                assertNotNull(uri, next);
                assertEquals(uri, a.name, next.getComponent().getClassName());
                for (String part : pattern.split("/")) {
                    // Only ":" segments are path parameters; each must arrive as a string extra
                    // under its name.
                    if (part.startsWith(":")) assertEquals(uri, "v-" + part.substring(1), next.getStringExtra(part.substring(1)));
                }
                opened++;
            }
        }
        // The count proves the loop actually found routed screens rather than passing on an empty
        // list.
        assertTrue(opened > 50);

        // main/:tab through RoutersUtils.open selects that tab.
        logIn();
        assertTrue(RoutersUtils.open(app, "onescenepage://main/2"));
        Intent main = shadowOf(app).getNextStartedActivity();
        // MainActivity is built from the routed intent, and 300 ms of looper time lets its posted
        // tab selection run before the private "position" field is read.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, field(m, "position"));
        // A path with no route returns false.
        assertFalse(RoutersUtils.open(app, "onescenepage://nosuchpage/1"));
    }

    @Test
    public void actionsStartWhatTheirCodeSays() throws Exception {
        // The activity is kept so the finish action can be checked against it at the end.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(RoutersUtils.open("onesceneaction://tel?num=5550123"));
        assertEquals("tel:5550123", waitForStarted(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        assertTrue(RoutersUtils.open("onesceneaction://kefu"));
        // kefu dials the number held in RoutersUtils.kefuPhone.
        assertEquals("tel:" + RoutersUtils.kefuPhone, waitForStarted(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        // With show=1 the action puts up a dialog that is showing afterward.
        assertTrue(RoutersUtils.open("onesceneaction://tel?num=5550123&show=1"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(RoutersUtils.open("onesceneaction://kefu?show=1"));
        assertTrue(RoutersUtils.open("onesceneaction://sms?num=5550124&content=hi"));
        Intent sms = waitForStarted(i -> Intent.ACTION_SENDTO.equals(i.getAction()));
        assertEquals("smsto:5550124", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        assertTrue(RoutersUtils.open("onesceneaction://qq?num=42"));
        // With a number, qq starts a VIEW intent whose URI begins with the mqqwpa chat scheme.
        assertTrue(waitForStarted(i -> i.getData() != null).getDataString().startsWith("mqqwpa://im/chat"));
        // Without a number, and for wx, the route returns false.
        assertFalse("qq not installed", RoutersUtils.open("onesceneaction://qq"));
        assertFalse("wx not installed", RoutersUtils.open("onesceneaction://wx"));
        // Uri.encode keeps the nested URL as one query parameter value.
        assertTrue(RoutersUtils.open("onesceneaction://intent?intent=" + Uri.encode("http://example.test/a")));
        assertEquals("http://example.test/a", waitForStarted(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString());
        // An intent: URI naming this package's AboutActivity as its component, passed to the
        // activity action.
        String about2 = "intent:#Intent;component=" + app.getPackageName() + "/" + AboutActivity.class.getName() + ";end";
        assertTrue(RoutersUtils.open("onesceneaction://activity?intent=" + Uri.encode(about2)));
        waitForStarted(i -> i.getComponent() != null && AboutActivity.class.getName().equals(i.getComponent().getClassName()));
        // hide starts an intent with the HOME category and show one with the LAUNCHER category.
        assertTrue(RoutersUtils.open("onesceneaction://hide"));
        waitForStarted(i -> i.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(RoutersUtils.open("onesceneaction://show"));
        waitForStarted(i -> i.hasCategory(Intent.CATEGORY_LAUNCHER));

        // Local state: broadcast, preference, scroll (no screen scrolls here), finish.
        final boolean[] got = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = true;
            }
        }, new IntentFilter("jobs14.ping"));
        assertTrue(RoutersUtils.open("onesceneaction://localbroadcast?action=jobs14.ping"));
        AppHarness.waitFor(() -> got[0]);
        // The sp action writes sp_value as an int under sp_key, so the preference reads back 7.
        assertTrue(RoutersUtils.open("onesceneaction://sp?sp_key=jobs14&sp_value=7"));
        assertEquals(7, SpUtil.readInt("jobs14", 0));
        // Returns false because no screen here can scroll.
        assertFalse(RoutersUtils.open("onesceneaction://scroll?position=1"));
        assertTrue(RoutersUtils.open("onesceneaction://finish"));
        assertTrue(about.isFinishing());
    }

    @Test
    public void logoutActionAndApiUrisReachTheServer() throws Exception {
        // The token is kept to check that the backend drops that session.
        String token = logIn();
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertTrue(RoutersUtils.open("onesceneaction://logout"));
        assertFalse(SpUtil.isLogin());
        // Logging out clears the local session and opens LoginActivity.
        waitForStarted(i -> i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName()));
        // The session disappears from the backend once the logout request has reached it.
        AppHarness.waitFor(() -> !b.sessions.containsKey(token));

        // onesceneapi: the request goes to the named server, here the stand-in ending a session.
        String other = logIn();
        // A host and port in the URI send the request to that server.
        assertTrue(RoutersUtils.open("onesceneapi://127.0.0.1:" + b.port() + "/mobile/user/logout"));
        AppHarness.waitFor(() -> !b.sessions.containsKey(other));
        // With a path alone it goes to the API host.
        String third = logIn();
        // The path-only form is expected to reach the configured API host, which here is the
        // backend.
        assertTrue(RoutersUtils.open("onesceneapi://host/user/logout"));
        AppHarness.waitFor(() -> !b.sessions.containsKey(third));
    }

    @Test
    public void serverTimeSyncsAgainstTheApiHost() throws Exception {
        // A new process: the time singleton and HttpManager are made again after the host points at the stand-in.
        setStatic(NtpTrustedTime.class, "sSingleton", null);
        setStatic(HttpManager.class, "mInstance", null);
        // Creating HttpManager is expected to start the time sync that fills NtpTrustedTime's
        // cache.
        HttpManager.getInstance();
        AppHarness.waitFor(() -> NtpTrustedTime.getInstance().hasCache());
        assertEquals(AppNetConfig.HOST, field(NtpTrustedTime.getInstance(), "ntp_api"));
        // The synced clock must lie within 3000 ms of the local clock.
        assertTrue(Math.abs(NtpTrustedTime.getInstance().currentTimeMillisAndSys() - System.currentTimeMillis()) < 3000);
    }

    private JsonObject version() {
        // Returns the live JSON object, so edits change the backend's later responses.
        return b.data.getAsJsonObject("version");
    }

    private String logIn() {
        // The phone number grows with the user count: with 0 users it is "13800001400", with 1 it
        // is "13800001401", so each call makes a distinct user.
        User user = b.newUser("1380000" + (1400 + b.usersByPhone.size()), "secret1");
        String token = AppHarness.logIn(b, user);
        return token;
    }

    private static Dialog waitForDialog() throws Exception {
        // The dialog showing beforehand is captured so it does not count as the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The next started activity that fits, skipping the others. */
    private Intent waitForStarted(Predicate<Intent> fits) throws Exception {
        // A one-element array lets the lambda hand the match back out.
        final Intent[] found = {null};
        AppHarness.waitFor(() -> {
            // Drains the started-activity queue; intents that do not fit are consumed and lost to
            // later checks.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (fits.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * A null target sets a static field, and setAccessible allows writing private ones.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
