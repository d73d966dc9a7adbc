/*
 * Carries one HTTP result: the OkHttp request that produced it, whether it came from cache, the
 * status code and the body text.
 */
package com.calvaria.app.bean;

import okhttp3.Request;

/**
 * http响应
 */
public class HttpResponse {

  //请求对象
  public Request request;
  //是否读取缓存
  public boolean isFromCache;
  //响应码
  public int code;
  //response Content
  public String content;


  public HttpResponse() {

  }

  public HttpResponse(Request request, boolean isFromCache, int code, String content) {
    this.request = request;
    this.isFromCache = isFromCache;
    this.code = code;
    this.content = content;
  }

}
