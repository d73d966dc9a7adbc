/*
 * Builds and sends the app's HTTP POST requests through one shared instance. getRequestParams
 * splits a url string into a base url and its query parameters. post then adds the app parameter
 * and the version, terminal-type and cookie headers before handing the request to OkHttpManager
 * with a cache mode. Creating the instance starts an NTP time check against the configured host.
 * Cookie and merchant id are read from SpUtil on each call, and logout clears them together with
 * the API cache.
 */
package com.selvimex.app.market.common;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.utils.SpUtil;
import com.xyy.app.rsa.ParameterUtil;
import com.xyy.app.rsa.RSA;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.common.NtpTrustedTime;
import com.calvaria.app.common.OkHttpManager;
import com.calvaria.app.common.UpdateManager;
import com.calvaria.app.common.apicache.ApiCacheManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 网络工具类
 */
public class HttpManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile HttpManager mInstance = null;

    public static final String TYPE_KEY ="terminalType";
    //令牌
    public final static String TOKEN      = "token";

    public final static String COOKIE      = "Cookie";

    public final static String TYPE_VALUE = "1";
    public final static String APP        = "app";
    //签名
    public static final String SIGN = "sign";
    //补丁
    public static final String PATCH_VERSION = "patchVersion";
    public static final String VERSION = "version";
    //当前时间戳
    public static final String TIMESTAMP = "timestamp";
    //json提交方式
    public final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //客户端签名私钥
    public final static String CLIENT_PRIVATE_KEY = "YOUR_CLIENT_PRIVATE_KEY";

    /**
     * Zero means not yet read and -1 means the read failed; getVersion retries whenever the value
     * is not positive.
     */
    private int versionCode;
    private String merchant_id;
    private String token;

    public static HttpManager getInstance(){
        if(mInstance == null){
            synchronized (HttpManager.class){
                if(mInstance == null){
                    mInstance = new HttpManager();
                }
            }
        }
        return mInstance;
    }

    private HttpManager(){
        initTime();
    }
    public void initTime (){
        NtpTrustedTime.getInstance().check(AppNetConfig.HOST);
    }

    /**
     * A null or empty url sends nothing, and the callback is never called.
     */
    public void postParser(String url, BaseCallback callback) {
        if(!TextUtils.isEmpty(url)){
            RequestParams param = getRequestParams(url);
            post(param, callback);
        }
    }
    /**
     * 一般通用的请求方式
     * @param params
     */
    public void post(RequestParams params, BaseCallback callback) {
        post(params,true, callback);
    }

    public void post(RequestBody params, BaseCallback callback) {
    }

    /**
     * @param params
     * @param isSendUserToken 未使用
     */
    public void post(RequestParams params, boolean isSendUserToken, BaseCallback callback){
        // Null params return at once without calling the callback.
        if(params == null){
            return;
        }

        // Parameters and headers are added to the caller's object in place, so posting the same
        // object again rewrites the same keys.
        addBaseParams(params);
        addBaseHeader(params);

        OkHttpManager.getInstance().fetch(isNeedCache(params.getUrl()), params,callback);
    }

    public void post(int cacheMode, RequestParams params, BaseCallback callback){
        // Unlike the other post overloads, params must not be null here. The start time comes from
        // elapsedRealtime, which wall-clock changes do not move.
        params.getTimeLog().start = SystemClock.elapsedRealtime();

        addBaseParams(params);
        addBaseHeader(params);
        OkHttpManager.getInstance().fetch(cacheMode, params, callback);

    }

    public int isNeedCache(String url){
        if(TextUtils.isEmpty(url)){
        }
        // Every url, empty or not, gets cache mode 1.
        return 1;
    }

    public RequestParams getRequestParams(String path){
        RequestParams params = null;
        Uri uri;
        // Any path starting with "http", including "https", is taken as a full url; anything else
        // is appended to AppNetConfig.HOST.
        if(path.startsWith("http")){
            uri = Uri.parse(path);
        }else {
            uri = Uri.parse(AppNetConfig.HOST + path);
        }
        Set<String> names = uri.getQueryParameterNames();
        params = new RequestParams();

        String scheme = uri.getScheme();
        if(TextUtils.isEmpty(scheme)){
            scheme = "http";
        }
        String url = scheme + "://" + uri.getHost();
        if(uri.getPort() <= 80){
            url += uri.getPath();
        }else {
            url += (":" + uri.getPort() + uri.getPath());
        }
        params.setUrl(url);
        if(names != null && names.size() != 0){
            for (String key : names) {
                // The names form a set, so a repeated key is put once, with the value Uri returns
                // for it, trimmed.
                params.put(key,uri.getQueryParameter(key).trim());
            }
        }
        return params;
    }
    /**
     * 增加请求header基础信息
     * @param params headers
     */
    private void addBaseHeader(RequestParams params){
        if(params != null) {
            // A non-empty header map the caller set is kept and added to; a null or empty one is
            // replaced.
            if(params.getHeaders()==null || params.getHeaders().size()<=0) {
                params.setHeaders(new HashMap<String, String>());
            }
            // These puts overwrite any caller value under the same three keys.
            params.getHeaders().put(VERSION,getVersion());
            //终端标识
            params.getHeaders().put(TYPE_KEY,TYPE_VALUE);
            params.getHeaders().put(COOKIE,getCookie());
        }
    }

    /**
     * 增加请求参数信息
     */
    private void addBaseParams(RequestParams param){
        if(param == null){
            param = new RequestParams();
            param.put(APP,TYPE_VALUE);
            return;
        }

        if(param.isUploadFile()){
            param.put(APP,TYPE_VALUE);
            return;
        }
        // Upload and ordinary requests both end up with app=1.
        param.put(APP,TYPE_VALUE);
    }

    public String getMerchant_id() {
        merchant_id = SpUtil.getMarketId();
        return merchant_id;
    }

    public String getCookie(){
        return SpUtil.getKey()+"="+SpUtil.getToken() +";real_ipd="+SpUtil.getSysIp();
    }

    public void logout(){
        // The server ends the session of the cookie this request still carries; then it is cleared.
        RequestManager.logloutRequest(getMerchant_id(), new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, String content) {
            }
        });
        // onSuccess does nothing, so the local session, token and cache are cleared whatever the
        // request's outcome.
        SpUtil.loginOut();
        token = null;
        ApiCacheManager.getInstance().cleanAllCache();
    }

    /**
     * 根据参数序列化后的signdata 生成签名
     */
    private String getSign(RequestParams params){
        String sign = "";
        // Null params and file uploads get an empty signature.
        if(params == null || params.isUploadFile()){
            return sign;
        }

        Map<String, String> datas = params.getParamsMap();
        return getSign(datas);
    }

    /**
     * A null map gives an empty string; otherwise ParameterUtil serializes the map and RSA signs
     * the result with the client key in UTF-8.
     */
    public String getSign(Map<String, String> datas){
        if(datas == null){
            return "";
        }
        // 排序参数后用私钥签名
        return RSA.sign(ParameterUtil.getSignData(datas), CLIENT_PRIVATE_KEY, "UTF-8");
    }
    private String getTimeStamp(){
        // NTP 校准后的时间戳
        return NtpTrustedTime.getInstance().currentTimeMillisAndSys() + "";
    }

    private String getVersion() {
        if(versionCode <= 0){
            try {
                versionCode = UpdateManager.getVersionCode();
            }catch (Exception e){
                versionCode = -1;
            }
        }
        // For example a version code of 42 gives "42", and a failed read gives "-1".
        return "" + versionCode;
    }

}
