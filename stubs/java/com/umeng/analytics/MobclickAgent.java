// Plain stand-in for Umeng MobclickAgent analytics: its work is to send events to its maker's
// servers, which are not reachable here. Only the members this app calls; it records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> values, int du) {
    }

    public static void onKillProcess(Context context) {
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {
        public boolean mIsCrashEnable = true;
        public EScenarioType mType = EScenarioType.E_UM_NORMAL;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }
}
