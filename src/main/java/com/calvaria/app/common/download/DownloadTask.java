/*
 * Downloads one URL synchronously inside run(): builds a GET, executes it on the shared OkHttp
 * client, streams the body into the target file in 8 KB chunks and publishes progress through
 * volatile fields that other threads may poll. Status moves through PREPARE and, once the server
 * answers, DOWNLOADING, and ends as COMPLETED, ERROR or CANCEL with the matching listener
 * callback. run() resets the counters first, so one object can be run again.
 */
package com.calvaria.app.common.download;

import com.calvaria.app.common.OkHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一个文件下载：GET url，写入 saveDirPath + fileName（覆盖），通过 DownloadTaskListener 报告进度和结果。
 * 由 DownloadManager 放到线程池执行；setAlone(true) 的任务不归 DownloadManager 管理，可以在调用线程上直接 run()。
 */
public class DownloadTask implements Runnable {
    // downloadStatus 的取值
    public static final int STATUS_INIT = 0;
    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_CANCEL = 6;

    // onError 的错误码（服务器的非2xx响应直接用其状态码）
    public static final int ERROR_URL = -2;
    public static final int ERROR_IO = -3;

    public final String id;
    public final String url;
    public final String saveDirPath;
    public final String fileName;
    /**
     * Written only by the running thread and read by others, hence volatile; downloadSize += is
     * not atomic but has a single writer.
     */
    public volatile int downloadStatus = STATUS_INIT;
    /**
     * 文件总长度，服务器未给出时为-1
     */
    public volatile long totalSize = -1;
    public volatile long downloadSize = 0;

    private boolean alone = false;
    private DownloadTaskListener listener;

    public DownloadTask(String id, String url, String saveDirPath, String fileName) {
        this.id = id;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
    }

    DownloadTask(String id, String url, String saveDirPath, String fileName, DownloadTaskListener listener) {
        this(id, url, saveDirPath, fileName);
        this.listener = listener;
    }

    DownloadTaskListener getListener() {
        return listener;
    }

    /**
     * @param alone true 时不在结束时通知 DownloadManager
     */
    public void setAlone(boolean alone) {
        this.alone = alone;
    }

    /**
     * @return 已下载的百分比 0-100；长度未知时下载完成前为0
     */
    public float getPercent() {
        if (downloadStatus == STATUS_COMPLETED) {
            return 100f;
        }
        long total = totalSize;
        if (total <= 0) {
            return 0f;
        }
        // Capped at 100 in case more bytes arrive than the server announced.
        return Math.min(100f, downloadSize * 100f / total);
    }

    @Override
    public void run() {
        downloadStatus = STATUS_PREPARE;
        totalSize = -1;
        downloadSize = 0;
        if (listener != null) {
            listener.onPrepare(this);
        }

        Request request;
        try {
            // Builder.url throws for a null or malformed URL, which is reported as ERROR_URL
            // without sending any request.
            request = new Request.Builder().url(url).get().build();
        } catch (Exception e) {
            finishError(ERROR_URL);
            return;
        }

        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            response = OkHttpManager.getInstance().getClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                finishError(response.code());
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                finishError(ERROR_IO);
                return;
            }
            // contentLength is -1 when the server sends no length; getPercent then stays 0, so
            // onDownloading never fires for such a download.
            totalSize = body.contentLength();

            File dir = new File(saveDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(saveDirPath, fileName);
            // false truncates any existing file; if mkdirs failed, this constructor throws and the
            // download ends as ERROR_IO.
            out = new FileOutputStream(file, false);
            in = body.byteStream();

            downloadStatus = STATUS_DOWNLOADING;
            if (listener != null) {
                listener.onStart(this);
            }

            byte[] buffer = new byte[8192];
            int len;
            int lastPercent = 0;
            while ((len = in.read(buffer)) != -1) {
                // The interrupt flag is checked only after each read returns, so cancellation
                // lands between chunks.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException();
                }
                out.write(buffer, 0, len);
                downloadSize += len;
                // 进度每变化1%回调一次
                int percent = (int) getPercent();
                if (percent != lastPercent) {
                    lastPercent = percent;
                    if (listener != null) {
                        listener.onDownloading(this);
                    }
                }
            }
            out.flush();
            // Closed here so the file is complete before any callback; nulling it stops the
            // finally block closing it again.
            close(out);
            out = null;
            // A body shorter than the announced length counts as ERROR_IO, and the partial file is
            // left on disk.
            if (totalSize > 0 && downloadSize < totalSize) {
                finishError(ERROR_IO);
                return;
            }
            downloadStatus = STATUS_COMPLETED;
            finished();
            if (listener != null) {
                listener.onCompleted(this);
            }
        } catch (SocketTimeoutException e) {
            // This clause sits before the InterruptedIOException one because
            // SocketTimeoutException extends it; in the other order a timeout would be reported as
            // a cancel.
            e.printStackTrace();
            finishError(ERROR_IO);
        } catch (InterruptedIOException e) {
            // Reached on an interrupt seen in the loop or an interrupted I/O call; reported as
            // cancel, not error.
            downloadStatus = STATUS_CANCEL;
            finished();
            if (listener != null) {
                listener.onCancel(this);
            }
        } catch (IOException e) {
            e.printStackTrace();
            finishError(ERROR_IO);
        } finally {
            close(out);
            close(in);
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Sets the status and leaves the manager before onError, the same order as the completed and
     * cancel paths.
     */
    private void finishError(int code) {
        downloadStatus = STATUS_ERROR;
        finished();
        if (listener != null) {
            listener.onError(this, code);
        }
    }

    /**
     * 在回调之前离开 DownloadManager，回调里可以重新添加同一个任务
     */
    private void finished() {
        if (!alone) {
            DownloadManager.getInstance().remove(this);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
