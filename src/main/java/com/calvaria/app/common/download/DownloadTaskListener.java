package com.calvaria.app.common.download;

/**
 * 下载过程回调，都在下载线程上调用
 */
public interface DownloadTaskListener {

    /**
     * 下载线程开始执行，尚未连接
     */
    void onPrepare(DownloadTask task);

    /**
     * 服务器已响应，开始写文件
     */
    void onStart(DownloadTask task);

    /**
     * 进度变化，进度见 task.getPercent()
     */
    void onDownloading(DownloadTask task);

    void onPause(DownloadTask task);

    /**
     * 下载线程被中断，下载中止
     */
    void onCancel(DownloadTask task);

    /**
     * 文件已完整写入 saveDirPath + fileName
     */
    void onCompleted(DownloadTask task);

    /**
     * @param code 服务器返回的非2xx状态码，或 DownloadTask.ERROR_* 之一
     */
    void onError(DownloadTask task, int code);
}
