/*
 * Sends analytics events through MobclickAgent. Every method that takes a map, and every wrapper
 * leading to one, drops the call outside the main process. onEventOne reports an event at most
 * once per calendar day by keeping a date marker per event id: an int month*100+day written to
 * SharedPreferences through SpUtil and to a small file on external storage. isUpload reads the
 * preference first, falls back to the file, and compares the result with getToday. initMobAgent
 * configures the library with its key and channel.
 */
package com.calvaria.app.utils;

import android.content.Context;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;
import com.calvaria.app.common.BaseYBMApp;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * mob统计
 */
public class MobAgent {
    //缓存当天有没有统计记录
    private static final String TODAY_KEY = "MOBAGENT_TODAY_KEY";
    //日期获取
    private static Calendar calendar;
    //文件根目录
    private static String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ybm/";
    //文件名前缀
    private static String fileName = "id_";

    public static void onEvent(String id) {
        MobclickAgent.onEvent(getContext(), id);
    }

    public static void onEvent(String id, String value) {
        // The single value is stored under the literal map key "key".
        onEvent(id, "key", value);
    }

    //仅仅统计一次
    public static void onEventOne(String id, String key, String value) {
        if (key == null || value == null) return;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(key, value);
        onEventOne(id, hashMap);
    }

    //仅仅统计一次
    public static void onEventOne(String id, Map<String, String> value) {
        // The marker is written only after the event is sent. A second call on the same day sees
        // isUpload true and sends nothing.
        if (Utils.isMainProcess(BaseYBMApp.getAppContext()) && !isUpload(id)) {
            onEvent(id, value);
            cacheToday(id);
        }
    }

    public static void onEvent(String id, String key, String value) {
        if (key == null || value == null) return;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(key, value);
        onEvent(id, hashMap);
    }

    public static void onEvent(String id, Map<String, String> value) {
        // Calls from any other process are dropped without error.
        if (Utils.isMainProcess(BaseYBMApp.getAppContext())) {
            MobclickAgent.onEvent(getContext(), id, value);
        }
    }
    public static void onEventValue(String id, String key, String value, int du) {
        if (key == null || value == null) return;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(key, value);
        onEventValue(id, hashMap, du);
    }

    public static void onEventValue(String id, Map<String, String> value, int du) {
        if (Utils.isMainProcess(BaseYBMApp.getAppContext())) {
            MobclickAgent.onEventValue(getContext(), id, value, du);
        }
    }


    public static Context getContext() {
        return BaseYBMApp.getAppContext();
    }

    /**
     * 获取当天日期
     *
     * @return
     */
    public static int getToday() {
        // The calendar is created once with the default time zone and then reused; setTime
        // refreshes it on each call.
        if (calendar == null)
            calendar = Calendar.getInstance(TimeZone.getDefault(),
                    Locale.CHINESE);
        calendar.setTime(new Date());
        //获取当月
        int month = calendar.get(Calendar.MONTH) + 1;
        //获取当天日期
        int day = calendar.get(Calendar.DATE);
        // Example: 7 March gives 3*100+7 = 307, and 31 December gives 1231.
        return month * 100 + day;
    }

    /**
     * 判断当天有没有
     *
     * @param id
     * @return
     */
    public static boolean isUpload(String id) {
        // -1 means there is no preference entry, which triggers the file fallback. A file that
        // cannot be read also yields -1, and -1 never equals a real date.
        int today = SpUtil.readInt(TODAY_KEY + "_" + id, -1);
        if (today == -1) today = readFromSD(id);
        return today == getToday();
    }

    /**
     * 缓存当天日期
     *
     * @param id
     */
    private static void cacheToday(String id) {
        int todat = getToday();
        SpUtil.writeInt(TODAY_KEY + "_" + id, todat);
        // The name is "id_" + "_" + id, so id "login" gives "id__login" inside the ".ybm" folder
        // on external storage.
        File file = new File(dir, fileName + "_" + id);
        if (!file.exists()) {
            try {
                new File(dir).mkdirs();
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        // Failures to create the folder or file are swallowed; the preference entry has already
        // been written.
        FileStorageUtil.writeData(file,"" + todat);
    }

    private static int readFromSD(String id) {
        int i = -1;
        try {
            File file = new File(dir, fileName + "_" + id);
            if (!file.exists()) {
                try {
                    new File(dir).mkdirs();
                    file.createNewFile();
                } catch (Exception e) {
                }
            }
            // A newly created, empty file fails to parse, so the catch leaves the result at -1.
            String str = new String(FileStorageUtil.readData(file));
            i = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return i;
    }

    //进程销毁前保存信息
    public static void onKillProcess() {
        MobclickAgent.onKillProcess(BaseYBMApp.getAppContext());
    }

    public static void initMobAgent(String key, String channelId) {
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(BaseYBMApp.getAppContext(), key, channelId);
        // Crash collection in this library is switched off; only normal analytics are configured.
        config.mIsCrashEnable = false;
        config.mType = MobclickAgent.EScenarioType.E_UM_NORMAL;
        MobclickAgent.startWithConfigure(config);
    }
}
