/*
 * Works out the server addresses (API host and path, CDN host, and static hosts over http and
 * https). Each one comes from preferences when a valid value is saved, and otherwise from built-in
 * constants, and is kept in a static field once read. The setters only validate the value and
 * write it to preferences; they never touch the static fields. cleanIp blanks most of the saved
 * values. The request URL strings are built once, when the class loads.
 */
package com.selvimex.app.market.constant;

import android.net.Uri;
import android.text.TextUtils;

import com.calvaria.app.utils.SpUtil;

/**
 * 网络配置 地址
 */
public class AppNetConfig {

    /**
     * Preferences keys for the address overrides written by the setters below.
     */
    public static final String API_HOST_KEY = "ybm_api_host";
    public static final String API_PATH_KEY = "ybm_api_path";
    public static final String API_CDN_KEY = "ybm_api_cdn";
    public static final String API_STATIC_KEY = "ybm_api_static";
    public static final String API_STATIC_HTTPS_KEY = "ybm_api_static_https";

    public static final String API_HOST_DEBUG = "http://stage-api.example/";
    public static final String API_HOST_BETA = "http://api.example/";
    public static final String API_HOST_RELEASE =  "http://api.example/";

    public static final String API_PATH_DEBUG = "xyy-saas-app/saas/app/";
    public static final String API_PATH_BETA = "mobile/";
    public static final String API_PATH_RELEASE = "mobile/";

    public static final String CDN_HOST_DEBUG = "http://stage-upload.example";
    public static final String CDN_HOST_BETA = "http://api.example/";
    public static final String CDN_HOST_RELEASE = "http://api.example/";

    public static final String STATIC_HOST_DEBUG = "http://stage-app.example/static/";
    public static final String STATIC_HOST_DEBUG_HTTPS = "https://stage-app.example/static/";
    public static final String STATIC_HOST_BETA = "http://cloudapi.test.example/";
    public static final String STATIC_HOST_BETA_HTTPS = "https://cloudapi.test.example/";
    public static final String STATIC_HOST_RELEASE = "http://cloudapi.example/";
    public static final String STATIC_HOST_RELEASE_HTTPS = "https://cloudapi.example/";

    /**
     * Static initializers run in textual order, so the null assignments below run after these two
     * calls and clear the values they cached. The first later call to getApiHost, getApiPath or
     * getCDNHost therefore reads preferences again.
     */
    public static String HOST = getApiUrl();
    public static String CDN_HOST = getCDNHost();
    public static String HOST_URL = null;
    public static String STATIC_HOST_URL = null;
    public static String STATIC_HOST_HTTPS_URL = null;
    public static String API_PATH = null;
    public static String CDN_URL = null;

    /**
     * These strings are built from HOST once, when the class loads; later changes to the saved
     * host do not update them.
     */
    public static String API = HOST +"index/fetchApiUrl";
    public static String LORD_IMAGE = "" + CDN_HOST;
    // 支付
    public static String SDK_PAYMENT = HOST +"payment";
    public static String PAYCONFIG = HOST +"paymentlist";
    // 订单支付结果
    public static String ORDERPAYRESULT = HOST +"queryPay";


    /**
     * A relative path gets the CDN host prepended, for example "img/a.jpg" becomes LORD_IMAGE +
     * "img/a.jpg". Null, empty, and "http"/"Http" values, which include https, are returned
     * unchanged.
     */
    public static String getProductImgMin(String img) {
        if (!TextUtils.isEmpty(img) && !img.startsWith("http") && !img.startsWith("Http")) {
            return LORD_IMAGE + img;
        }
        return img;
    }


    /**
     * Follows the same rule as getProductImgMin.
     */
    public static String getProductImgMax(String img) {
        if (!TextUtils.isEmpty(img) && !img.startsWith("http") && !img.startsWith("Http")) {
            return LORD_IMAGE + img;
        }
        return img;
    }

    private static String getApiUrl() {
        return getApiHost() + getApiPath();
    }

