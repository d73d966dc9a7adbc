/*
 * Process-wide cache of API response strings keyed by URL. A 100-entry in-memory LruCache sits in
 * front of a pending map of serialized entries. The map is flushed in a batch to SharedPreferences
 * storage once 20 entries gather, or when a local broadcast reports the app going to the
 * background; the first such broadcast also trims stored entries toward 200. getCache checks
 * memory, then the pending map, then storage, and drops expired entries. High-frequency entries
 * (flag 1) stay in memory only, with a 6-hour default lifetime; others default to 96 hours and are
 * also persisted.
 */
package com.calvaria.app.common.apicache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.LruCache;

import com.apkfuns.logutils.LogUtils;
import com.calvaria.app.bean.ApiCacheEntity;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.common.SmartExecutorManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApiCacheManager {
    /**
     * 定义缓存的时间
     */
    private static final long DEF_MAX_CACHE_TIME = 96 * 60 * 60 * 1000;
    /**
     * 高频缓存的时间
     */
    private static final long DEF_MAX_CACHE_TIME_HIGTH = 6 * 60 * 60 * 1000;
    /**
     * 高精度 高频率需要单独存
     */
    private static final int HEIGTH_CACHE = 1;
    /**
     * 默认缓存的大小
     */
    private final int MAX_CACHE_SIZE_MEM = 100;
    /**
     * Passed to checkSize as the target number of stored entries; it is the memory capacity only
     * when persistence is off.
     */
    private final int MAX_CACHE_SIZE_IO = 200;
    /**
     * 是否启用本地持久化
     */
    private final boolean hasPersistenceCache = true;
    /**
     * Flush threshold for the pending map and its initial capacity.
     */
    private int persistenceCacheSize = 20;
    /**
     * Normal (persisted) flag; also the fallback for out-of-range flags.
     */
    private final int defHeigthCache = 0;

    //内存缓存
    private LruCache<String, ApiCacheEntity> cacheObj;
    //持久化缓存的数据将根据队列执行
    private HashMap<String, String> persistenceCache;
    //java基础 持久化缓存的类
    private IDataPersistence persistence;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ApiCacheManager mInstance;
    //是否进行过校验
    private boolean isChecked = false;
    //是否有进行校验缓存在运行中
    private AtomicBoolean isChecking = new AtomicBoolean(false);
    //是否有进行缓存数据在运行中
    private AtomicBoolean isPersistenceing = new AtomicBoolean(false);


    /**
     * hasPersistenceCache is a constant true, so the first branch is the one taken.
     */
    private void init() {
        persistence = new DataPersistenceBySp(new DefDataEncypt());
        if (hasPersistenceCache) {
            cacheObj = new LruCache<>(MAX_CACHE_SIZE_MEM);
            persistenceCache = new HashMap<>(persistenceCacheSize);
        } else {
            cacheObj = new LruCache<>(MAX_CACHE_SIZE_IO);
        }
        // Listens on the app-wide LocalBroadcastManager for the exact background action string.
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (null != intent && "INTENT_ACTION_APPISBACKGROUND".equals(intent.getAction())) {//切换到后台
                            // isChecked turns true only when a check task starts, so broadcasts
                            // that come before that can queue more checks; the isChecking CAS lets
                            // only one run at a time.
                            if (!isChecked) {
                                checkSize();
                            }
                            //持久化
                            startPersistenceData(true);
                        }
                    }
                }, new IntentFilter("INTENT_ACTION_APPISBACKGROUND"));
    }

    private ApiCacheManager() {
        init();
    }

    public static ApiCacheManager getInstance() {
        if (null == mInstance) {
            synchronized (ApiCacheManager.class) {
                if (null == mInstance) {
                    mInstance = new ApiCacheManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keeps the lifetime and flag of an entry already in memory. With no such entry, 0 and flag 0
     * select the 96-hour default, so a high-frequency URL stays memory-only when refreshed.
     */
    public void putCache(String url, String cache) {
        int h = defHeigthCache;
        long m = 0;
        if (null != url && null != cache) {
            if (cacheObj.get(url) != null) {
                h = cacheObj.get(url).isHeigthCache;
                m = cacheObj.get(url).maxCacheTime;
            }
            putCache(url, cache, m, h);
        }
    }

    public void putCache(String url, String cache, long maxCacheTime, int isHeigthCache) {
        if (null != url && null != cache) {
            // Only 0 and 1 are kept; for example, 2 or -1 become 0.
            isHeigthCache = isHeigthCache > HEIGTH_CACHE || isHeigthCache < 0 ? defHeigthCache : isHeigthCache;
            if (isHeigthCache == HEIGTH_CACHE) {
                // Zero or negative selects the default: 21,600,000 ms (6 h) here, or 345,600,000
                // ms (96 h) below.
                maxCacheTime = maxCacheTime > 0 ? maxCacheTime : DEF_MAX_CACHE_TIME_HIGTH;
            } else {
                maxCacheTime = maxCacheTime > 0 ? maxCacheTime : DEF_MAX_CACHE_TIME;
            }
            ApiCacheEntity entity = new ApiCacheEntity();
            entity.cache = cache;
            entity.set(maxCacheTime, isHeigthCache);
            if (isHeigthCache != HEIGTH_CACHE) {
                // Stored as the entity's string form, which getCache reads back through
                // ApiCacheEntity.parseString.
                addPersistence(url, entity.toString());
            }
            cacheObj.put(url, entity);
        }
    }

    /**
     * A null url returns null. An expired memory hit is removed from all tiers and returns null
     * without checking storage. On a memory miss, a valid stored entry is promoted into memory,
     * while an expired one is deleted from storage only.
     */
    public String getCache(String url) {
        if (null != url) {
            ApiCacheEntity r = cacheObj.get(url);
            if (r != null) {
                if (!r.isCacheTimeOut()) {
                    return r.cache;
                }
                removeCache(url);
            } else {
                String entity = getPersistenceData(url);
                if (!TextUtils.isEmpty(entity)) {
                    r = ApiCacheEntity.parseString(entity);
                    if (r != null) {
                        if (!r.isCacheTimeOut()) {
                            cacheObj.put(url, r);
                            return r.cache;
                        } else {
                            persistence.deleteCache(url);
                        }
                    }
                }
            }
        }
        return null;
    }

    //添加持久化 持久化数据存储
    private void addPersistence(String url, String entity) {
        // The entry is added before the size check, so the 20th put triggers the flush.
        if (hasPersistenceCache) {
            persistenceCache.put(url, entity);
            if (persistenceCache.size() >= persistenceCacheSize) {
                synchronized (ApiCacheManager.class) {
                    if (persistenceCache.size() >= persistenceCacheSize) {
                        startPersistenceData(false);
                    }
                }
            }
        }
    }

    private String getPersistenceData(String url) {
        String r = null;
        if (hasPersistenceCache) {
            r = persistenceCache.get(url);
            // The pending map wins over storage because it can hold data newer than what was last
            // written.
            r = null != r ? r : persistence.getCache(url);
        } else {
            r = persistence.getCache(url);
        }
        return r;
    }

    /**
     * Skipped while a flush task is mid-write, or when nothing is pending. The map is cloned and
     * cleared at once so later puts start a new batch, and the copy is written on the executor.
     */
    private void startPersistenceData(boolean isBack) {
        if (!isPersistenceing.get() && persistenceCache != null && !persistenceCache.isEmpty()) {
            final long start = System.currentTimeMillis();
            if (isBack || persistenceCache.size() >= persistenceCacheSize) {
                final HashMap<String, String> temp = (HashMap<String, String>) persistenceCache.clone();
                //清空
                persistenceCache.clear();
                final long end = System.currentTimeMillis();
                LogUtils.d("开始缓存数据：" + (end - start) + " : " + temp.size());
                SmartExecutorManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Writes are serialised on the storage object, so a copy queued behind
                        // another flush waits for it instead of being skipped.
                        synchronized (persistence) {
                            isPersistenceing.set(true);
                            persistence.putCaches(temp);
                            isPersistenceing.set(false);
                            final long end2 = System.currentTimeMillis();
                            LogUtils.d("缓存数据完成：" + (end2 - end) + " : " + (end2 - start));
                        }
                    }
                });
            }
        }
    }

    /**
     * 移除指定缓存（包括持久化缓存）
     */
    public void removeCache(String cache) {
        // The argument is the URL key; it is removed from memory, from the pending map and from
        // storage.
        if (cacheObj != null) {
            cacheObj.remove(cache);
        }
        if (persistenceCache != null) {
            persistenceCache.remove(cache);
        }
        if (persistence != null) {
            synchronized (persistence) {
                persistence.deleteCache(cache);
            }
        }
    }

    /**
     * 清除所有缓存
     */
    public void cleanAllCache() {
        if (cacheObj != null) {
            cacheObj.evictAll();
        }
        if (persistenceCache != null) {
            persistenceCache.clear();
        }
        if (persistence != null) {
            synchronized (persistence) {
                persistence.clean();
            }
        }
    }

    //检测整理持久化缓存文件大小
    public void checkSize() {
        // The quick check avoids queuing work while a check is running; the CAS inside the task
        // then allows only one trim at a time.
        if (!isChecking.get()) {
            SmartExecutorManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (isChecking.compareAndSet(false, true)) {
                        isChecked = true;
                        persistence.checkSize(MAX_CACHE_SIZE_IO);
                        isChecking.set(false);
                    }
                }
            });
        }
    }
}
