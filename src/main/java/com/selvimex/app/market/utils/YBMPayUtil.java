/*
 * Runs an app payment from start to final result: it checks the input, the network and, for
 * WeChat, that the app is installed. It then fetches a payment string from the server, hands it to
 * the Alipay or WeChat SDK, and asks the server for the order's status. ybmPay pays an existing
 * order by its id, while onePay first commits an amount, gets back a record id and requests the
 * recharge content for that id. Both paths meet in toSDK, then notityYBM and queryPayResult, with
 * retryPayResult asking again while the order is still processing. The singleton's main-thread
 * Handler carries delayed retries and posted callbacks, and the retry counters are shared fields
 * reset at each entry point.
 */
package com.selvimex.app.market.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.CommitPaymentBean;
import com.selvimex.app.market.bean.ONEPayEntity;
import com.selvimex.app.market.bean.ONEPayParam;
import com.selvimex.app.market.bean.ONEPayResultEntity;
import com.selvimex.app.market.bean.YMTPayEntity;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.HttpManager;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.common.RequestParams;
import com.selvimex.app.market.common.YBMAppLike;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calvaria.app.common.SmartExecutorManager;
import com.calvaria.app.utils.BugUtil;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.utils.NetUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-payment data travels in the ONEPayParam passed along the chain; only the two retry counters
 * live on the shared instance.
 */
public class YBMPayUtil {


    /**
     * Volatile together with the double check in getInstance, so another thread never sees a
     * partly built instance.
     */
    private static volatile YBMPayUtil mInstance;
    /**
     * retryResultCount counts result queries after the first one and is compared with
     * MAXRETRYRESULTCOUNT in retryPayResult; both entry points reset the counters to 0 and 1.
     */
    private int retryResultCount=0, retrySDKContentCount=1;
    /**
     * With a limit of 4, retryPayResult schedules at most four re-queries, so the server is asked
     * for a result at most five times per payment.
     */
    private final int MAXRETRYRESULTCOUNT=4;

    /**
     * Bound to the main looper, so posted runnables and delayed retries run on the UI thread
     * whichever thread posts them.
     */
    private Handler mHandler;

    /**
     * Channel ids compared with collect_channel_id; only these three pass the entry checks, and of
     * them only Alipay and WeChat reach an SDK.
     */
    public final static String PAY_ALISDK = "2";
    public final static String PAY_QBSDK = "5";
    public final static String PAY_WXSDK = "14";
    /**
     * Neither entry point accepts these two ids; they are answered as a wrong payment way.
     */
    public final static String PAY_PAD = "pad";
    public final static String PAY_TRAN = "tran";

    /**
     * Statuses read from the server's result: 2 keeps polling, 1 maps to RET_CODE_SUCCESS, and any
     * other value maps to RET_CODE_FAIL_YBM.
     */
    public final static int ORDER_STATUS_SUCCESS = 1;
    public final static int ORDER_STATUS_PROCESS = 2;
    public final static int ORDER_STATUS_ERROR = 3;

    /**
     * Codes handed to the listeners; local checks and failed server answers all report
     * RET_CODE_PARAM_ERROR, whatever the actual cause.
     */
    public final static int RET_CODE_SUCCESS = 1000;
    public final static int RET_CODE_PROCESS = 9999;
    public final static int RET_CODE_USER_CANCEL = 3;
    public final static int RET_CODE_NET_ERROR = 1;
    public final static int RET_CODE_PARAM_ERROR = 2;
    public final static int RET_CODE_NET_BUSS = 4;
    public final static int RET_CODE_FAIL = 199;
    public final static int RET_CODE_FAIL_SDK = 99;
    public final static int RET_CODE_FAIL_YBM = 299;

