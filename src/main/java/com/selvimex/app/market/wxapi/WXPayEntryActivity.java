package com.selvimex.app.market.wxapi;

import android.content.Intent;

import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.utils.YBMPayUtil;

/**
 * 微信支付结果页: WeChat opens this screen with its answer to the payment request YBMPayUtil sent.
 * The answer (errCode extra: 0 paid, -2 cancelled by the user, anything else failed; no answer
 * counts as cancelled) is handed to the callback YBMPayUtil left here, once, and the screen closes.
 * A paid answer is still confirmed with the server by YBMPayUtil.
 */
public class WXPayEntryActivity extends BaseActivity {

    /**
     * Name of the extra carrying WeChat's result code.
     */
    public static final String EXTRA_ERR_CODE = "errCode";
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    private static YBMPayUtil.PaySDKCallBack paySDKCallBack;
    private static String payAppId;

    /**
     * Keeps the callback for the payment just sent to WeChat under appId.
     */
    public static synchronized void setPaySDKCallBack(YBMPayUtil.PaySDKCallBack callBack, String appId) {
        paySDKCallBack = callBack;
        payAppId = appId;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_wx_pay_entry;
    }

    @Override
    protected void initData() {
        handleResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleResult(intent);
    }

    private void handleResult(Intent intent) {
        int errCode = intent == null ? ERR_USER_CANCEL : intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
        YBMPayUtil.PaySDKCallBack callBack;
        String appId;
        synchronized (WXPayEntryActivity.class) {
            callBack = paySDKCallBack;
            appId = payAppId;
            paySDKCallBack = null;
            payAppId = null;
        }
        if (callBack != null) {
            String raw = appId + ";" + errCode;
            if (errCode == ERR_OK) {
                callBack.payCallBack(YBMPayUtil.RET_CODE_SUCCESS, getString(R.string.payway_result_succ), raw);
            } else if (errCode == ERR_USER_CANCEL) {
                callBack.payCallBack(YBMPayUtil.RET_CODE_USER_CANCEL, getString(R.string.payway_result_cancel), raw);
            } else {
                callBack.payCallBack(YBMPayUtil.RET_CODE_FAIL_SDK, getString(R.string.payway_result_error_sdk), raw);
            }
        }
        finish();
    }
}
