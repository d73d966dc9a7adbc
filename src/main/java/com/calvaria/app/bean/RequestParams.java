/*
 * Holds the raw pieces of an HTTP request, and initContentType settles the method and body type
 * from which pieces are present before a request is built from them.
 */
package com.calvaria.app.bean;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 网络请求封装实体
 */
public class RequestParams {
    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String CONTENTTYPE_FORM = "application/x-www-form-urlencoded";
    public static final String CONTENTTYPE_JSON = "application/json";
    public static final String CONTENTTYPE_MULTIPART = "multipart/form-data";
    public static final String CONTENTTYPE_FILE = "application/octet-stream";
    protected String url;
    protected String json;
    protected String contentType;
    protected String method;
    protected Map<String, String> headers;
    //参数设置
    protected ConcurrentHashMap<String, String> urlParams;
    //参数设置文件
    protected ConcurrentHashMap<String, File> fileParams;
    //TimeLog
    protected TimeLog timeLog;


    protected void initContentType() {
        if (TextUtils.isEmpty(contentType)) {
            contentType = CONTENTTYPE_FORM;
        }
        if (TextUtils.isEmpty(method)) {
            // The method becomes GET only when there is no JSON, no field and no file; any of them
            // makes it POST.
            if (TextUtils.isEmpty(json) && (urlParams == null || urlParams.isEmpty()) && (fileParams == null || fileParams.isEmpty())) {
                method = RequestParams.GET;
            } else {
                method = RequestParams.POST;
            }
        }
        if (!TextUtils.isEmpty(json) || CONTENTTYPE_JSON.equals(contentType)) {
            // For a JSON type the body is rebuilt from urlParams, replacing any json already set;
            // e.g. fields {a=1} become {"a":"1"}.
            if (CONTENTTYPE_JSON.equals(contentType)) {
                JSONObject jsonObject = new JSONObject(urlParams == null ? new ConcurrentHashMap<String, String>() : urlParams);
                json = jsonObject.toString();
            }
            contentType = CONTENTTYPE_JSON;
        } else {
            // Otherwise files force multipart, else form, overriding any other type set earlier.
            if (fileParams != null && !fileParams.isEmpty()) {
                contentType = CONTENTTYPE_MULTIPART;
            } else {
                contentType = CONTENTTYPE_FORM;
            }
        }
    }
}
