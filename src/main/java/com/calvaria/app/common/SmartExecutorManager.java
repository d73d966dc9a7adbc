/*
 * Wraps one SmartExecutor for background work and the app's main Handler for UI posts. The
 * executor's queue and core sizes scale with the CPU core count, and when the queue is full the
 * oldest waiting task is dropped. executeOnly adds a key guard: a SmartOnlyRunnable runs only if
 * no task with the same key is waiting or running. Its key is released once start returns.
 */
package com.calvaria.app.common;

import android.os.Handler;
import android.text.TextUtils;

import com.litesuits.go.OverloadPolicy;
import com.litesuits.go.SchedulePolicy;
import com.litesuits.go.SmartExecutor;
import com.litesuits.go.utils.GoUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

/**
 * Description 这个manager是为了设置Executor基本参数
 **/

public class SmartExecutorManager {
    private static volatile SmartExecutorManager mInstance;
    private int MAXCORESIZE = GoUtil.getCoresNumbers();
    /**
     * For example, 4 cores give a queue of 128 tasks.
     */
    private int MAXQUEUESIZE = MAXCORESIZE * 32;
    private SmartExecutor smartExecutor;
    private Handler mHandler;

    private SmartExecutorManager() {
        smartExecutor = new SmartExecutor();
        smartExecutor.setSchedulePolicy(SchedulePolicy.FirstInFistRun);
        smartExecutor.setQueueSize(MAXQUEUESIZE);
        smartExecutor.setCoreSize(MAXCORESIZE);
        smartExecutor.setOverloadPolicy(OverloadPolicy.DiscardOldTaskInQueue);
        // executeUI posts to the handler that BaseYBMApp held when getInstance was first called.
        mHandler = BaseYBMApp.handler;
    }


    public static SmartExecutorManager getInstance() {
        if (mInstance == null) {
            synchronized (SmartExecutorManager.class) {
                if (mInstance == null) {
                    mInstance = new SmartExecutorManager();
                }
            }
        }

        return mInstance;

    }
    public Future<?> submit(Runnable runnable) {
        return smartExecutor.submit(runnable);
    }

    public <T> Future<T> submit(Runnable runnable, T result) {
        return smartExecutor.submit(runnable,result);
    }

    public <T> Future<T> submit(Callable<T> task) {
       return smartExecutor.submit(task);
    }

    /**
     * Goes through execute, so no Future comes back; the caller keeps the task itself as its
     * handle.
     */
    public <T> void submit(RunnableFuture<T> task) {
        execute(task);
    }

    public void execute(Runnable command) {
        smartExecutor.execute(command);
    }

    public void executeUI(Runnable command) {
        mHandler.post(command);
    }

    public void executeUI(Runnable command, long delayMillis) {
        mHandler.postDelayed(command,delayMillis);
    }

    public static abstract class SmartOnlyRunnable implements Runnable {
        private String key;

        public SmartOnlyRunnable(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            start();
            end();
        }

        /**
         * Runs after start returns. If start throws, this is not reached and the key stays held
         * until clearOnly.
         */
        private final synchronized void end() {
            runRunnable.remove(getKey());
        }

        public String getKey() {
            return key;
        }

        public abstract void start();
    }

    private static ConcurrentHashMap<String,String> runRunnable = new ConcurrentHashMap<>();

    public void executeOnly(SmartOnlyRunnable r) {
        if (r!=null && !TextUtils.isEmpty(r.getKey())) {
            // putIfAbsent is atomic, so a second task with the same key is dropped while the first
            // is queued or running. A null or empty key never runs.
            if (runRunnable.putIfAbsent(r.getKey(),"") == null) {
                execute(r);
            }
        }
    }

    /**
     * Releases every key, so tasks still running can be started again under the same key.
     */
    public void clearOnly() {
        runRunnable.clear();
    }
}
