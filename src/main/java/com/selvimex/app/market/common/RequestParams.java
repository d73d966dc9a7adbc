/*
 * Holds everything needed for one HTTP request: URL, JSON body, string parameters, file
 * parameters, headers and a timing log, all stored on fields inherited from OKHttpRequestParams.
 * Callers either create an empty instance and fill it through put and addHeader, or chain Builder
 * calls and finish with build(). Maps are created lazily on the plain instance, but the Builder
 * creates them up front. isUploadFile lets sending code tell whether any file was attached.
 */
package com.selvimex.app.market.common;

import android.text.TextUtils;

import com.calvaria.app.bean.OKHttpRequestParams;
import com.calvaria.app.bean.TimeLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;

public class RequestParams extends OKHttpRequestParams {
    /**
     * Content type for request bodies sent as UTF-8 JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public RequestParams() {
        // Only the time log is created here; url, json and the three maps stay null until a setter
        // or put fills them.
        if (timeLog == null) timeLog = new TimeLog();
    }

    /**
     * 创建新的对象
     */
    private RequestParams(Builder builder) {
        // The new instance holds the builder's own maps rather than copies, so changes made to the
        // builder after build() also show up in every instance it built.
        this.url = builder.url;
        this.json = builder.json;
        this.fileParams = builder.fileParams;
        this.urlParams = builder.urlParams;
        this.timeLog = builder.timeLog;
        this.headers = builder.headers;
    }

    /**
     * True only when at least one file was added; a map that was created but left empty still
     * counts as no upload.
     */
    public boolean isUploadFile() {
        return fileParams != null && !fileParams.isEmpty();
    }

    /**
     * Returns the live map, which is null if put(String, String) was never called.
     */
    public Map<String, String> getParamsMap() {
        return urlParams;
    }

    public void put(String key, String value) {
        // A null key is skipped, but a null value is passed on to ConcurrentHashMap, which does
        // not accept null values.
        if (urlParams == null)
            urlParams = new ConcurrentHashMap<>();
        if (key != null) urlParams.put(key, value);
    }

    /**
     * Same rules as the string overload, but stored in the separate file map.
     */
    public void put(String key, File value) {
        if (fileParams == null)
            fileParams = new ConcurrentHashMap<>();
        if (key != null) fileParams.put(key, value);
    }

    /**
     * Headers use a HashMap, so a null value is stored as given.
     */
    public void addHeader(String key, String value) {
        if (headers == null)
            headers = new HashMap<>();
        if (key != null) headers.put(key, value);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public TimeLog getTimeLog() {
        return timeLog;
    }

    /**
     * 需要往Request中添加的基本参数
     */
    public static final class Builder {
        /**
         * Each builder starts with its own empty maps, a fresh time log and an empty JSON string,
         * so build() never passes null maps.
         */
        Map<String, String> headers = new HashMap<>();
        TimeLog timeLog = new TimeLog();
        String url;
        String json = "";
        // key - value 形式的参数
        ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();
        // key - File 形式的参数
        ConcurrentHashMap<String, File> fileParams = new ConcurrentHashMap<>();

        /**
         * Sets the same defaults as the field initializers; url becomes an empty string instead of
         * null.
         */
        public Builder() {
            timeLog = new TimeLog();
            json = "";
            url = "";
        }

        /**
         * 设置 URL
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }


        /**
         * 添加URL参数
         */
        public Builder addParam(String key, String value) {
            // An empty key or a null value is silently ignored, so the concurrent map never
            // receives null.
            if (!TextUtils.isEmpty(key) && value != null)
                urlParams.put(key, value);
            return this;
        }

        /**
         * 添加文件参数
         */
        public Builder addParam(String key, File file) {
            if (!TextUtils.isEmpty(key) && file != null)
                fileParams.put(key, file);
            return this;
        }

        /**
         * JSON 参数
         */
        public Builder json(String json) {
            // An empty or null argument keeps the previous body, which starts as an empty string;
            // a later non-empty call replaces it.
            if (!TextUtils.isEmpty(json))
                this.json = json;
            return this;
        }


        /**
         * 添加 Header
         */
        public Builder addHeader(String key, String value) {
            // The value may be null here; only the key is checked.
            if (!TextUtils.isEmpty(key)) {
                headers.put(key, value);
            }
            return this;
        }

        /**
         * Replaces the whole header map instead of merging into it, so headers added earlier
         * through addHeader(key, value) are dropped, and the caller's map object is kept and
         * shared. A null or empty map leaves the current headers unchanged.
         */
        public Builder addHeader(Map<String, String> headers) {
            if (headers != null && !headers.isEmpty()) {
                this.headers = headers;
            }
            return this;
        }

        /**
         * 生成新的 RequestParams
         */
        public RequestParams build() {
            return new RequestParams(this);
        }

    }

}
