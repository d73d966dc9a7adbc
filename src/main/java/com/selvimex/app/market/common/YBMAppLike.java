/*
 * Application-level setup that plugs into the BaseYBMApp startup hooks. Background initialisation
 * of the main process compares the installed version code with the one saved in preferences. On a
 * first install or an upgrade, it clears saved server addresses, the update directory and the API
 * cache. It then stores the current version, rescales display density so the screen width maps to
 * 360 dp, and creates the WeChat API handle. setAppDpi and resetAppDpi share the isSetAppDpi flag,
 * so a reset only acts after a rescale has succeeded.
 */
package com.selvimex.app.market.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.selvimex.app.market.BuildConfig;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.utils.SpUtil;
import com.socks.library.KLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calvaria.app.bean.PushBean;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.common.apicache.ApiCacheManager;
import com.calvaria.app.utils.BugUtil;
import com.calvaria.app.utils.Utils;

public class YBMAppLike extends BaseYBMApp {
    /**
     * Preferences key under which the last launched version code is saved.
     */
    private static final String KEY_APP_VERSION = "app_version";
    public static IWXAPI mApi;
    /**
     * Cached stored version; 0 means preferences have not been read yet.
     */
    private int spVersion = 0;
    public static boolean isSetAppDpi = false;

    public YBMAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                      long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public String getUmengKey() {
        return "";
    }

    @Override
    public String getBugKey() {
        return "";
    }

    @Override
    public String getUmengChannel() {
        return "";
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public void initSDKMainProcessBg() {
        super.initSDKMainProcessBg();
        int ver = Utils.getVersionCode(getAppContext());
        // Example: stored version 41 and installed version 42 triggers the cleanup, as does a
        // missing key, which reads as -1; an equal version skips it.
        if (isNewInstall() || ver > getSpVersion()) {
            AppNetConfig.cleanIp();
            APPUpdateManager.cleanDirBg();
            ApiCacheManager.getInstance().cleanAllCache();
        }
        KLog.init(true);
        // Saving the version after the cleanup means the next launch with the same build skips it.
        setSpVersion(ver);
        setAppDpi();
        // mApi is static and stays null until this method has run.
        mApi = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WX_APP_ID", true);
    }

    @Override
    public void initSDKMainProcess() {
        super.initSDKMainProcess();
    }

    @Override
    public void handlerPush(String data, int actionType, int messageSoure, PushBean pushBean) {
    }

    @Override
    public void initDebugMode() {
        super.initDebugMode();
    }


    /**
     * Forces the density so 360 dp spans the screen width. For example, widthPixels 1080 gives
     * scalePro 3.0 and dpi 480. It returns false without changing anything when scalePro is at
     * most 0.5 or dpi is below 120, that is, when the width is under 270 pixels.
     */
    public static boolean setAppDpi() {
        if (getAppContext() == null ||
                getAppContext().getResources() == null ||
                getAppContext().getResources().getDisplayMetrics() == null) {
            return false;
        }
        try {
            DisplayMetrics metrics = getAppContext().getResources().getDisplayMetrics();
            float scalePro = metrics.widthPixels * 1.0f / 360;
            int dpi = (int) (scalePro * 160);
            if (scalePro <= 0.5 || dpi < 120) return false;
            if (Math.abs(dpi - metrics.densityDpi) <= 5 && Math.abs(scalePro - metrics.density) > 0.2) {
            }
            try {
                // Overwrites the density fields on the metrics object taken from the app
                // resources. Setting scaledDensity equal to density means text no longer follows
                // the user's font scale.
                metrics.density = scalePro;
                metrics.densityDpi = dpi;
                metrics.scaledDensity = scalePro;
                isSetAppDpi = true;
                return true;
            } catch (Throwable e) {
                // On failure, the error is reported and the metrics are refreshed from the real
                // display.
                BugUtil.sendBug(e);
                resetAppDpi();
            }
        } catch (Throwable e) {
            BugUtil.sendBug(e);
        }
        return false;
    }

    /**
     * Acts only after a successful setAppDpi. It refills the same metrics object from the default
     * display, which restores the system density values, and returns false on every path.
     */
    public static boolean resetAppDpi() {
        if (getAppContext() == null ||
                getAppContext().getResources() == null ||
                getAppContext().getResources().getDisplayMetrics() == null) {
            return false;
        }
        if (!isSetAppDpi) {
            return false;
        }
        try {
            DisplayMetrics metrics = getAppContext().getResources().getDisplayMetrics();
            WindowManager windowManager = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
        } catch (Throwable e) {
            BugUtil.sendBug(e);
        }
        return false;
    }

    /**
     * Reads preferences once and keeps the result; -1 means the key was never written.
     */
    private int getSpVersion() {
        if (spVersion == 0) {
            spVersion = SpUtil.readInt(KEY_APP_VERSION, -1);
        }
        return spVersion;
    }

    private void setSpVersion(int ver) {
        // A version of 0 or less falls back to reading the installed version code again.
        SpUtil.writeInt(KEY_APP_VERSION, ver > 0 ? ver : Utils.getVersionCode(getAppContext()));
    }

    /**
     * 判断是否是新安装的app<br> true：新安装<br />false：已经安装过了。
     */
    private boolean isNewInstall() {
        // -1 is the default passed to readInt, so it appears only when no version was ever saved.
        return getSpVersion() == -1;
    }
}
