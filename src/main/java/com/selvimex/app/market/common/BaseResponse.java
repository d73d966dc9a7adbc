/*
 * Turns a raw HTTP result into a typed bean delivered on the main thread. onSuccess(Object,
 * HttpResponse) runs handlerBase, which checks the shared BaseBean fields, toasts server messages,
 * reacts to error codes and shows server-driven dialogs. A 0 result posts onSuccess(T, String) to
 * the main looper. Other results become NetErrors passed through the final onFailure, which toasts
 * network problems and then calls the overridable onFailure(NetError). The concrete T is read by
 * reflection from the subclass's generic superclass and wrapped as CookieBean<T>.
 */
package com.selvimex.app.market.common;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.CommonDialog;
import com.selvimex.app.market.bean.CookieBean;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.SpUtil;
import com.socks.library.KLog;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.common.BeanCallback;
import com.calvaria.app.common.SmartExecutorManager;
import com.calvaria.app.utils.BugUtil;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.utils.UiUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

/**
 * android服务器消息通知<br/>
 * <p/>
 * ==================================================<br/>
 */
public abstract class BaseResponse<T extends BaseBean> extends BeanCallback {

    public BaseResponse() {
    }

    /**
     * Runs on the main thread with the parsed bean and the raw response content.
     */
    public abstract void onSuccess(T bean, String requestData);

    @Override
    public CookieBean json(String value, Type theType) {
        // Used by handlerErrCode to parse the token payload with the type from getType.
        return JsonUtils.fromJson(value, theType);
    }