    /**
     * Private, so getInstance is the only way to obtain the object and its main-thread Handler.
     */
    private YBMPayUtil() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static YBMPayUtil getInstance() {
        if (mInstance == null) {
            synchronized (YBMPayUtil.class) {
                if (mInstance == null) {
                    mInstance = new YBMPayUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Shows progress only when the current activity is a BaseActivity; off the main thread the
     * call is posted, and the activity is looked up again when the runnable runs.
     */
    public void showProgressDialog() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (YBMAppLike.getApp().getCurrActivity() != null&&YBMAppLike.getApp().getCurrActivity() instanceof BaseActivity) {

                ((BaseActivity) YBMAppLike.getApp().getCurrActivity()).showProgress();

            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (YBMAppLike.getApp().getCurrActivity() != null&&YBMAppLike.getApp().getCurrActivity() instanceof BaseActivity) {
                        ((BaseActivity) YBMAppLike.getApp().getCurrActivity()).showProgress();
                    }
                }
            });
        }
    }


    /**
     * Mirror of showProgressDialog, with the same thread rule and BaseActivity check.
     */
    public void dismissDialog() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (YBMAppLike.getApp().getCurrActivity() != null&&YBMAppLike.getApp().getCurrActivity() instanceof BaseActivity) {
                ((BaseActivity) YBMAppLike.getApp().getCurrActivity()).dismissProgress();
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (YBMAppLike.getApp().getCurrActivity() != null&&YBMAppLike.getApp().getCurrActivity() instanceof BaseActivity) {
                        ((BaseActivity) YBMAppLike.getApp().getCurrActivity()).dismissProgress();
                    }
                }
            });
        }
    }

    public void updateConfing() {

    }

    /**
     * 按订单支付入口
     */
    public void ybmPay(ONEPayEntity entity, final PayCallBackListener listener) {
        // Reset first, so each payment starts with a full retry budget even after an earlier one
        // ran out.
        retryResultCount=0;
        retrySDKContentCount=1;
        if (entity == null) {
            if (listener != null) {
                listener.payCallBack(RET_CODE_PARAM_ERROR, "参数错误", null);
            }
            return;
        }
        //无网络
        if (NetUtil.getNetworkState(YBMAppLike.getApp().getCurrActivity()) == NetUtil.NETWORK_NONE) {
            // The no-network answer is posted to the main thread, whereas the null-entity answer
            // above reaches the listener synchronously on the caller's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.payCallBack(RET_CODE_PARAM_ERROR, "请检查网络状态", null);
                    }
                }
            });
            return;
        }

        /**如果使用微信支付，首先检测微信*/
        if (PAY_WXSDK.equals(entity.collect_channel_id)) {

            // isWXAppInstalled returns true when the check itself throws, so only a confirmed
            // missing app stops the payment here.
            if (!isWXAppInstalled()) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.payCallBack(RET_CODE_PARAM_ERROR, "使用微信支付，请先安装微信", null);

                        }
                    }
                });
                return;
            }

        }
        // Progress is shown before the channel check, so the unsupported-channel branch has to
        // dismiss it again inside its posted runnable.
        showProgressDialog();

        if (entity.collect_channel_id.equals(PAY_ALISDK)
                || entity.collect_channel_id.equals(PAY_WXSDK)
                || entity.collect_channel_id.equals(PAY_QBSDK)) {

            // A fresh ONEPayParam per payment; it later also carries the SDK content, the SDK
            // outcome and the messages.
            ONEPayParam params = new ONEPayParam();

            params.entity = entity;
            getPayContent(params, listener);
        } else {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    if (listener != null) {
                        listener.payCallBack(RET_CODE_PARAM_ERROR, "请选择正确的支付方式", null);
                    }
                }
            });
        }


    }



    /**
     * 获取支付内容【联网】
     */
    private void getPayContent(final ONEPayParam params, final PayCallBackListener listener) {
        switch (params.entity.collect_channel_id){
            case PAY_ALISDK:
                break;
            case PAY_QBSDK:
                break;
            case PAY_WXSDK:
                break;
        }

        // Asks the server for SDK payment content by order id and channel; progress stays visible
        // until this answer arrives.
        RequestManager.paywayRequest(params.entity.order_id, params.entity.collect_channel_id, new BaseResponse<BaseBean>(){
                @Override
                public void onSuccess(BaseBean t, String msg) {
                    if (t != null && t.isSuccess() && t.result != null) {
                        // Closed once a usable answer arrives, before the SDK takes over.
                        dismissDialog();

                        // The round trip through JSON turns the untyped result into a
                        // YMTPayEntity.
                        String text= JsonUtils.toJson(t.result);
                        YMTPayEntity payBean= JsonUtils.fromJson(text, YMTPayEntity.class);

                        params.sdk_content = payBean.payment;

                        params.mpg_id = "";

                        // An empty payment string is not passed to the SDK but reported as
                        // payments being too frequent.
                        if (!TextUtils.isEmpty(params.sdk_content)) {
                            toSDK(params, listener);
                        } else {
                            showError("支付太频繁,请1分钟后再试！", listener);
                        }
                    } else {
                        // A null or failed answer ends the payment with the server's message, or
                        // the generic one when it sent none.
                        showError(t, listener);
                    }
                }
        });

    }


    /**
     * 按金额充值支付入口
     */
    public void onePay(ONEPayEntity entity, final PayCallBackListener listener) {
        // Same checks and order as in ybmPay; only the server route to the payment content
        // differs.
        retryResultCount=0;
        retrySDKContentCount=1;
        if (entity == null) {
            if (listener != null) {
                listener.payCallBack(RET_CODE_PARAM_ERROR, "参数错误", null);
            }
            return;
        }
        //无网络
        if (NetUtil.getNetworkState(YBMAppLike.getApp().getCurrActivity()) == NetUtil.NETWORK_NONE) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.payCallBack(RET_CODE_PARAM_ERROR, "请检查网络状态", null);
                    }
                }
            });
            return;
        }

        /**如果使用微信支付，首先检测微信*/
        if (PAY_WXSDK.equals(entity.collect_channel_id)) {

            if (!isWXAppInstalled()) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.payCallBack(RET_CODE_PARAM_ERROR, "使用微信支付，请先安装微信", null);

                        }
                    }
                });
                return;
            }

        }
        showProgressDialog();

        if (entity.collect_channel_id.equals(PAY_ALISDK)
                || entity.collect_channel_id.equals(PAY_WXSDK)
                || entity.collect_channel_id.equals(PAY_QBSDK)) {

            ONEPayParam params = new ONEPayParam();

            params.entity = entity;
            // Unlike ybmPay, this path needs two requests before the SDK: commit the amount, then
            // fetch content for the returned record id.
            getOnePayContent(params, listener);
        } else {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    if (listener != null) {
                        listener.payCallBack(RET_CODE_PARAM_ERROR, "请选择正确的支付方式", null);
                    }
                }
            });
        }


    }



    /**
     * 提交支付金额【联网】
     */
    private void getOnePayContent(final ONEPayParam params, final PayCallBackListener listener) {
        switch (params.entity.collect_channel_id){
            case PAY_ALISDK:
                break;
            case PAY_QBSDK:
                break;
            case PAY_WXSDK:
                break;
        }

        // Sends the amount and channel; the progress shown by onePay stays on through both
        // requests.
        RequestManager.commitPayRequest(params.entity.price, params.entity.collect_channel_id, new BaseResponse<BaseBean>(){
            @Override
            public void onSuccess(BaseBean t, String msg) {

                if (t != null && t.isSuccess() && t.result != null) {

                    String text= JsonUtils.toJson(t.result);
                    CommitPaymentBean commitPaymentBean= JsonUtils.fromJson(text, CommitPaymentBean.class);

                    // A missing bean or an id of 0 or less counts as bad data; for example id 57
                    // goes on as getOnePay(params, listener, 57).
                    if (commitPaymentBean!=null&&commitPaymentBean.id>0){

                        getOnePay(params,listener,commitPaymentBean.id);

                    } else {
                        showError("支付服务返回数据错误", listener);
                    }


                } else {
                    showError(t, listener);
                }
            }
        });


    }

    /**
     * Second step of the amount route: fetches recharge content for the committed record id, then
     * handles it exactly as getPayContent does.
     */
    private void getOnePay(final ONEPayParam params, final PayCallBackListener listener,int id){
        RequestManager.paymentRechargeRequest(id, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t, String msg) {
                if (t != null && t.isSuccess() && t.result != null) {
                    dismissDialog();

                    String text= JsonUtils.toJson(t.result);
                    YMTPayEntity payBean= JsonUtils.fromJson(text, YMTPayEntity.class);

                    params.sdk_content = payBean.payment;

                    params.mpg_id = "";

                    if (!TextUtils.isEmpty(params.sdk_content)) {
                        toSDK(params, listener);
                    } else {
                        showError("支付太频繁,请1分钟后再试！", listener);
                    }
                } else {
                    showError(t, listener);
                }
            }
        });
    }


    /** A failed answer: the server's message where it sent one. */
    private void showError(BaseBean t, PayCallBackListener listener) {
        showError(t != null && !TextUtils.isEmpty(t.message) ? t.message : "支付服务返回数据错误", listener);
    }

    /**
     * Each failure routed here closes progress and reports RET_CODE_PARAM_ERROR with the given
     * text and no entity.
     */
    private void showError(String error, PayCallBackListener listener) {
        dismissDialog();
        if (listener != null) {
            listener.payCallBack(RET_CODE_PARAM_ERROR, error, null);
        }
    }

    /**
     * 重试获取支付内容
     */
    private void retry(final ONEPayParam params, final PayCallBackListener listener) {
        retrySDKContentCount++;
        if (retrySDKContentCount > MAXRETRYRESULTCOUNT || params == null) {
            showError("支付太频繁,请1分钟后再试！", listener);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPayContent(params, listener);
                }
            }, 1500);
        }
    }


    /**
     * 调用支付SDK
     */
    private void toSDK(final ONEPayParam params, final PayCallBackListener listener) {
        // Only Alipay and WeChat have SDK handlers. The QB channel is reported to the listener as
        // an unsupported way; any other id returns without calling the SDK or the listener.
        PaySDKHandler pay = null;
        if (params.entity.collect_channel_id.equals(PAY_ALISDK)) {
            pay = new AliSDKPay();
        } else if (params.entity.collect_channel_id.equals(PAY_WXSDK)) {
            pay = new WXSDKPay();
        } else if (params.entity.collect_channel_id.equals(PAY_QBSDK)) {
            showError("请选择正确的支付方式", listener);
            return;
        }else{
            return;
        }
        // For Alipay this callback runs on the executor thread started in AliSDKPay; for WeChat
        // errors it runs inside this call.
        pay.pay(params.sdk_content, new PaySDKCallBack() {
            @Override
            public void payCallBack(int resultCode, String result_msg, String raw) {

                params.ret_msg = handlerUserMsg(params.entity.collect_channel_id, result_msg, raw);
                params.ret_raw = raw;
                // Only the four outcomes an SDK reports after running are forwarded; anything
                // else, such as RET_CODE_PARAM_ERROR for unreadable WeChat content, is posted to
                // the main thread as an SDK fault.
                if (resultCode == RET_CODE_SUCCESS || resultCode == RET_CODE_PROCESS
                        || resultCode == RET_CODE_FAIL_SDK || resultCode == RET_CODE_USER_CANCEL) {
                    params.sdk_ret = resultCode;
                    notityYBM(params, listener);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.payCallBack(RET_CODE_PARAM_ERROR, "支付SDK异常，支付无法进行", null);
                            }
                        }
                    });

                }



            }
        });
    }

    private String handlerUserMsg(String payType, String result_msg, String raw) {
        return result_msg;
    }

    /**
     * Cancel and SDK failure are final and reported at once without asking the server; success and
     * processing both wait for the server's confirmation, so progress shows again and polling
     * starts.
     */
    private void notityYBM(final ONEPayParam params, final PayCallBackListener listener) {
        if (params.sdk_ret == RET_CODE_USER_CANCEL || params.sdk_ret == RET_CODE_FAIL_SDK) {
            if (listener != null) {
                listener.payCallBack(params.sdk_ret, params.ret_msg, null);
            }
            return;
        }
        showProgressDialog();
        queryPayResult(params, listener);

    }

    /**
     * 联网查询最终支付结果
     */
    private void queryPayResult(final ONEPayParam params, final PayCallBackListener listener) {
        // Sends the channel, the order id, the showdialog flag and the merchant id to the order
        // result address.
        RequestParams query = RequestParams.newBuilder()
                .url(AppNetConfig.ORDERPAYRESULT)
                .addParam("paycode", params.entity.collect_channel_id)
                .addParam("orderId", params.entity.order_id)
                .addParam("showdialog","1")
                .addParam("merchantId", HttpManager.getInstance().getMerchant_id())
                .build();
        HttpManager.getInstance().post(query, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t, String content) {
                // A paid or failed order ends the query; while it is still processing, or without
                // an answer, it is asked again through retryPayResult.
                ONEPayResultEntity entity = null;
                if (t != null && t.isSuccess() && t.result != null) {
                    entity = JsonUtils.fromJson(JsonUtils.toJson(t.result), ONEPayResultEntity.class);
                }
                if (entity != null && entity.order_status != ORDER_STATUS_PROCESS) {
                    dismissDialog();
                    if (listener != null) {
                        listener.payCallBack(entity.order_status == ORDER_STATUS_SUCCESS ? RET_CODE_SUCCESS : RET_CODE_FAIL_YBM, entity.msg, entity);
                    }
                    return;
                }
                // Marked as processing, so if retries run out the listener gets RET_CODE_PROCESS;
                // the message is the last one the server sent, or the SDK's if it sent none.
                params.ybm_ret = RET_CODE_PROCESS;
                if (entity != null) {
                    params.ret_msg = entity.msg;
                }
                retryPayResult(params, entity, listener);
            }
        });
    }

    /**
     * 延时重新联网获取支付结果
     */
    private void retryPayResult(final ONEPayParam params, final ONEPayResultEntity entity, final PayCallBackListener listener) {
        // Delays grow with the count: calls one to four wait 2000, 3000, 4000 and 5000 ms; the
        // fifth call sees 5 > 4 and reports the pending state with the last entity, which may be
        // null.
        retryResultCount++;
        if (retryResultCount > MAXRETRYRESULTCOUNT) {
            dismissDialog();
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.payCallBack(params.ybm_ret, params.ret_msg, entity);
                    }
                });
            }
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryPayResult(params, listener);
                }
            }, (retryResultCount + 1) * 1000);  //重试间隔逐次增加
        }
    }

    /**
     * Builds an IWXAPI from the application context with no app id; any Throwable goes to BugUtil
     * and the method answers true.
     */
    public boolean isWXAppInstalled() {
        try {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(YBMAppLike.getAppContext(), null);
            return iwxapi.isWXAppInstalled();
        } catch (Throwable t) {
            BugUtil.sendBug(t);
        }
        return true;
    }


    /**
     * Resolves a string resource through the application context; AliSDKPay uses it for the
     * messages it reports.
     */
    private String getStr(int id) {
        return YBMAppLike.getAppContext().getString(id);
    }


    /**
     * One implementation per SDK; orderInfo is the payment string from the server, and the
     * callback gets a RET_CODE value, a message and the raw SDK text.
     */
    private interface PaySDKHandler {
        void pay(String orderInfo, PaySDKCallBack payCall);
    }

    /**
     * entity is set only from the result query and its retries; all earlier exits pass null.
     */
    public static interface PayCallBackListener {
        void payCallBack(int resultCode, String resultMsg, ONEPayResultEntity entity);
    }

    /**
     * Filled by an SDK handler; raw is the SDK's raw outcome, and WeChat data errors pass null.
     */
    public static interface PaySDKCallBack {
        void payCallBack(int resultCode, String resultMsg, String raw);
    }

    private String getPlacePath(String partner){
        if(TextUtils.isEmpty(partner)){
            return "/place_order";
        }else{
            return "/place_order"+"/"+partner;
        }
    }

    private String getResultPath(String partner){
        if(TextUtils.isEmpty(partner)){
            return "/pay_result";
        }else{
            return "/pay_result"+"/"+partner;
        }
    }

    /**
     * 支付宝APP支付【联网】
     */
    private class AliSDKPay extends PayTask implements PaySDKHandler {

        /**
         * Compared with the resultStatus that payV2 returns; each known status maps to one
         * RET_CODE value.
         */
        private static final String SUCCESS = "9000";
        private static final String PROCESS = "8000";
        private static final String CANCEL = "6001";
        private static final String NET_ERROR = "6002";


        /**
         * PayTask is given whichever activity is current when toSDK creates this handler.
         */
        public AliSDKPay() {
            super(YBMAppLike.getApp().getCurrActivity());
        }
        @Override
        public void pay(final String orderInfo, final PaySDKCallBack payCall) {
            // Run on a SmartExecutorManager worker, so the blocking payV2 call stays off the main
            // thread and its callback fires on that worker.
            SmartExecutorManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> strRet = payV2(orderInfo, true);
                    // Without a callback the outcome is only logged and then dropped.
                    if(payCall==null){
                        LogUtils.d("回调null");
                        return;
                    }
                    if (strRet != null && strRet.size() > 0) {
                        String resultStatus = "", result = "", memo = "";
                        // Keys other than these three are ignored, and missing ones stay empty; a
                        // map holding only resultStatus 6001 gives raw text "6001;;".
                        for (String key : strRet.keySet()) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = strRet.get(key);
                            } else if (TextUtils.equals(key, "result")) {
                                result = strRet.get(key);
                            } else if (TextUtils.equals(key, "memo")) {
                                memo = strRet.get(key);
                            }
                        }
                        StringBuffer rawStr = new StringBuffer();
                        rawStr.append(resultStatus).append(";").append(result).append(";").append(memo);
                        // Network error and unknown statuses both map to RET_CODE_FAIL_SDK and
                        // differ only in their message.
                        if (SUCCESS.equals(resultStatus)) {
                            payCall.payCallBack(RET_CODE_SUCCESS, getStr(R.string.payway_result_succ), rawStr.toString());
                        } else if (PROCESS.equals(resultStatus)) {
                            payCall.payCallBack(RET_CODE_PROCESS, getStr(R.string.payway_result_doing), rawStr.toString());
                        } else if (CANCEL.equals(resultStatus)) {
                            payCall.payCallBack(RET_CODE_USER_CANCEL, getStr(R.string.payway_result_cancel), rawStr.toString());
                        } else if (NET_ERROR.equals(resultStatus)) {
                            payCall.payCallBack(RET_CODE_FAIL_SDK, getStr(R.string.payway_result_error_net), rawStr.toString());
                        } else {
                            payCall.payCallBack(RET_CODE_FAIL_SDK, getStr(R.string.payway_result_error_sdk), rawStr.toString());
                        }
                    } else {
                        // A null or empty map becomes RET_CODE_PARAM_ERROR, which toSDK answers as
                        // an SDK fault.
                        payCall.payCallBack(RET_CODE_PARAM_ERROR, "支付SDK返回参数异常", "");
                    }
                }
            });

        }


        private String gatValue(String content, String key) {
            String predix = key + "={";
            return content.substring(content.indexOf(predix) + predix.length(), content.lastIndexOf("}"));
        }




    }

    /**
     * 微信APP支付【联网】
     */
    private class WXSDKPay implements PaySDKHandler {

        @Override
        public void pay(String orderInfo, PaySDKCallBack payCall) {
            try {
                // The content must be a JSON object with these seven keys; getString throws
                // JSONException for a missing one, and the catch below reports it.
                JSONObject json = new JSONObject(orderInfo);
                if (null != json && json.has("appid")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");


                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(YBMAppLike.getAppContext(), null);
                    // The app id from the server is registered before the request is sent.
                    iwxapi.registerApp(req.appId);
                    iwxapi.sendReq(req);
                    // On this path the outcome arrives later through WXPayEntryActivity, which
                    // keeps the callback and app id; this method does not call payCall itself.
                    WXPayEntryActivity.setPaySDKCallBack(payCall, req.appId);
                } else {
                    // Content without appid is answered as bad service data instead of being sent
                    // to WeChat.
                    payCall.payCallBack(RET_CODE_PARAM_ERROR, "支付服务返回数据错误", null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                payCall.payCallBack(RET_CODE_PARAM_ERROR, "支付服务返回数据错误", null);
            }
        }
    }


}
