/*
 * A Tinker application-like base that publishes the Application and itself through static getters,
 * initialises SDKs, and tracks which Activity is in front. In the main process only, onCreate
 * registers activityLifecycle, then starts a background thread for crash reporting, logging,
 * analytics and device info, then runs the main-thread hook. The lifecycle callbacks count started
 * activities and send local broadcasts when the app moves to the background or back to the
 * foreground. Device data is measured in the background, stored as JSON in shared preferences, and
 * read lazily by getDeviceEntity.
 */
package com.calvaria.app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;

import com.apkfuns.logutils.LogUtils;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.calvaria.app.bean.DeviceEntity;
import com.calvaria.app.bean.PushBean;
import com.calvaria.app.utils.BugUtil;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.utils.MobAgent;
import com.calvaria.app.utils.SpUtil;
import com.calvaria.app.utils.Utils;

public abstract class BaseYBMApp extends DefaultApplicationLike {

    /**
     * Actions for LocalBroadcastManager; the foreground broadcast carries a boolean isFirst extra.
     */
    public static final String APPISBACKGROUND = "INTENT_ACTION_APPISBACKGROUND";
    public static final String APPISFOREGROUND = "INTENT_ACTION_APPISFOREGROUND";
    /**
     * Main-thread Handler, created only in the main process during onCreate, so it stays null
     * elsewhere.
     */
    public static Handler handler;
    /**
     * Wall-clock time of the latest switch to foreground or background, stamped on both
     * transitions.
     */
    public static long appBgTime = 0;

    /**
     * Started minus stopped activities; reaching zero marks the switch to the background.
     */
    private int activityCount = 0;// 统计打开的activity

    public BaseYBMApp() {
        super(null, 0, false, System.currentTimeMillis(), System.currentTimeMillis(), null);
    }