    @Override
    public boolean needCancel(Object outObj) {
        // Only a destroyed BaseFragment that is also an android.app.Fragment cancels the request;
        // any other owner, including activities, never does.
        if (outObj instanceof Fragment && outObj instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) outObj;
            return baseFragment.isDestroy;
        }
        return false;
    }

    /**
     * 以子类的第一个泛型参数构造CookieBean的参数化类型
     *
     * @return
     */
    public Type getType() {
        // For a subclass declared as extends BaseResponse<X>, this yields CookieBean<X>.
        return type(getGenericType(0, getClass()));
    }

    private ParameterizedType type(final Type... types) {
        // A hand-built type whose raw type is CookieBean, whose arguments are the given types, and
        // which has no owner type.
        return new ParameterizedType() {
            public Type getRawType() {
                return CookieBean.class;
            }

            public Type[] getActualTypeArguments() {
                return types;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Reads only the direct superclass. If A extends B and B extends BaseResponse<X>, A's
     * superclass B is not parameterized, so the result is Object.
     */
    private Type getGenericType(int index, Class<?> clazz) {
        Type type = null;
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            type = Object.class;
        } else {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            if (index >= params.length || index < 0) {
                throw new RuntimeException("Index outof bounds");
            }
            type = params[index];
        }
        return type;
    }

    @Override
    public final void onFailure(NetError error, Request request) {
        // Toasts and logs come first, then the subclass callback. A NullPointerException there is
        // reported, and rethrown only in debug builds.
        handlerFailure(error);
        try {
            onFailure(error);
        } catch (NullPointerException e) {
            BugUtil.sendBug(e);
            if (BaseYBMApp.getApp().isDebug()) {
                throw e;
            }
        }
    }

    @Override
    public void onSuccess(final Object obj, final HttpResponse response) {
        // The raw content is logged before any parsing.
        if (response != null && response.content != null) {
            KLog.i(response.content.toString());
        }
        int rc = handlerBase(obj, response);
        if (rc == 0) {
            try {
                // 不能在这个线程里面触发callback，接口自己去控制线程切换
                if (response != null && response.content != null) {
                    final String content = response.content;
                    // A pre-parsed object is used as is; otherwise the content is parsed again
                    // with the full generic type.
                    final Object finalObj = obj == null ? JsonUtils.fromJson(response.content, type) : obj;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BaseResponse.this.onSuccess((T) finalObj, content);
                            } catch (Throwable e) {
                                BugUtil.sendBug(e);
                                // Rethrowing on the main thread crashes debug builds; release
                                // builds only report the error.
                                if (YBMAppLike.getApp().isDebug()) {
                                    throw e;
                                }
                            }
                        }
                    });
                }
            } catch (NullPointerException e) {
                BugUtil.sendBug(e);
            }
        } else if (rc == 1) {
            // Every failure built here uses status code 200, so handlerFailure only logs it and
            // shows no network toast.
            onFailure(new NetError(NetError.GENERIC_ERROR, 200, "status is failure"), null);
        } else if (rc == -1 && response != null) {
            onFailure(new NetError(NetError.GENERIC_ERROR, 200, "Json解析异常"), null);
        } else if (rc == -2) {
            onFailure(new NetError(NetError.GENERIC_ERROR, 200, "bean is not extends BaseBean"), null);
        } else {
            onFailure(new NetError(NetError.GENERIC_ERROR, 200, "数据处理异常"), null);
        }
    }

    /**
     * 处理公共部分的Bean, 主要是判断是否存在
     *
     * @param obj      可能是空
     * @param response 服务器响应
     * @return -1-->数据解析异常<br/>
     * 0---->数据正常<br/>
     * -2-->bean is not extends BaseBean<br/>
     * -3-->数据处理异常<br/>
     */
    private int handlerBase(Object obj, HttpResponse response) {
        // Without a pre-parsed object, the content is parsed as a plain BaseBean just to check the
        // shared fields.
        if (obj == null) {
            obj = JsonUtils.fromJson(response.content, BaseBean.class);
            if (obj == null) {
                return -1;
            }
        }
        try {
            if (obj instanceof BaseBean) {
                BaseBean bean = (BaseBean) obj;
                // The cache flag is copied so callers can tell cached results from network
                // results.
                bean.isFromCache = response.isFromCache;
                if (!TextUtils.isEmpty(bean.message) && !bean.isSuccess()) {
                    UiUtils.toast(bean.message);
                }
                // Error-code handling and the server dialog both run even when the bean reports
                // failure, and the method still returns 0.
                int errcode = bean.getErrorCode();
                handlerErrCode(errcode, response.content);
                if (bean.dialog != null) {
                    showCommonDialog(bean.dialog);
                }
                return 0;
            } else {
                return -2;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BugUtil.sendBug(e);
            return -3;
        }
    }

    /**
     * 显示统一的弹框
     *
     * @param d
     */
    private void showCommonDialog(final CommonDialog d) {
        if (d != null) {
            //跳转
            if (!TextUtils.isEmpty(d.action)) {
                RoutersUtils.open(YBMAppLike.getApp().getCurrActivity(), d.action);
            }
            // Style 10 or less shows a toast, 11 to 39 shows a dialog, and 30 to 39 also makes it
            // non-cancelable. For 40 and above only the route runs; style 35, for example, gives a
            // dialog that back and outside touches cannot close.
            if (d.style <= 10) {
                if (!TextUtils.isEmpty(d.msg)) {
                    UiUtils.toast(d.msg);
                }
            } else if (d.style < 40) {
                if (YBMAppLike.getApp().getCurrActivity() != null) {
                    AlertDialogEx dialog = new AlertDialogEx(YBMAppLike.getApp().getCurrActivity());
                    dialog.setAutoDismiss(false);
                    if (d.style >= 30) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    dialog.setTitle(d.title);
                    dialog.setMessage(d.msg);
                    // The first button entry becomes the cancel button and the second the confirm
                    // button. Each handler dismisses the dialog itself and then opens its own
                    // route.
                    if (d.btnActions != null && d.btnActions.size() >= 1 && d.btnActions.get(0).text != null) {
                        dialog.setCancelButton(d.btnActions.get(0).text, new AlertDialogEx.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogEx dialog, int which) {
                                String action = d.btnActions.get(0).action;
                                dialog.dismiss();
                                if (!TextUtils.isEmpty(action)) {
                                    RoutersUtils.open(YBMAppLike.getApp().getCurrActivity(), action);
                                }
                            }
                        });
                    }

                    if (d.btnActions != null && d.btnActions.size() >= 2 && d.btnActions.get(1).text != null) {
                        dialog.setConfirmButton(d.btnActions.get(1).text, new AlertDialogEx.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogEx dialog, int which) {
                                String action = d.btnActions.get(1).action;
                                dialog.dismiss();
                                if (!TextUtils.isEmpty(action)) {
                                    RoutersUtils.open(YBMAppLike.getApp().getCurrActivity(), action);
                                }
                            }
                        });
                    }


                    dialog.show();
                }
            }
        }
    }

    /**
     * Empty by default; subclasses override it and run after the shared toast handling.
     */
    public void onFailure(NetError error) {

    }

    /**
     * 处理网络错误
     */
    private void handlerFailure(NetError error) {
        if (error != null) {
            // Status code 200 marks failures made in onSuccess, which are only logged; any other
            // code is mapped to a toast posted on the UI thread.
            if (error.statusCode == 200) {
                LogUtils.d(error.message);
            } else {
                String msg;
                switch (error.errorCode) {
                    case NetError.SERVICE_ERROR:
                        msg = "服务器异常";
                        break;
                    case NetError.TIME_OUT_ERROR:
                        msg = "手机网速太慢，请重试";
                        break;
                    case NetError.NO_NETWORK_ERROR:
                        msg = "手机没有网络，请打开网络";
                        break;
                    // Error codes without a case of their own fall back to this message.
                    default:
                        msg = "请求超时";
                        break;
                }
                if (!TextUtils.isEmpty(msg)) {
                    SmartExecutorManager.getInstance().executeUI(new Runnable() {
                        @Override
                        public void run() {
                            UiUtils.toast(msg);
                        }
                    });
                }
            }
        }
    }

    /**
     * 根据错误码处理一些统一的错误
     *
     * @param errCode
     */
    private void handlerErrCode(int errCode, String content) {
        LogUtils.d("errCode:" + errCode);
        // Only codes 110 and 200 are handled; all others are just logged. This code comes from the
        // response body and is separate from the HTTP status code.
        switch (errCode) {
            case 110:
                //退出登录
                RoutersUtils.logoutApp();
                break;
            case 200://token错误，重新保存
                // The body is parsed again, its result re-serialized and parsed as CookieBean, and
                // then key, IP and token are stored in SpUtil.
                BaseBean bean = JsonUtils.fromJson(content, BaseBean.class);
                String jsonString = JsonUtils.toJson(bean.result);
                CookieBean beans = json(jsonString, getType());
                SpUtil.setKey(beans.key);
                SpUtil.setSysIp(beans.ip);
                SpUtil.setToken(beans.token);
                UiUtils.toast("token错误，需要重新保存和传递");
                break;
        }
    }
}
