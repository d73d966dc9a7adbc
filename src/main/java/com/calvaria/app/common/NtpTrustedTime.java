/*
 * Estimates server time from the HTTP Date header of a time endpoint and keeps its offset from
 * SystemClock.elapsedRealtime, so later reads need no network and ignore device clock changes.
 * forceRefresh runs the blocking fetch one caller at a time, and getTime2Net makes at most three
 * rounds of three requests. A success sets mHasCache and mCachedDiffTime, and nothing clears them
 * afterwards. Until then, currentTimeMillis and currentTimeMillisAndSys start a background sync
 * and return -1 or the device clock.
 */
package com.calvaria.app.common;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.calvaria.app.bean.TimeLog;
import com.calvaria.app.utils.NetUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取网络时间<br/>
 * 调用forceRefreshBg()或者forceRefresh来进行同步,同步之后currentTimeMillisAndSys获取<br/>
 * 也可以通过{@code}hasCache检测是否同步过
 */

public class NtpTrustedTime {

    /**
     * Requests per round; the first one is left out of the average.
     */
    public static final int MAXRETRY = 3;

    private static volatile NtpTrustedTime sSingleton;// 唯一实例
    protected OkHttpClient client;
    protected int step = 0;
    /**
     * Counts fetch rounds over the singleton's whole life, since nothing resets it after
     * construction; once above 2, getTime2Net returns true without fetching.
     */
    protected AtomicInteger retry = new AtomicInteger(0);// 重试

    /**
     * Default endpoint; setNtpApi or check(url) replace it with any non-empty URL.
     */
    private String ntp_api = "http://time-service.example/getCurrentTimeForServer";

    public static NtpTrustedTime getInstance() {
        if (sSingleton == null) {
            synchronized (NtpTrustedTime.class) {
                if (sSingleton == null) {
                    sSingleton = new NtpTrustedTime();
                }
            }
        }
        return sSingleton;
    }

    /**
     * compareAndSet on this flag lets only one thread fetch; others that see it set return true at
     * once.
     */
    protected AtomicBoolean isForceRefreshing = new AtomicBoolean(false);

    /**
     * 强制刷新核心方法
     */
    public boolean forceRefresh() {

        if (isForceRefreshing.get() || mHasCache) {
            return true;
        }

        // No network returns false immediately, which lets forceRefreshBg make its one extra
        // attempt.
        if (NetUtil.getNetworkState(BaseYBMApp.getAppContext()) == NetUtil.NETWORK_NONE) {
            LogUtils.d("时间同步没有网络");
            return false;
        }

        if (!mHasCache && isForceRefreshing.compareAndSet(false, true)) {
            boolean succ = getTime2Net();
            isForceRefreshing.set(false);
            return succ;
        } else {
            return true;
        }
    }

    /**
     * 获取网络时间
     */
    private boolean getTime2Net() {
        // A true result here does not by itself mean mHasCache is set; hasCache() tells that.
        if (retry.get() > 2 || mHasCache) {
            return true;
        } else {
            retry.incrementAndGet();
            long allTime = 0;
            step = 0;
            boolean succ = true;
            final TimeLog sync = new TimeLog();
            // The TimeLog tag travels with each call; its step2 and step4 values are read after
            // every response.
            Request mRequest = new Request.Builder().url(ntp_api).tag(sync).get().build();
            while (step < MAXRETRY) {
                Response response = null;
                long receiveTime = 0;
                try {
                    response = OkHttpManager.getInstance().getClient().newCall(mRequest).execute();
                    // A missing Date header, or a parse result of 0 or less, ends the round as
                    // failed.
                    if (response != null && response.headers() != null && response.header("Date") != null) {
                        try {
                            receiveTime = Date.parse(response.header("Date"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (receiveTime > 0) {
                            if (step > 0) {
                                // Each sample after the first adds elapsedRealtime minus (Date
                                // time plus half of step4 minus step2); e.g. samples of -990000
                                // and -990200 sum to -1980200.
                                allTime += (SystemClock.elapsedRealtime() - (receiveTime + (sync.step4 - sync.step2) / 2));
                            }
                            SystemClock.sleep(150);
                            step++;
                        } else {
                            succ = false;
                            break;
                        }
                    } else {
                        succ = false;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    succ = false;
                    break;
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }

            if (succ) {
                mHasCache = true;
                // Negated mean of the two samples; continuing the example, -(-1980200)/2 = 990100,
                // so an elapsedRealtime of 5000 reads as 995100.
                mCachedDiffTime = -allTime / 2L;
                long currentTime = SystemClock.elapsedRealtime() + mCachedDiffTime;
            } else {
                // A failed round recurses into a new round until the retry cap is reached.
                succ = getTime2Net();
            }
            return succ;
        }
    }

    private String formatTime(long time) {
        // Non-positive times format as "0000" rather than as a date near the epoch.
        if (time <= 0)
            return "0000";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date(time);
        return sdf.format(dt);
    }

    private boolean mHasCache;    //是不是访问过网络了，拿到对应的网络时间 true为访问过
    /**
     * Added to elapsedRealtime to give server time; meaningful only while mHasCache is true.
     */
    private long mCachedDiffTime;    //网络时间和SystemClock.elapsedRealtime的差值

    private NtpTrustedTime() {
        retry = new AtomicInteger(0);
    }

    public boolean hasCache() {
        return mHasCache;
    }

    /**
     * Returns -1 while unsynced, starting a background sync as a side effect.
     */
    public long currentTimeMillis() {
        if (!mHasCache) {
            forceRefreshBg();
            return -1;
        } else {
            long now = SystemClock.elapsedRealtime() + mCachedDiffTime;
            return now;
        }
    }

    /***
     * 获取到的是服务器时间，但是不精确，偏差不定<br/>
     * 如果没有获取到服务器时间，则会获取本地时间
     */
    public long currentTimeMillisAndSys() {
        // Falls back to the device's wall clock while unsynced, so only hasCache() tells which
        // clock a result came from.
        if (!mHasCache) {
            forceRefreshBg();
            return System.currentTimeMillis();
        } else {
            long now = SystemClock.elapsedRealtime() + mCachedDiffTime;
            return now;
        }
    }

    /**
     * The blocking forceRefresh is handed to SmartExecutorManager.execute; from a non-main thread
     * that hand-off is first routed through executeUI. A false result triggers exactly one more
     * attempt.
     */
    public void forceRefreshBg() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            SmartExecutorManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (!forceRefresh()) {
                        forceRefresh();
                    }
                }
            });
        } else {
            SmartExecutorManager.getInstance().executeUI(new Runnable() {
                @Override
                public void run() {
                    SmartExecutorManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!forceRefresh()) {
                                forceRefresh();
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * 去服务器拿时间戳
     */
    public void check() {
        if (!mHasCache) {
            forceRefreshBg();
        }
    }

    /**
     * 去服务器拿时间戳
     */
    public void check(String url) {
        // The URL is stored even after a successful sync, but no fetch follows once mHasCache is
        // true.
        setNtpApi(url);
        if (!mHasCache) {
            forceRefreshBg();
        }
    }

    public void setNtpApi(String url) {
        if (!TextUtils.isEmpty(url)) {
            ntp_api = url;
        }
    }

}
