/*
 * Turns OkHttp's Callback into two abstract outcomes: onSuccess with an HttpResponse, or onFailure
 * with a NetError. Exceptions, null responses and non-200 codes go through handlerError, which
 * classifies them and posts onFailure to the main thread. A 200 response goes through
 * handlerResponse, which reads the body, may store it in ApiCacheManager, and calls onSuccess on
 * the calling thread. Before each delivery, setOuterObject finds the enclosing object of an inner
 * or anonymous subclass and stores it in outObj. needCancel then drops the outcome if that object
 * is a finishing Activity or a detached Fragment.
 */
package com.calvaria.app.common;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.bean.TimeLog;
import com.calvaria.app.common.apicache.ApiCacheManager;
import com.calvaria.app.utils.NetUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp回调
 */
public abstract class BaseCallback implements Callback {

    /**
     * Enclosing instance found by setOuterObject and read by needCancel; it stays null for a
     * subclass with no this$ field and is cleared once a cancel is detected.
     */
    protected Object outObj;// 外部朝向对象

    /**
     * Final so every transport failure takes the handlerError path; the null response makes
     * parseNetException classify the exception with httpCode -1.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        handlerError(call, null, e);
    }

    /**
     * Only one of response or e is classified: with no response the exception is used, otherwise
     * only the status code, so a 404 response yields parseCode -1 with httpCode 404.
     */
    public void handlerError(Call call, final Response response, final Exception e) {
        final NetError error;
        if (response == null) {
            error = parseNetException(-1, e);
        } else {
            error = parseNetException(response.code(), null);
        }

        // Prefers the call's request and falls back to the response's, so onFailure may receive
        // null when both are absent.
        final Request request = call != null ? call.request() : response != null ? response.request() : null;

        // Rebinds outObj before posting; the cancel check itself runs later on the main thread,
        // where Activity and Fragment state is read.
        setOuterObject(BaseCallback.this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!needCancel()) {
                    onFailure(error, request);
                }
            }
        });
    }

    /**
     * Reads the whole body into a string, which consumes it, then closes the body and hands the
     * text to succ; on a read IOException the text becomes "" instead of null.
     */
    private void handlerResponse(Response response) {
        String json = null;
        boolean mNeedCancel = false;

        if (response.body() != null) {
            try {
                json = response.body().string();
                // Caching is considered only for non-empty bodies of requests tagged with a
                // TimeLog whose isStoreNetData is set, and only when isNeedCache agrees.
                if (!TextUtils.isEmpty(json) && response.request() != null && response.request().tag() != null && response.request().tag() instanceof TimeLog) {
                    final TimeLog sync = (TimeLog) response.request().tag();
                    if (sync.isStoreNetData) {
                        if (isNeedCache(json, response, sync)) {
                            // When the TimeLog reports the body as an empty cache, nothing is
                            // stored and mNeedCancel also suppresses the success callback below.
                            mNeedCancel = sync.isEmptyCache(json);
                            if (!mNeedCancel) {
                                ApiCacheManager.getInstance().putCache(sync.getCacheKey(), json);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                json = "";
                e.printStackTrace();
            }
            response.body().close();
        }
        if (!mNeedCancel) {
            // Unlike failures, success is not posted to the main thread here; BeanCallback does
            // its own posting.
            succ(new HttpResponse(response.request(), false, response.code(), json));
        }
    }

    public void succ(final HttpResponse response) {
        setOuterObject(BaseCallback.this);
        if (!needCancel()) {
            onSuccess(response);
        }
    }


    /**
     * Only a status of exactly 200 counts as success, so 204 or 304 go to handlerError like any
     * other code.
     */
    @Override
    public final void onResponse(Call call, Response mResponse) {
        if (mResponse == null) {
            handlerError(call, null, new NullPointerException());
        } else if (mResponse.code() != 200) {
            handlerError(call, mResponse, null);
            // The error path never reads the body, so it is closed here to release the connection.
            if (mResponse.body() != null) {
                mResponse.body().close();
            }
        } else {
            handlerResponse(mResponse);
        }
    }

    // 解析网络异常
    private NetError parseNetException(int httpCode, Exception e) {
        int parseCode;
        String parseMsg;
        if (e == null) {
            // A status from 500 to 550 with no exception returns SERVICE_ERROR at once, e.g. 503
            // gives NetError(SERVICE_ERROR, 503, ...); other codes fall through to parseCode -1.
            if (httpCode >= 500 && httpCode <= 550) {
                return new NetError(NetError.SERVICE_ERROR, httpCode, "没有定义");
            }
            parseCode = -1;
            parseMsg = "没有定义";
        } else {
            // Checked before the exception types, so with network type 0 a SocketTimeoutException
            // is still reported as NO_NETWORK_ERROR; only the NullPointerException that onResponse
            // uses for a null response ranks higher.
            int mNetType = NetUtil.getNetWorkType(BaseYBMApp.getAppContext());
            if (e instanceof NullPointerException) {
                parseCode = NetError.REQUSET_ERROR;
                parseMsg = "Requset is null";
            } else if (mNetType == 0) {
                parseCode = NetError.NO_NETWORK_ERROR;
                parseMsg = "Network_None";
            } else if (e instanceof SocketException) {
                parseCode = NetError.CONNECT_ERROR;
                parseMsg = "SocketException";
            } else if (e instanceof UnknownHostException) {
                parseCode = NetError.UNKNOWNHOST_ERROR;
                parseMsg = "UnknownHostException";
            } else if (e instanceof ProtocolException) {
                parseCode = NetError.PROTOCOL_ERROR;
                parseMsg = "ProtocolException";
            } else if (e instanceof SocketTimeoutException) {
                parseCode = NetError.TIME_OUT_ERROR;
                parseMsg = "SocketTimeoutException";
            } else {
                parseCode = NetError.GENERIC_ERROR;
                parseMsg = "没有定义";
            }
            if (BaseYBMApp.getApp().isDebug()) {
                e.printStackTrace();
            }
        }
        return new NetError(parseCode, httpCode, parseMsg);
    }


    public abstract void onSuccess(HttpResponse response);

    public abstract void onFailure(NetError error, Request request);

    // 判断实现类里面内部类，进行绑定
    public void setOuterObject(Object object) {
        // Scans only the concrete class's own fields; each field whose name contains this$ becomes
        // outObj, stopping at this$0 and otherwise recursing into that object's fields, and any
        // reflection failure is ignored, leaving outObj as last set.
        Field[] fields = object.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                if (field.getName().contains("this$")) {
                    field.setAccessible(true);
                    outObj = field.get(object);
                    if (field.getName().equals("this$0")) {
                        return;
                    }
                    setOuterObject(outObj);
                }
            }
        } catch (Exception e) {
        }
    }

    // 判断是否需要取消请求
    public final boolean needCancel() {
        // Only Activity and the framework Fragment are checked, so any other enclosing type is
        // never cancelled; the needCancel(Object) hook is asked only while the Activity or
        // Fragment is still live.
        boolean cancel = false;
        if (outObj != null) {
            if (outObj instanceof Activity || outObj instanceof Fragment) {
                if (outObj instanceof Activity) {
                    cancel = ((Activity) outObj).isFinishing();
                } else {
                    cancel = ((Fragment) outObj).isDetached();
                }
                if (!cancel) {
                    cancel = needCancel(outObj);
                }
            }
            if (cancel) {
                LogUtils.d(outObj.getClass().getSimpleName() + " 取消网络请求了");
                // Clearing outObj makes later calls return false until setOuterObject binds it
                // again, which handlerError and succ do before each check.
                outObj = null;
            }
            return cancel;
        } else {
            return cancel;
        }
    }

    // 来自于用户的绑定，用户可以再此方法中做逻辑判断，确定是否取消网络请求
    public boolean needCancel(Object outObj) {
        // Default false; overriding lets a subclass cancel delivery for a live Activity or
        // Fragment.
        return false;
    }

    // 是否本地缓存数据
    public boolean isNeedCache(String result, Response mResponse, TimeLog sync) {
        // Default true lets every qualifying response reach the TimeLog empty-cache check and
        // ApiCacheManager.
        return true;
    }

}
