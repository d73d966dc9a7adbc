/*
 * Singleton keeping at most one registered task per id: start records a task in a concurrent map
 * and hands it to the shared executor only if the id is free, and a task calls remove when it
 * finishes, freeing the id.
 */
package com.calvaria.app.common.download;

import com.calvaria.app.common.SmartExecutorManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务管理：任务在 SmartExecutorManager 的线程池上执行，同一个id同时只下载一次
 */
public class DownloadManager {
    private static volatile DownloadManager instance;

    private final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载 url 到 saveDirPath + fileName。相同id的任务还在进行时不再重复添加。
     */
    public void addTask(String id, String url, String saveDirPath, String fileName, DownloadTaskListener listener) {
        start(new DownloadTask(id, url, saveDirPath, fileName, listener));
    }

    /**
     * 用原任务的地址、文件和回调重新下载一次
     */
    public void reDownload(DownloadTask task) {
        if (task == null) {
            return;
        }
        start(new DownloadTask(task.id, task.url, task.saveDirPath, task.fileName, task.getListener()));
    }

    private void start(DownloadTask task) {
        // putIfAbsent checks and inserts atomically, so concurrent adds of one id submit once; a
        // null id is dropped.
        if (task.id == null || tasks.putIfAbsent(task.id, task) != null) {
            return;
        }
        SmartExecutorManager.getInstance().execute(task);
    }

    void remove(DownloadTask task) {
        if (task.id != null) {
            // Removes only if this exact task is still mapped, so an old task never evicts a newer
            // one with the same id.
            tasks.remove(task.id, task);
        }
    }
}
