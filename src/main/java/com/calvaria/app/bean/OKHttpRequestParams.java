/*
 * Turns the request fields from RequestParams into an OkHttp Request, choosing a GET, JSON,
 * multipart or form body, and attaches a TimeLog as the request tag. When isStoreNetData is true
 * it also writes into that TimeLog the key that identifies the response: the URL for GET, the URL
 * plus a JSON hash for JSON, and the URL plus the non-timestamp form fields for form posts;
 * multipart turns storing off. Every request forces the network, and the log's start and step1
 * stamps bracket the build.
 */
package com.calvaria.app.bean;

import android.os.SystemClock;
import android.text.TextUtils;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OKHttpRequestParams extends RequestParams {
    public static final String TIMESTAMP = "timestamp";

    public Request createRequest(boolean isStoreNetData) {
        if (TextUtils.isEmpty(contentType)) {
            // Runs only when no content type was set, so an explicit type skips the method and
            // body derivation in initContentType.
            initContentType();
        }
        final boolean isGet = GET.equals(method);

        // A reused log keeps its first start time, so a rebuilt request still measures from the
        // first build.
        if (timeLog == null) {
            timeLog = new TimeLog();
            timeLog.start = SystemClock.elapsedRealtime();
        }

        timeLog.isStoreNetData = isStoreNetData;

        Request request;
        if (isGet) {
            if (isStoreNetData) {
                timeLog.cacheKey = url;
            }
            request = new Request.Builder()
                    .headers(Headers.of(headers))
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .tag(timeLog)
                    .get()
                    .build();
        } else {
            RequestBody bodyRequest;
            if (CONTENTTYPE_JSON.equals(contentType)) {
                if (isStoreNetData) {
                    timeLog.cacheKey = url + "?&json=" + json.hashCode();
                }
                bodyRequest = RequestBody.create(MediaType.parse(CONTENTTYPE_JSON), json);
            } else if (CONTENTTYPE_MULTIPART.equals(contentType)) {
                timeLog.isStoreNetData = false;
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                multipartBuilder.setType(MediaType.parse("multipart/form-data"));
                //UrlParams Build
                if (urlParams != null && urlParams.size() > 0) {
                    for (final String key : urlParams.keySet()) {
                        multipartBuilder.addFormDataPart(key, urlParams.get(key));
                    }
                }
                //FileParams Build
                for (final String key : fileParams.keySet()) {
                    // Null file entries are skipped; through initContentType this path is reached
                    // only when fileParams is non-empty.
                    if (fileParams.get(key) != null) {
                        RequestBody fileBody = RequestBody.create(MediaType.parse(CONTENTTYPE_FILE), fileParams.get(key));
                        //Corresponding to this value: Content-Disposition: form-data; name="file_upload"; filename="img.png"
                        Headers headers = Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"; filename=\"" + fileParams.get(key).getName() + "\"");
                        multipartBuilder.addPart(headers, fileBody);
                    }
                }
                bodyRequest = multipartBuilder.build();
            } else {
                FormBody.Builder builder = new FormBody.Builder();
                //UrlParams Build
                StringBuffer temp = new StringBuffer(url);
                temp.append("?");
                if (urlParams != null && urlParams.size() > 0) {
                    for (final String key : urlParams.keySet()) {
                        // The timestamp field is kept out of the key, so calls differing only in
                        // it share one entry; e.g. url u with a=1 and timestamp=99 gives u?&a=1,
                        // fields following map iteration order.
                        if (isStoreNetData && !TIMESTAMP.equals(key)) {
                            temp.append("&").append(key).append("=").append(urlParams.get(key));
                        }
                        // addEncoded sends values as given, so they must already be form-encoded.
                        builder.addEncoded(key, urlParams.get(key));
                    }
                }

                if (isStoreNetData) {
                    timeLog.cacheKey = temp.toString();
                }
                bodyRequest = builder.build();
            }

            request = new Request.Builder()
                    .headers(Headers.of(headers))
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .tag(timeLog)
                    .post(bodyRequest)
                    .build();
        }
        timeLog.step1 = SystemClock.elapsedRealtime();
        return request;
    }
}
