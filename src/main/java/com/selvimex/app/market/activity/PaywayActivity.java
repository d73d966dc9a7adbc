/*
 * Runs the checkout step for one order. It reads an order number from the launching intent, asks
 * the server for the order summary and the allowed payment channels, shows the channels in a
 * single-choice list, and starts payment for the chosen one. The chosen channel is held in payWay:
 * the list rows and the radio buttons write it, and the pay button reads it. Channel "5" goes
 * through a number pad and a direct request; other channels go through YBMPayUtil, whose callback
 * opens the result screen when payment succeeds or is in process. The hardware back key is
 * consumed.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.ONEPayEntity;
import com.selvimex.app.market.bean.ONEPayResultEntity;
import com.selvimex.app.market.bean.PayConfig;
import com.selvimex.app.market.bean.PayConfigBean;
import com.selvimex.app.market.bean.PayOrderBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.common.YBMAppLike;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.utils.YBMPayUtil;
import com.selvimex.app.market.view.NumKeyPopWindow;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.common.SmartExecutorManager;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式
 */

@Router(value = {"paywayactivity/:orderId/:orderInfo/:amount/:payway", "paywayactivity/:orderId/:amount/:payway",
                 "paywayactivity/:orderId", "paywayactivity"})

public class PaywayActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_all_price)
    TextView tvAllPrice;
    @Bind(R.id.rb_wallet)
    RadioButton rbWallet;
    @Bind(R.id.rb_wx)
    RadioButton rbWx;
    @Bind(R.id.rb_alipay)
    RadioButton rbAlipay;
    @Bind(R.id.rb_nh)
    RadioButton rbNh;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.crl)
    CommonRecyclerView rcvList;
    // orderId comes from the server's order data and gates the pay button. orderSn is the value
    // passed in the intent and is used only for the payment-list request.
    private String orderId;
    private String orderSn;
    // Defaults to "2", the same id that setConfig pre-checks, so paying without touching the list
    // uses that channel.
    private String payWay = "2";
    private String endTime;
    private String endTime_def = "3天";
    // The order amount as text, filled from the server response and passed along in the result
    // route.
    private String amount;
    // The list backing the adapter. Row clicks flip isCheck on these same objects.
    private List<PayConfig> data = new ArrayList<>();
    private YBMBaseAdapter adapter;
    // Stored by setPayListener and cleared in the pay callback once a payment attempt returns.
    private YBMPayUtil.PaySDKCallBack paySDKCallBack;

    @Override
    protected void initData() {
        setTitle("收银台");
        // Without extras there is no order to pay for, so the screen shows a toast and closes
        // before any list or request is set up.
        if (getIntent() == null || getIntent().getExtras() == null) {
            UiUtils.toast("参数异常，不能进行支付");
            finish();
            return;
        }
        // The intent extra named orderId is stored as orderSn and used only to request the payment
        // list. The id used for paying comes back from the server.
        orderSn = getIntent().getStringExtra("orderId");
        LogUtils.d("orderId=" + orderSn);
        if (TextUtils.isEmpty(orderSn)) {
            UiUtils.toast("支付参数异常，不能进行支付");
            finish();
            return;
        }
        // The adapter must exist before initPayConfig, because the response path calls
        // adapter.setNewData.
        setListener();
        initPayConfig();
    }


    private void setListener() {
        // Each row shows one PayConfig: its name, a text colour and check state taken from
        // isCheck, and an icon picked by pay_id. Ids other than the three listed get no icon set
        // here.
        adapter = new YBMBaseAdapter<PayConfig>(R.layout.item_pay_config_list, data) {
            @Override
            protected void bindItemView(YBMBaseHolder ybmBaseHolder, final PayConfig bean) {
                TextView tvPay = ybmBaseHolder.getView(R.id.rb_wallet);
                final CheckBox shopCheck = ybmBaseHolder.getView(R.id.shop_check);
                tvPay.setText(bean.pay_name);
                tvPay.setTextColor(bean.isCheck ? mContext.getResources().getColor(R.color.text_333333) : mContext.getResources().getColor(R.color.text_999999));
                //2:支付宝 14：微信 5：壹钱包
                switch (bean.pay_id) {
                    case "2":
                        tvPay.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.pay_way_alipay), null, null, null);
                        break;
                    case "14":
                        tvPay.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.pay_way_wx), null, null, null);
                        break;
                    case "5":
                        tvPay.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.pay_way_wallet), null, null, null);
                        break;
                }
                shopCheck.setChecked(bean.isCheck);
                ybmBaseHolder.setOnClickListener(R.id.ll_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row that is already checked does nothing. Otherwise every row
                        // is cleared, this row is marked, payWay is set to its pay_id, and the
                        // list is redrawn so that only one row shows as checked. For example,
                        // tapping the "14" row while "2" is checked leaves only "14" checked and
                        // sets payWay to "14".
                        if (!shopCheck.isChecked()) {
                            for (PayConfig bean : data) {
                                bean.isCheck = false;
                            }
                            shopCheck.setChecked(true);
                            // After the loop, bean again refers to this row's item, not to the
                            // loop variable.
                            bean.isCheck = true;
                            payWay = bean.pay_id;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        rcvList.setEnabled(false);
        rcvList.setShowAutoRefresh(false);
        rcvList.setAdapter(adapter);

    }


    // 设置主界面数据
    private void initPayConfig() {
        RequestManager.paymentListRequest(orderSn, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                // Drops the response when the views are not bound, so no view is touched after
                // they are released.
                if (btnPay == null || baseBean == null) {
                    return;
                }

                if (baseBean.isSuccess() && baseBean.result != null) {
                    // result is an untyped object, so it is turned back into JSON and parsed as
                    // PayConfigBean to get typed fields.
                    String jsonString = JsonUtils.toJson(baseBean.result);
                    PayConfigBean configBean = JsonUtils.fromJson(jsonString, PayConfigBean.class);
                    if (configBean != null) {
                        setConfig(configBean);
                    }
                } else if (baseBean.isError()) {
                    // On an error, the JSON form of result is shown as the toast; an empty
                    // serialization shows nothing.
                    String jsonString = JsonUtils.toJson(baseBean.result);
                    if (!TextUtils.isEmpty(jsonString)) {
                        UiUtils.toast(jsonString);
                    }
                }
            }
        });
    }


    // 设置整个界面数据
    private void setConfig(PayConfigBean config) {
        // rcvList is null when the views are not bound, and then nothing is updated.
        if (rcvList == null) {
            return;
        }
        completion();
        if (config.order != null) {
            PayOrderBean order = config.order;
            orderId = order.order_id;
            // amount keeps the raw order_amount as text for the result route. The shown price adds
            // the currency sign and goes through the tv_pay_order_price format string as HTML.
            amount = String.valueOf(order.order_amount);
            tvTotal.setText("订单号：" + order.order_sn);
            String orderPrice = "¥" + order.order_amount;
            tvAllPrice.setText(Html.fromHtml(String.format(getResources().getString(R.string.tv_pay_order_price), orderPrice)));
        }

        if (config.payment != null && config.payment.size() > 0) {
            List<PayConfig> paymentBean = config.payment;
            for (PayConfig payConfig : paymentBean) {
                // Only rows with pay_id "2" are pre-checked, matching payWay's default. pay_id
                // must be non-null here, since equals is called on it.
                if (payConfig.pay_id.equals("2")) {
                    payConfig.isCheck = true;
                }
            }
            // data is refilled rather than replaced, so the adapter built on this list in
            // setListener keeps the same object.
            if (data == null) {
                data = new ArrayList<>();
            } else {
                data.clear();
            }
            data.addAll(config.payment);
            adapter.setNewData(data);
        }
    }


    private void setPayWayVisible(int alipay, int wxpay, int ylapy) {
    }


    private void completion() {
        // Stops any running refresh indicator before the new data is shown.
        if (rcvList != null) {
            rcvList.setRefreshing(false);
        }
    }


    @OnClick({R.id.rb_wallet, R.id.rb_wx, R.id.rb_alipay, R.id.rb_nh, R.id.btn_pay})
    public void clickTab(View view) {
        // The radio buttons only set payWay; nothing is sent until btn_pay is pressed.
        switch (view.getId()) {
            case R.id.rb_wallet:
                payWay = "5";
                break;
            case R.id.rb_wx:
                payWay = "14";
                break;
            case R.id.rb_alipay:
                payWay = "2";
                break;
            case R.id.btn_pay:
                // Paying needs the orderId from the server response, so a tap before setConfig has
                // run does nothing.
                if (btnPay != null && !TextUtils.isEmpty(orderId)) {
                    // Channel "5" asks for input on a number pad anchored to the pay button and
                    // sends it with sendShopNum. This path returns without calling YBMPayUtil.
                    if (payWay.equals("5")) {
                        new NumKeyPopWindow().setOKListener(new NumKeyPopWindow.OKListener() {
                            @Override
                            public void onOKListener(String shopNum) {
                                sendShopNum(shopNum, orderId);

                            }
                        }).show(btnPay, "");

                        return;
                    }

                    ONEPayEntity entity = new ONEPayEntity();
                    entity.collect_channel_id = payWay;
                    entity.order_id = orderId;
                    YBMPayUtil.getInstance().ybmPay(entity, new YBMPayUtil.PayCallBackListener() {
                        @Override
                        public void payCallBack(final int resultCode, final String msg, ONEPayResultEntity onePayResultEntity) {
                            // The result is posted to the UI thread with executeUI before the code
                            // shows toasts, opens routes or finishes the screen.
                            SmartExecutorManager.getInstance().executeUI(new Runnable() {
                                @Override
                                public void run() {
                                    if (PaywayActivity.this.paySDKCallBack != null) {
                                        PaywayActivity.this.paySDKCallBack = null;
                                    }

                                    UiUtils.toast(msg);
                                    if (resultCode == YBMPayUtil.RET_CODE_PROCESS || resultCode == YBMPayUtil.RET_CODE_SUCCESS) {
                                        RoutersUtils.open("ybmpage://payresultactivity/" + orderId + "/" + payWay + "/" + amount + "/" + msg);
                                        finish();
                                        return;
                                    }

                                    // RET_CODE_FAIL_YBM closes checkout. Any other result leaves
                                    // the screen open with only the toast.
                                    if (resultCode == YBMPayUtil.RET_CODE_FAIL_YBM) {
                                        PaywayActivity.this.finish();
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.title_left:
                hideSoftInput();
                finish();
                break;
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_payway;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it does not close this screen. Other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //发送钱包密码
    private void sendShopNum(String shopNum, final String orderId) {
        // shopNum is the value entered on the number pad and is sent with the server order id.
        RequestManager.sendShopNum(shopNum, orderId, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                if (baseBean == null) {
                    return;
                }

                // result must be a String, since it is cast for the toast and used as the last
                // segment of the result route. This screen is not finished here.
                if (baseBean.isSuccess() && baseBean.result != null) {
                    UiUtils.toast((String) baseBean.result);
                    RoutersUtils.open("ybmpage://payresultactivity/" + orderId + "/" + payWay + "/" + amount + "/" + baseBean.result);
                } else if (baseBean.result != null) {
                    UiUtils.toast((String) baseBean.result);
                }
            }
        });
    }

    // Stores the callback that the pay flow clears once a payment attempt returns.
    public void setPayListener(YBMPayUtil.PaySDKCallBack payCall) {
        paySDKCallBack = payCall;
    }

    // Resolves a string resource through the application context instead of this activity.
    private String getStr(int id) {
        return YBMAppLike.getAppContext().getString(id);
    }


}
