// Plain stand-in for Tencent Bugly CrashReport: its work is to upload crash reports to its
// maker's servers, which are not reachable here. Only the members this app calls; it records
// and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void postCatchedException(Throwable throwable) {
    }

    public static void setUserSceneTag(Context context, int tagId) {
    }

    public static void putUserData(Context context, String key, String value) {
    }

    public static void setUserId(Context context, String userId) {
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String channel) {
            return this;
        }
    }
}
