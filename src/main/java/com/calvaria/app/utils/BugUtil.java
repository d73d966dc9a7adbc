/*
 * Sends caught exceptions, user tags and custom key/value data to the CrashReport library, keyed
 * to the application from BaseYBMApp. initBug sets up the library with an app key, a channel and
 * the app's debug flag.
 */
package com.calvaria.app.utils;

import com.apkfuns.logutils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.calvaria.app.common.BaseYBMApp;

/**
 * 腾讯bug 统计
 */
public class BugUtil {
    private static int SCENE_USER = 30507;
    private static int SCENE_SDK = 30508;


    /**
     * 发送普通一般错误
     *
     * @param e
     */
    public static void sendBug(Throwable e) {
        // Release builds post the exception to the crash service. Debug builds only log it and
        // show a toast, so nothing is uploaded.
        if (!BaseYBMApp.getApp().isDebug()) {
            CrashReport.postCatchedException(e);
        }else {
            LogUtils.e(e);
            UiUtils.toast("应用发生异常了");
        }
    }

    /**
     * 发送bug
     *
     * @param e
     * @param scene
     */
    public static void sendBug(Throwable e, int scene) {
        if (e == null) {
            return;
        }
        // Zero or negative scene values fall back to SCENE_USER. Unlike the one-argument overload,
        // this one posts even in debug builds.
        if (scene <= 0) {
            scene = SCENE_USER;
        }

        CrashReport.setUserSceneTag(BaseYBMApp.getAppContext(), scene);
        CrashReport.postCatchedException(e);
    }

    /**
     * 设置自定义信息
     *
     * @param key
     * @param value
     */
    public static void setUserData(String key, String value) {
        // A null key is dropped without error; a null value is passed on unchanged.
        if (key != null) {
            CrashReport.putUserData(BaseYBMApp.getAppContext(), key, value);
        }
    }

    /**
     * 初始化Bugly
     *
     * @param key     app key
     * @param channel 渠道
     */
    public static void initBug(String key, String channel) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(BaseYBMApp.getAppContext());
        strategy.setAppChannel(channel);
        CrashReport.initCrashReport(BaseYBMApp.getAppContext(), key, BaseYBMApp.getApp().isDebug(), strategy);
    }

    public static void initYBMBug() {
    }

    /**
     * 设置user ID
     *
     * @param userId
     */
    public static void setUserId(String userId) {
        CrashReport.setUserId(BaseYBMApp.getAppContext(), userId);
    }
}
