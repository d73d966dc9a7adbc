/*
 * Builds and submits an order from a preview that the server returns: on start it requests three
 * explanation texts and the payment preview, then fills the address, goods list and money totals
 * from the reply. The user can pick another address in AddressListActivity, whose result triggers
 * a fresh preview request, and can pick electronic or paper invoice through the radio buttons. The
 * confirm button sends the invoice type, trimmed note and first shipping option's id, and on
 * success opens the pay-way page for the returned order number. Shared state between these steps
 * is addressBean, paymentListBean, isType and the two popup windows, all filled asynchronously,
 * and callbacks check bound views for null so they stop once the screen is unbound.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.PaymentAdapter;
import com.selvimex.app.market.bean.AddressBean;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.CartGroupBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.bean.PaymentBean;
import com.selvimex.app.market.bean.PaymentListBean;
import com.selvimex.app.market.bean.PaymentMoneyBean;
import com.selvimex.app.market.bean.PaymentOrderBean;
import com.selvimex.app.market.bean.PaymentShippingHtml;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.CertificatePopWindow;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Three route patterns reach this screen, with or without path parameters; initData reads tranNo
 * from the intent extras.
 */
@Router({"payment/:tranNo/:shopIndex", "payment/:tranNo", "payment"})
public class PaymentActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.add_address)
    ImageView addAddress;
    @Bind(R.id.tv_userName)
    TextView tvUserName;
    @Bind(R.id.tv_tel_phone)
    TextView tvTelPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    RelativeLayout llAddress;
    @Bind(R.id.tv_product_num)
    TextView tvProductNum;
    @Bind(R.id.lv_product)
    RecyclerView lvProduct;
    @Bind(R.id.tv_certificate)
    TextView tvCertificate;
    @Bind(R.id.rb_electron)
    RadioButton rbElectron;
    @Bind(R.id.rb_paper)
    RadioButton rbPaper;
    @Bind(R.id.payment_message)
    LinearLayout paymentMessage;
    @Bind(R.id.payment_message_leave_et)
    EditText paymentMessageLeaveEt;
    @Bind(R.id.payment_message_leave)
    RelativeLayout paymentMessageLeave;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_total_num)
    TextView tvTotalNum;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_freight_num)
    TextView tvFreightNum;
    @Bind(R.id.ll_order_freight)
    LinearLayout llOrderFreight;
    @Bind(R.id.tv_order_fl)
    TextView tvOrderFl;
    @Bind(R.id.tv_order_fl_num)
    TextView tvOrderFlNum;
    @Bind(R.id.ll_order_fl)
    LinearLayout llOrderFl;
    @Bind(R.id.tv_order_all)
    TextView tvOrderAll;
    @Bind(R.id.tv_order_all_num)
    TextView tvOrderAllNum;
    @Bind(R.id.ll_order_all_num)
    LinearLayout llOrderAllNum;
    @Bind(R.id.ll_order_details)
    LinearLayout llOrderDetails;
    @Bind(R.id.tv_prompt)
    TextView tvPrompt;
    @Bind(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.ll_ok)
    LinearLayout llOk;
    @Bind(R.id.explain)
    TextView explain;
    @Bind(R.id.electronic_certificates)
    ImageView electronic_certificates;
    @Bind(R.id.certificate_qualification)
    ImageView certificate_qualification;
    // Passed to getData on every reload; nothing in this class changes it from 0.
    private int billType = 0;
    private int isType = 0;//纸质、电子发票0电子，1纸质
    // Both stay null until getExplain returns text for 41 or 42; onClick treats null as not loaded
    // yet and requests again.
    CertificatePopWindow certificatePop41Window, certificatePop42Window;
    private String tranNo;
    private PaymentAdapter adapter;
    AddressBean addressBean;
    private PaymentBean detailList;
    PaymentListBean paymentListBean;
    // The adapter receives this same list instance at construction, so later updates clear and
    // refill it in place.
    private List<CartGroupBean> groupList = new ArrayList<>();
    // Pairs startActivityForResult in updateAddress with the check in onActivityResult.
    private static int REQUESTCODE = 1;

    // The three explanation requests run in parallel and may finish in any order; each fills only
    // its own popup or text view.
    @Override
    protected void initData() {
        getExplain(41);
        getExplain(42);
        getExplain(51);
        setTitle("创建订单");
        tranNo = getIntent().getStringExtra("tranNo");

        // The adapter is attached before any data arrives, so the list starts empty until the
        // preview reply comes back.
        adapter = new PaymentAdapter(groupList, true);

        // With nested scrolling off, the list moves with the surrounding page instead of scrolling
        // on its own.
        lvProduct.setNestedScrollingEnabled(false);
        lvProduct.setAdapter(adapter);
        lvProduct.setLayoutManager(new WrapLinearLayoutManager(getMySelf()));
        lvProduct.setEnabled(false);
        ((SimpleItemAnimator) lvProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        initListener();
    }

    private void initListener() {
        getData(billType);
    }

    // The reply is handled in the callback; a null lvProduct means the views were unbound, so the
    // result is dropped.
    private void getData(int billType) {
        RequestManager.paymentRequest(new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                if (null == lvProduct || null == baseBean || false == baseBean.isSuccess() || null == baseBean.result)
                    return;
                // result is a loosely typed object, so it is written back to JSON and read again
                // as PaymentBean.
                String jsonString = JsonUtils.toJson(baseBean.result);
                PaymentBean bean = JsonUtils.fromJson(jsonString, PaymentBean.class);
                if (null == bean) return;

                addressBean = bean.address;
                // Address and goods list are each optional; when one is absent its views keep
                // their previous contents.
                if (addressBean != null) setAddressData(addressBean);

                paymentListBean = bean.list;
                if (paymentListBean != null) setPaymentListData(paymentListBean);

                // Runs even when address and list are missing, since totals come from bean.money.
                setBaseData(bean);
            }
        });
    }

    private void setBaseData(PaymentBean bean) {
        if (null == tvTotalNum) return;

        PaymentMoneyBean paymentMoneyBean = bean.money;
        if (paymentMoneyBean != null) {
            // Goods total and order total each get a yuan sign in front of the transformed value.
            tvTotalNum.setText("¥" + UiUtils.transform(Double.valueOf(paymentMoneyBean.goods_price)));
            tvOrderAllNum.setText("¥" + UiUtils.transform(Double.valueOf(paymentMoneyBean.amount)));
            String amountStr = "¥"+UiUtils.transform(paymentMoneyBean.amount);
            // The formatted amount is placed into a string resource and passed through
            // Html.fromHtml, so markup in that resource styles the text.
            tvPayAmount.setText(Html.fromHtml(String.format(getResources().getString(R.string.tv_payment_price), amountStr)));
        }

        // Only the first shipping option's fee is shown; btnOk submits that same first option's
        // id, so the displayed and submitted shipping match.
        if (bean.list != null && bean.list.shipping_html != null && !bean.list.shipping_html.isEmpty()) {
            List<PaymentShippingHtml> paymentShippingHtml = bean.list.shipping_html;
            tvFreightNum.setText("¥"+paymentShippingHtml.get(0).fee);
        }

    }

    private void setPaymentListData(PaymentListBean paymentListBean) {
        // An empty goods list returns early, leaving any rows from an earlier reply in place.
        if (null == tvUserName || null == paymentListBean.goods_list || paymentListBean.goods_list.isEmpty())
            return;

        List<CartGroupBean> bean = paymentListBean.goods_list;
        if (null == groupList) groupList = new ArrayList<>();
        groupList.clear();
        groupList.addAll(bean);

        // The adapter refresh is posted through tvUserName with a 500 ms delay, so it runs on the
        // main thread after the rest of the screen is filled.
        tvUserName.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setNewData(groupList);//延迟刷新Adapter数据
            }
        }, 500);
    }

    // Region and street are joined with no separator, e.g. region "A" and address "B" give
    // "地址：AB".
    public void setAddressData(AddressBean addressBean) {
        if (null == tvUserName) return;
        tvUserName.setText("收货人：" + addressBean.consignee);
        tvTelPhone.setText("电话：" + addressBean.mobile);
        tvAddress.setText("地址：" + addressBean.region + addressBean.address);
    }

    // One handler serves all seven ids; each case reads or updates only the fields named in it.
    @OnClick({R.id.ll_address, R.id.certificate_qualification, R.id.rb_electron, R.id.electronic_certificates, R.id.rb_paper, R.id.payment_message, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address://点击地址
                updateAddress();
                break;
            case R.id.rb_electron://电子发票勾选监听
                isType = 0;
                break;
            case R.id.electronic_certificates://点击电子证书
                // If the popup has not loaded or is already showing, the tap starts another fetch
                // instead of showing it; a later tap after loading shows it.
                if (null == certificatePop42Window || certificatePop42Window.isShowing()) {
                    getExplain(42);
                    return;
                }
                certificatePop42Window.showPopupWindow();
                break;
            case R.id.rb_paper://纸质发票勾选监听
                isType = 1;
                break;
            case R.id.certificate_qualification://点击资质证书
                if (null == certificatePop41Window || certificatePop41Window.isShowing()) {
                    getExplain(41);
                    return;
                }
                certificatePop41Window.showPopupWindow();
                break;
            case R.id.btn_ok://生成订单
                btnOk();
                break;
        }
    }

    // Passes the current address and a "pay" source tag; the chosen address comes back through
    // onActivityResult.
    private void updateAddress() {
        Intent intent = new Intent(PaymentActivity.this, AddressListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("source", "pay");
        bundle.putSerializable("address", addressBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from this screen's own request is handled; a cancelled pick
        // leaves the current address and preview as they were.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            // The picked address is stored, then the preview is reloaded; if the reply carries an
            // address, it replaces this value.
            addressBean = (AddressBean) data.getSerializableExtra("addressIndex");
            getData(billType);
        }
    }

    // 41、42 生成证书弹窗内容，51 填充说明文字
    private void getExplain(final int explainType) {
        // A new client is created per call, so each explanation request has its own connection
        // setup.
        OkHttpClient client = new OkHttpClient();
        // The single name and value pair carries the requested explanation type.
        String[] name = {"explain"};
        int[] data = {explainType};
        int[] num = {};
        Request request = RequestManager.getExplain(name, data, num);
        // The reply may arrive off the main thread, so field and view updates below are posted
        // with runOnUiThread.
        client.newCall(request).enqueue(new BaseCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                String content = response.content;
                LogUtils.json(content);
                ExplainDescribeBean explainBean = JsonUtils.fromJson(content, ExplainDescribeBean.class);
                // Any missing layer in the reply ends the call silently; the popup field then
                // stays null and a later tap retries.
                if (null == explainBean) return;
                ExplainDescribeBean.ResultBean result = explainBean.getResult();
                if (null == result) return;
                final List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = result.getExplain();
                if (null == explain_text || explain_text.size() <= 0) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (explainType == 41) {
                            // Only the first entry's ad_code is used; the empty-string prefix
                            // turns a null value into the text "null" rather than failing.
                            certificatePop41Window = new CertificatePopWindow(PaymentActivity.this, "" + explain_text.get(0).getAd_code());
                        } else if (explainType == 42) {
                            certificatePop42Window = new CertificatePopWindow(PaymentActivity.this, "" + explain_text.get(0).getAd_code());
                        } else if (explainType == 51) {
                            explain.setText("" + explain_text.get(0).getAd_code());
                        }
                    }
                });


            }

            // Failures are ignored; for 41 and 42 the popup field stays null, so the next tap on
            // its image requests again.
            @Override
            public void onFailure(NetError error, Request request) {

            }
        });
    }

    // tvUserName is checked as a sign that the views are still bound before reading the note
    // field.
    private void btnOk() {
        if (null == tvUserName) return;

        String postscript = paymentMessageLeaveEt.getText().toString().trim();//备注留言
        String shipping_id = "";
        // With no shipping options, an empty shipping id is sent.
        if (paymentListBean != null && paymentListBean.shipping_html != null && !paymentListBean.shipping_html.isEmpty()) shipping_id = paymentListBean.shipping_html.get(0).id;

        RequestManager.paymentOrderRequest(isType, postscript, shipping_id, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                if (null == lvProduct || null == baseBean) return;
                // On success the order is parsed and the pay-way page is opened with order_sn
                // appended to the route.
                if (baseBean.isSuccess() && null != baseBean.result) {
                    String jsonString = JsonUtils.toJson(baseBean.result);
                    PaymentOrderBean bean = JsonUtils.fromJson(jsonString, PaymentOrderBean.class);
                    if (null == bean) return;
                    RoutersUtils.open("onescenepage://paywayactivity/"+bean.order_sn);
                } else if (baseBean.isError()) {
                    String jsonString = JsonUtils.toJson(baseBean.result);
                    if (!TextUtils.isEmpty(jsonString)) UiUtils.toast(jsonString);
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        // Layout used for this screen; its ids must include every one bound above.
        return R.layout.activity_payment;
    }

    // These lifecycle overrides only call the superclass.
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
