package com.selvimex.app.market;

import android.os.Looper;

import com.selvimex.app.market.utils.SpUtil;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.constant.AppNetConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.AccountApi;
import stubserver.Backend;
import stubserver.User;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: one backend stand-in per test JVM on a free loopback port, and the app pointed at
 * it through its own host setting.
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
}
