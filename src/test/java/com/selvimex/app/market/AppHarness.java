package com.selvimex.app.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvaria.app.common.OkHttpManager;
import com.selvimex.app.market.utils.SpUtil;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.constant.AppNetConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

import stubserver.AccountApi;
import stubserver.Backend;
import stubserver.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: one backend stand-in per test JVM on a free loopback port, the app pointed at it
 * through its own host setting, and the steps the job tests take on the app's screens.
 */
public final class AppHarness {
    private static Backend backend;

    private AppHarness() {
    }

    /** A fresh backend on a free loopback port; the one before is stopped. */
    public static synchronized Backend backend() throws IOException {
        if (backend != null) backend.stop();
        backend = Backend.start(0, Paths.get("stubs/server/data.json"));
        return backend;
    }

    /**
     * Points the app at the backend as the Debug page does (AppNetConfig's host, path and CDN
     * settings), once the app's background start-up (which clears saved hosts on a new install)
     * is done. A JVM can't restart the process, so the fields that class loading fills from those
     * settings on the next start are filled again here from the same getters.
     */
    public static Backend startBackendAndPointApp() throws Exception {
        Backend b = backend();
        waitFor(() -> SpUtil.readInt("app_version", -1) > 0);
        String host = "http://127.0.0.1:" + b.port() + "/";
        AppNetConfig.setApiHost(host);
        AppNetConfig.setApiPath("mobile/");
        AppNetConfig.setCdnHost(host + "images/");
        AppNetConfig.HOST_URL = null;
        AppNetConfig.API_PATH = null;
        AppNetConfig.CDN_URL = null;
        AppNetConfig.HOST = AppNetConfig.getApiHost() + AppNetConfig.getApiPath();
        AppNetConfig.CDN_HOST = AppNetConfig.getCDNHost();
        AppNetConfig.API = AppNetConfig.HOST + "index/fetchApiUrl";
        AppNetConfig.LORD_IMAGE = "" + AppNetConfig.CDN_HOST;
        AppNetConfig.SDK_PAYMENT = AppNetConfig.HOST + "payment";
        AppNetConfig.PAYCONFIG = AppNetConfig.HOST + "paymentlist";
        AppNetConfig.ORDERPAYRESULT = AppNetConfig.HOST + "queryPay";
        Field f = RequestManager.class.getDeclaredField("HOST");
        f.setAccessible(true);
        f.set(null, AppNetConfig.HOST);
        // ButterKnife re-enables clicks from a runnable on the main looper, which a test's end
        // drops; a new process starts with clicks enabled.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        return b;
    }

    /**
     * At a test's end, waits for the app's requests still in flight, so that their answers reach
     * the main looper before Robolectric clears it and not in the next test.
     */
    public static TestRule settleRequests() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } finally {
                    Dispatcher d = OkHttpManager.getInstance().getClient().dispatcher();
                    long end = System.currentTimeMillis() + 10000;
                    while (d.runningCallsCount() + d.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                        Thread.sleep(20);
                    }
                }
            }
        };
    }

    /** Logs user in as LoginActivity does: a new session on the backend, its key, token and ip kept. */
    @SuppressWarnings("unchecked")
    public static String logIn(Backend b, User user) {
        SpUtil.loginOut();
        Map<String, String> cookie = (Map<String, String>) AccountApi.session(b, user).get("result");
        SpUtil.setKey(cookie.get("key"));
        SpUtil.setToken(cookie.get("token"));
        SpUtil.setSysIp(cookie.get("ip"));
        return cookie.get("token");
    }

    /** A user made through the backend, logged in with its session as LoginActivity stores one. */
    public static User logInNewUser(Backend b, String phone, String password) {
        User user = b.newUser(phone, password);
        logIn(b, user);
        return user;
    }

    /** Runs the main looper until cond holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits as waitFor does, moving the main looper's clock on by ms before each look (for delayed posts). */
    public static void waitFor(Callable<Boolean> cond, long ms) throws Exception {
        waitFor(() -> {
            idle(ms);
            return cond.call();
        });
    }

    /** Runs what the main looper has due within ms. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity the app started (from any of its screens). */
    public static Intent nextStarted() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started activity, which must be of cls, and sets it up. */
    public static <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return activity;
    }

    /** A tap, and the frame after it (ButterKnife's click listeners let the next tap through only then). */
    public static void tap(View v) {
        v.performClick();
        idle(0);
    }

    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The view's text, or "" where there is no view. */
    public static String text(View v) {
        return v == null ? "" : String.valueOf(((TextView) v).getText());
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    public static void waitForText(Activity a, int id, String part) throws Exception {
        try {
            waitFor(() -> text(a, id).contains(part));
        } catch (AssertionError e) {
            throw new AssertionError(a.getClass().getSimpleName() + " shows '" + text(a, id) + "', not " + part);
        }
    }

    /** Taps the first view under root that shows this text and takes the tap. */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.performClick()) {
            idle(0);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static boolean clickText(Dialog dialog, String text) {
        return clickText(dialog.getWindow().getDecorView(), text);
    }

    /** The first view of this type under root, root included. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown views with this id under root. */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root != null && root.getId() == id && root.isShown()) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    public static List<View> views(Activity activity, int id) {
        return views(activity.getWindow().getDecorView(), id);
    }

    /** Lays the list out tall enough for all its rows, so every row is bound as on scrolling. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The texts of the view with this id in each of the list's rows. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView text = row == null ? null : (TextView) row.findViewById(id);
            if (text != null) out.add(text.getText().toString());
        }
        return out;
    }

    /** The listener a pull-down gesture calls. */
    public static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) throws Exception {
        return field(swipe, "mListener", SwipeRefreshLayout.OnRefreshListener.class);
    }

    public static Object field(Object owner, String name) throws Exception {
        return field(owner, name, Object.class);
    }

    /** A field of owner's class or of one above it. */
    public static <T> T field(Object owner, String name, Class<T> type) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return type.cast(f.get(owner));
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