    public BaseYBMApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                      long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    // 当前处于前台的activity
    private Activity currActivity;
    // 上一个处于前台的activity的类名
    private String lastActivityName = "";
    /**
     * Set in onCreate so the first resume after launch broadcasts isFirst true; cleared when the
     * app goes to the background.
     */
    private boolean isForeground = false;
    /**
     * Keeps the foreground broadcast to one per stay in the foreground; reset on the switch to the
     * background.
     */
    private boolean foregroundSent = false;

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // The statics are filled here, before onCreate, so getApp and getAppContext return null
        // only before the base context is attached.
        app = getApplication();
        appLike = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Other processes get no handler, no lifecycle tracking and no SDK setup.
        if (Utils.isMainProcess(app)) {
            handler = new Handler(Looper.getMainLooper());
            app.registerActivityLifecycleCallbacks(activityLifecycle);
            isForeground = true;
            //调试模式设置
            debugMode();
            //后台线程初始化SDK
            initSDKBg();
            //主线程初始化SDK
            initSDK();
        }
    }

    /**
     * Runs on the main thread while the thread from initSDKBg may still be working, so the
     * subclass hook cannot assume background setup has finished.
     */
    private final void initSDK() {
        initSDKMainProcess();
    }

    private final void initSDKBg() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Lowered priority keeps the initialisation from competing with the main thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                initBugSDK();
                // Logging is allowed only when isDebug() is true.
                LogUtils.getLogConfig()
                        .configAllowLog(isDebug())
                        .configTagPrefix("YBM-")
                        .configShowBorders(true)
                        .configLevel(1);
                MobAgent.initMobAgent(getUmengKey(), getUmengChannel());
                // Replaces any stored device entity with a freshly measured one and persists it
                // before the subclass hook runs.
                getDeviceEntityBg(app);
                initSDKMainProcessBg();
            }
        }.start();
    }

    protected void initBugSDK() {
        BugUtil.initBug(getBugKey(), getUmengChannel());
    }

    private final void debugMode() {
        if (isDebug()) {
            strictMode();
        }
        // Called in every build type; only StrictMode depends on isDebug().
        initDebugMode();
    }

    protected void initDebugMode() {

    }

    protected void initSDKMainProcess() {

    }

    protected void initSDKMainProcessBg() {

    }


    private Application.ActivityLifecycleCallbacks activityLifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Broadcasts once per switch to the foreground while exactly one activity is started.
            // isFirst is true whenever isForeground was already true, which is only at launch.
            if (activityCount == 1 && !foregroundSent) {
                foregroundSent = true;
                if (isForeground) {// 切换到前台
                    // Both branches stamp appBgTime and broadcast APPISFOREGROUND; they differ
                    // only in the isFirst extra.
                    appBgTime = System.currentTimeMillis();
                    Intent intent = new Intent(APPISFOREGROUND);
                    intent.putExtra("isFirst", true);
                    LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
                } else {

                    appBgTime = System.currentTimeMillis();
                    Intent intent = new Intent(APPISFOREGROUND);
                    intent.putExtra("isFirst", false);
                    LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
                }
            }
            isForeground = true;

            // Example: resuming B while A is current sets lastActivityName to A's class name and
            // currActivity to B.
            if (currActivity != null) {
                lastActivityName = currActivity.getClass().getName();
            }
            currActivity = activity;
        }


        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // Clamped to 0 so an unbalanced extra stop cannot push the count negative; resetting
            // foregroundSent lets the next resume broadcast again, with isFirst false.
            if (activityCount <= 0) {// 切换到后台
                activityCount = 0;
                isForeground = false;
                foregroundSent = false;
                appBgTime = System.currentTimeMillis();

                LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(APPISBACKGROUND));

            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed Activity is still the current one, since another
            // Activity may already have been resumed; this keeps the app from holding a destroyed
            // Activity.
            if (currActivity == activity) {
                currActivity = null;
            }
        }
    };

    /**
     * 严苛模式
     */
    private final void strictMode() {

        // Violations are only logged, never fatal: disk reads, disk writes and custom slow calls
        // on the calling (main) thread, plus every VM-wide check.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                .detectDiskWrites().detectCustomSlowCalls().penaltyLog().build());

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

    private static BaseYBMApp appLike = null;
    private static Application app = null;


    public static BaseYBMApp getApp() {
        return appLike;
    }

    public static Application getAppContext() {

        return app;
    }

    public Activity getCurrActivity() {

        return currActivity;
    }

    public String getLastActivityName() {

        // Never returns null; it is the empty string until a second Activity has been resumed.
        return lastActivityName == null ? "" : lastActivityName;
    }

    public boolean isForeground() {

        return isForeground;
    }

    public abstract String getBugKey();

    public abstract String getUmengKey();

    public abstract String getUmengChannel();

    public abstract boolean isDebug();

    /**
     * 外部App处理push消息的接口
     */
    public abstract void handlerPush(String activityName, int flags, int requestCode, PushBean push);

    /**
     * Kept volatile alongside the synchronized accessors so the background thread's assignment is
     * seen by readers on other threads.
     */
    private volatile DeviceEntity deviceEntity;
    private static final String KEY_DEVICEENTITY = "key_deviceentity";

    /**
     * Looks first at the in-memory entity, then at the JSON stored under KEY_DEVICEENTITY, and
     * falls back to a freshly measured DeviceEntity when none is stored or parsing throws; that
     * fallback is not written back.
     */
    public synchronized DeviceEntity getDeviceEntity() {
        if (deviceEntity == null) {
            String json = SpUtil.readString(KEY_DEVICEENTITY, null);
            if (json != null) {
                try {
                    deviceEntity = JsonUtils.fromJson(json, DeviceEntity.class);
                } catch (Exception e) {
                    deviceEntity = new DeviceEntity(getAppContext());
                }
            } else {
                deviceEntity = new DeviceEntity(getAppContext());
            }
        }
        return deviceEntity;
    }

    public boolean isLowDevice() {
        getDeviceEntity();
        // Low means at most two cores with sysMemory at most 1024*1024*1024 = 1073741824, or width
        // below 720; e.g. two cores with that memory at width 1080 is low, while eight cores at
        // width 720 is not.
        return (deviceEntity.cpu_core <= 2 && deviceEntity.sysMemory <= 1024 * 1024 * 1024) || deviceEntity.width < 720;
    }

    /**
     * Shares the instance lock with getDeviceEntity, so a concurrent getDeviceEntity call waits
     * until this assignment and the preference write are done.
     */
    private final synchronized void getDeviceEntityBg(final Context context) {
        deviceEntity = new DeviceEntity(context);
        if (deviceEntity != null) {
            LogUtils.d("手机系统：" + deviceEntity.os);
            SpUtil.writeString(KEY_DEVICEENTITY, JsonUtils.toJson(deviceEntity));
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Requests a garbage collection after the framework's own low-memory handling.
        System.gc();
    }
}
