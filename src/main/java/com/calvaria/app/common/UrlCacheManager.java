/*
 * Keeps a file cache of web resources such as scripts, styles, images, audio and packages, keyed
 * by URL, and serves them as plain files or as WebView responses. url2Entry turns a URL into a
 * CacheEntry with a storage name, folder and MIME type. hasCache checks a file's age against the
 * entry's max age. downloadAndStore fetches through DownloadTask into a temporary name, then
 * renames it into place. The shared map cacheEntries maps URLs to entries and is filled at start
 * from JSON in shared preferences. preLoad downloads in the background, while load2File and load
 * block the calling thread until a download finishes.
 */
package com.calvaria.app.common;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvaria.app.bean.CacheEntry;
import com.calvaria.app.common.apicache.MD5Utils;
import com.calvaria.app.common.download.DownloadTask;
import com.calvaria.app.utils.SpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UrlCacheManager {
    /**
     * KEEP and DEFAGE are both -1. In hasCache, KEEP means the file never expires.
     */
    public static final long DEFAGE = -1l;
    public static final long ONE_SECOND = 1000l;
    public static final long ONE_MINUTE = 60000l;
    public static final long ONE_HOUR = 3600000l;
    public static final long ONE_DAY = 86400000l;
    public static final long ONE_WEEK = 604800000l;
    public static final long KEEP = -1l;
    private static final String CHARSET = "UTF-8";
    private static volatile UrlCacheManager urlManager;
    /**
     * Holds the hash codes of accepted extensions. html is not in the list, so isSupportUrl
     * rejects pages even though setType has an html branch.
     */
    private int[] supports = {"js".hashCode(), "css".hashCode(), "png".hashCode(), "jpg".hashCode(), "jpeg".hashCode(), "webp".hashCode(), "ico".hashCode(), "mp3".hashCode(), "apk".hashCode(), "app".hashCode(), "gif".hashCode(), "zip".hashCode()};
    private Map<String, CacheEntry> cacheEntries = null;
    private Gson gson;
    private File rootDir = null;

    private UrlCacheManager() {
        init();
    }

    public static UrlCacheManager getInstance() {
        if (urlManager == null) {
            synchronized (UrlCacheManager.class) {
                if (urlManager == null) {
                    urlManager = new UrlCacheManager();
                }
            }
        }
        return urlManager;
    }

    private void init() {
        if (BaseYBMApp.getApp().isDebug()) {
            // Debug builds use the external cache directory; other builds use the private app
            // directory "fileCache".
            rootDir = BaseYBMApp.getAppContext().getExternalCacheDir();
        } else {
            rootDir = BaseYBMApp.getAppContext().getDir("fileCache", Context.MODE_PRIVATE);
        }
        LogUtils.d(rootDir.getAbsolutePath());
        // getCacheMap leaves the map null when nothing is stored and sets it to null when the JSON
        // fails to parse, hence the fallback below.
        getCacheMap();
        if (cacheEntries == null) {
            cacheEntries = new ConcurrentHashMap<>();
        }
    }

    public void preLoad(String url) {
        preLoad(url, KEEP);
    }

    public void preLoad(String url, long maxAgeMillis) {
        if (!isSupportUrl(url)) {
            return;
        }
        // A zero or negative age becomes KEEP, so preLoad(url, 0) never expires.
        if (maxAgeMillis <= 0) {
            maxAgeMillis = KEEP;
        }
        CacheEntry cacheEntry = url2Entry(url, maxAgeMillis);
        if (cacheEntry != null) {
            preLoad(cacheEntry);
        }
    }

    private void preLoad(final CacheEntry cacheEntry) {
        if (cacheEntry == null) {
            return;
        }
        // hasCache also deletes an expired file, which is then downloaded again.
        if (hasCache(cacheEntry.url, cacheEntry.maxAgeMillis)) {
            LogUtils.d(cacheEntry.fileName + "\u5df2\u7ecf\u4e0b\u8f7d\u5b8c\u6210\u4e86\uff0c\u4e0d\u7528\u91cd\u590d\u4e0b\u8f7d");
        } else {
            // Runs the blocking download on the executor; the result is not used.
            SmartExecutorManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    File cacheFile = getCacheFile(cacheEntry);
                    if (downloadAndStore(cacheEntry, cacheFile)) {
                    }
                }
            });

        }
    }

    /**
     * 判断是否有缓存
     *
     * @param url
     * @param maxAgeMillis
     * @return
     */
    private boolean hasCache(String url, long maxAgeMillis) {
        boolean hasCache = false;
        // An entry already in the map keeps its stored max age, which takes precedence over the
        // argument.
        CacheEntry cacheEntry = cacheEntries.get(url);
        boolean isAdd = false;
        if (cacheEntry == null) {
            cacheEntry = url2Entry(url, maxAgeMillis);
            isAdd = true;
        }
        if (cacheEntry != null) {
            File cacheFile = getCacheFile(cacheEntry);
            if (cacheFile.exists()) {
                // For example, with ONE_HOUR and a file written 90 minutes ago, diff is 5,400,000,
                // which is more than 3,600,000, so the file is deleted and the entry removed.
                long diff = System.currentTimeMillis() - cacheFile.lastModified();
                if (cacheEntry.maxAgeMillis == KEEP || diff <= cacheEntry.maxAgeMillis) {
                    // A newly built entry is added to the map only when a valid file already
                    // exists.
                    if (isAdd) {
                        cacheEntries.put(url, cacheEntry);
                    }
                    hasCache = true;
                } else {
                    //过期删除缓存
                    cacheFile.delete();
                    cacheEntries.remove(url);
                }
            }
        }
        return hasCache;
    }

    /**
     * 获取缓存的file
     *
     * @param url
     * @return
     */
    private File getCacheFile(String url) {
        // A URL not in the map gets a throwaway KEEP entry just to compute the path.
        File file = null;
        if (cacheEntries.containsKey(url)) {
            file = getCacheFile(cacheEntries.get(url));
        } else {
            CacheEntry cacheEntry = url2Entry(url, KEEP);
            if (cacheEntry != null) {
                file = getCacheFile(cacheEntry);
            }
        }
        return file;
    }

    /**
     * 获取缓存的file
     *
     * @param cacheEntry
     * @return
     */
    private File getCacheFile(CacheEntry cacheEntry) {
        // The path is rootDir/dirType/fileName, for example rootDir/js/<md5>_app.js.
        File file = new File(rootDir.getPath() + File.separator + cacheEntry.dirType + File.separator + cacheEntry.fileName);
        return file;
    }

    /**
     * @param url 格式化
     * @return
     */
    private CacheEntry url2Entry(String url, long maxAgeMillis) {
        CacheEntry cacheEntry = null;
        // A URL that is empty or does not start with "http" yields null.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // Everything after the last '/' ends the file name, including any query. Example:
            // ".../app.js?v=2" gives type "js?v=2", which isSupportUrl does not accept.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            String urlType = "";
            if (fileName != null && fileName.contains(".")) {
                urlType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            }
            // The URL's MD5 leads the saved name, so URLs ending in the same name keep apart.
            cacheEntry = new CacheEntry(url, MD5Utils.md5(url) + "_" + fileName, maxAgeMillis);
            setType(cacheEntry, urlType);
        }
        return cacheEntry;
    }

    private boolean isSupportUrl(String url) {
        boolean isSupportUrl = false;
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            if (fileName != null && fileName.contains(".")) {
                String urlType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
                if (!TextUtils.isEmpty(urlType)) {
                    int urlTypeHash = urlType.hashCode();
                    for (int supportHash : supports) {
                        if (urlTypeHash == supportHash) {
                            isSupportUrl = true;
                            break;
                        }
                    }
                }
            }
        }
        return isSupportUrl;
    }

    private void setType(CacheEntry cacheEntry, String urlType) {

        if (urlType.equals("html") || urlType.equals("htm") || urlType.equals("htms")) {
            cacheEntry.dirType = "html";
            cacheEntry.mimeType = "text/html";
            if (cacheEntry.encoding == null) {
                cacheEntry.encoding = CHARSET;
            }
        } else if (urlType.equals("jpg") || urlType.equals("jpeg") || urlType.equals("png") || urlType.equals("gif") || urlType.equals("webp")) {
            cacheEntry.dirType = "img";
            // The extension is used directly, so "jpg" gives "image/jpg".
            cacheEntry.mimeType = "image/" + urlType;
            if (cacheEntry.encoding == null) {
                cacheEntry.encoding = "";
            }
        } else if (urlType.equals("css")) {
            cacheEntry.dirType = "css";
            cacheEntry.mimeType = "text/css";
            if (cacheEntry.encoding == null) {
                cacheEntry.encoding = CHARSET;
            }
        } else if (urlType.equals("js")) {
            cacheEntry.dirType = "js";
            cacheEntry.mimeType = "application/x-javascript";
            if (cacheEntry.encoding == null) {
                cacheEntry.encoding = CHARSET;
            }
        } else if (urlType.equals("mp3")) {
            cacheEntry.dirType = "audio";
            cacheEntry.mimeType = "audio/mpeg";
            if (cacheEntry.encoding == null) {
                cacheEntry.encoding = "";
            }
        } else if (urlType.equals("zip")) {
            cacheEntry.dirType = "zip";
            cacheEntry.mimeType = "application/zip";
            if (cacheEntry.encoding == null) {
                cacheEntry.encoding = "";
            }
        } else if (urlType.equals("apk") || urlType.equals("app")) {
            cacheEntry.dirType = "apk";
            cacheEntry.mimeType = "application/apk";
            if (cacheEntry.encoding == null) {
                cacheEntry.encoding = "";
            }
        } else if (urlType.equals("ico")) {
            cacheEntry.dirType = "img";
            cacheEntry.mimeType = "image/x-icon";
            if (cacheEntry.encoding == null) {
                cacheEntry.encoding = "";
            }
        } else {
            // Any other extension goes to "other" with an empty MIME type.
            cacheEntry.dirType = "other";
            cacheEntry.mimeType = "";
            if (cacheEntry.encoding == null) {
                cacheEntry.encoding = "";
            }
        }
    }

    public File load2File(String url) {
        return load2File(url, KEEP);
    }

    /**
     * Synchronized on the instance, so concurrent calls wait for each other's downloads. Returns
     * null for an unsupported URL or a failed download.
     */
    public synchronized File load2File(String url, long maxAgeMillis) {
        File file = null;
        if (!isSupportUrl(url)) {
            return file;
        }
        if (hasCache(url, maxAgeMillis)) {
            file = getCacheFile(cacheEntries.get(url));
        } else {
            // Not null here, because isSupportUrl has already required the "http" prefix.
            CacheEntry cacheEntry = url2Entry(url, maxAgeMillis);
            File cacheFile = getCacheFile(cacheEntry);
            if (downloadAndStore(cacheEntry, cacheFile)) {
                // On success the entry is now in the map, so this call finds the file through
                // hasCache, which uses the entry's stored max age.
                file = load2File(url);
            }
        }
        return file;
    }

    /**
     * Blocks while load2File downloads. The stream opened here is handed to the
     * WebResourceResponse for the WebView to read.
     */
    public WebResourceResponse load(String url) {
        WebResourceResponse webResourceResponse = null;
        if (!TextUtils.isEmpty(url)) {
            File cacheFile = load2File(url);
            if (cacheFile != null) {
                // load2File only returns a file after hasCache or downloadAndStore has put the
                // URL's entry in the map.
                CacheEntry cacheEntry = cacheEntries.get(url);
                try {
                    webResourceResponse = new WebResourceResponse(cacheEntry.mimeType, cacheEntry.encoding, new FileInputStream(cacheFile));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return webResourceResponse;
    }

    /**
     * @param cacheEntry
     * @param cacheFile
     * @return 原子方式下载并且保存
     */
    private synchronized boolean downloadAndStore(final CacheEntry cacheEntry, final File cacheFile) {
        boolean success = true;
        // The id is the URL's hash code. The file is written beside the cache file with a
        // "_downing" suffix, so a partial download never has the cache name.
        DownloadTask downloadTask = new DownloadTask("" + cacheEntry.url.hashCode(), cacheEntry.url, cacheFile.getParent() + File.separator, cacheFile.getName() + "_downing");
        downloadTask.setAlone(true);
        // run is called directly, so the download happens on the current thread.
        downloadTask.run();
        // 5: 下载成功, 4: 下载失败
        if (downloadTask.downloadStatus == 5) {
            File download = new File(downloadTask.saveDirPath, downloadTask.fileName);
            // Success needs both the downloaded file and a working rename to the cache name.
            if (!download.exists() || !download.renameTo(cacheFile)) {
                success = false;
            }
            cacheEntries.put(cacheEntry.url, cacheEntry);
            LogUtils.d("\u4e0b\u8f7d\u5b8c\u6210:" + cacheEntry.fileName);
        } else if (downloadTask.downloadStatus == 4) {
            File download = new File(downloadTask.saveDirPath, downloadTask.fileName);
            if (download.exists()) {
                download.delete();
            }
            LogUtils.d("\u4e0b\u8f7d\u5931\u8d25:" + cacheEntry.fileName);
            success = false;
        } else {
            File download = new File(downloadTask.saveDirPath, downloadTask.fileName);
            if (download.exists()) {
                download.delete();
            }
            LogUtils.d("\u4e0b\u8f7d\u5931\u8d25 url:" + downloadTask.url);
            success = false;
        }
        return success;
    }

    private void cacheMap() {
        // Writes the map under the same key and type that getCacheMap reads, so the two
        // round-trip.
        String result = toJson(cacheEntries, new TypeToken<ConcurrentHashMap<String, CacheEntry>>() {
        }.getType());
        SpUtil.writeString("cachefile_key", result);
    }

    private void getCacheMap() {
        String cacheDir = SpUtil.readString("cachefile_key", null);
        if (cacheDir != null) {
            cacheEntries = json2Obj(cacheDir, new TypeToken<ConcurrentHashMap<String, CacheEntry>>() {
            }.getType());
        }
    }

    private String toJson(Object data, Type type) {
        // Gson is created lazily and shared with json2Obj.
        if (gson == null) {
            gson = new Gson();
        }
        // Returns an empty string when serialising fails.
        String result = "";
        try {
            result = gson.toJson(data, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private <T> T json2Obj(String json, Type type) {
        if (gson == null) {
            gson = new Gson();
        }
        // Returns null when parsing fails, which init then replaces with an empty map.
        T data = null;
        try {
            data = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