    public static String getStaticHost() {
        if (STATIC_HOST_URL == null) {
            String host = SpUtil.readString(API_STATIC_KEY, "");
            if (!isHost(host)) {
                // The two literals are equal, so this test is always true and the beta constant is
                // always the fallback.
                if ("debug".equals("debug")) {
                    host = STATIC_HOST_BETA;
                } else {
                    host = STATIC_HOST_RELEASE;
                }
            }
            STATIC_HOST_URL = host;
        }
        return STATIC_HOST_URL;
    }

    public static String getStaticHost2Https() {
        if (STATIC_HOST_HTTPS_URL == null) {
            String host = SpUtil.readString(API_STATIC_HTTPS_KEY, "");
            if (!isHost(host)) {
                if ("debug".equals("debug")) {
                    // Uses the debug https static host only when the saved API host is exactly the
                    // debug API host; otherwise it uses the beta one.
                    if (API_HOST_DEBUG.equals(SpUtil.readString(API_HOST_KEY, ""))) {
                        host = STATIC_HOST_DEBUG_HTTPS;
                    }else{
                        host = STATIC_HOST_BETA_HTTPS;
                    }
                } else {
                    host = STATIC_HOST_RELEASE_HTTPS;
                }
            }
            STATIC_HOST_HTTPS_URL = host;
        }
        return STATIC_HOST_HTTPS_URL;
    }


    public static String getApiHost() {
        if (HOST_URL == null) {
            String host = SpUtil.readString(API_HOST_KEY, "");
            if (!isHost(host)) {
                if ("debug".equals("debug")) {
                    host = API_HOST_BETA;
                } else {
                    host = API_HOST_RELEASE;
                }
            }
            HOST_URL = host;
        }
        return HOST_URL;
    }

    public static String getApiPath() {
        if (API_PATH == null) {
            String path = SpUtil.readString(API_PATH_KEY, "");
            // Rejects a leading "/" because every host constant ends with "/", and joining the two
            // would give a double slash.
            if (TextUtils.isEmpty(path) || path.startsWith("/")) {
                if ("debug".equals("debug")) {
                    path = API_PATH_BETA;
                } else {
                    path = API_PATH_RELEASE;
                }
            }
            API_PATH = path;
        }
        return API_PATH;
    }

    public static String getCDNHost() {
        if (CDN_URL == null) {
            String cdnHost = SpUtil.readString(API_CDN_KEY, "");
            if (!isHost(cdnHost)) {
                if ("debug".equals("debug")) {
                    cdnHost = CDN_HOST_BETA;
                } else {
                    cdnHost = CDN_HOST_RELEASE;
                }
            }
            CDN_URL = cdnHost;
        }
        return CDN_URL;
    }

    /**
     * 判断是否是有效的 http 地址
     */
    private static boolean isHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            Uri uri = Uri.parse(host);
            String sc = uri.getScheme();
            if (!TextUtils.isEmpty(sc) && sc.startsWith("http") && !TextUtils.isEmpty(uri.getHost())) {
                return true;
            }
        }
        return false;
    }

    public static void setApiHost(String host) {
        // Invalid input is dropped silently, and the cached HOST_URL is not updated.
        if (isHost(host)) {
            SpUtil.writeString(API_HOST_KEY, host);
        }
    }

    public static void setApiPath(String path) {
        // Applies the same rule as the getApiPath fallback: empty paths and paths starting with
        // "/" are never saved.
        if (!TextUtils.isEmpty(path) && !path.startsWith("/")) {
            SpUtil.writeString(API_PATH_KEY, path);
        }
    }

    public static void setCdnHost(String cdnHost) {
        if (isHost(cdnHost)) {
            SpUtil.writeString(API_CDN_KEY, cdnHost);
        }
    }

    public static void setStaticHost(String staticHost) {
        if (isHost(staticHost)) {
            SpUtil.writeString(API_STATIC_KEY, staticHost);
        }
    }

    /**
     * Blanks the saved CDN, API host, API path and static host, so the getters fall back to the
     * constants the next time they read preferences. API_STATIC_HTTPS_KEY is left unchanged.
     */
    public static void cleanIp() {
        SpUtil.writeString(API_CDN_KEY, "");
        SpUtil.writeString(API_HOST_KEY, "");
        SpUtil.writeString(API_PATH_KEY, "");
        SpUtil.writeString(API_STATIC_KEY, "");
    }


}
