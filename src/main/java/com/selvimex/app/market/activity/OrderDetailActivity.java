/*
 * Shows one order's details. initData reads the orderId extra and starts two independent network
 * requests, one for the order and one for a text shown in the explain view. getData parses the
 * order response into orderDetailBeans and calls setData, which picks the status icon, status text
 * and button actions from order_status and pay_status, fills the address and contact fields, and
 * lists the goods. Cancelling an order calls getData again, so the screen refreshes through the
 * same path. getExplain sets its text on the explain view on the UI thread.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.OrderDetailAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.bean.OrderDetailBeans;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.socks.library.KLog;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.WrapLinearLayoutManager;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OrderDetailActivity extends BaseActivity {
    @Bind(R.id.order_detail_product)
    RecyclerView product;
    @Bind(R.id.order_detail_state_iv)
    ImageView state_iv;
    @Bind(R.id.order_detail_state)
    TextView detail_state;
    @Bind(R.id.order_detail_state_tiem)
    TextView state_tiem;
    @Bind(R.id.order_detail_ctime)
    TextView ctime;
    @Bind(R.id.order_detail_num)
    TextView detail_num;
    @Bind(R.id.order_detail_address)
    TextView address;
    @Bind(R.id.order_detail_person)
    TextView person;
    @Bind(R.id.order_detail_phone)
    TextView phone;
    @Bind(R.id.order_detail_cancle)
    TextView cancle;
    @Bind(R.id.order_detail_confire)
    TextView confire;
    @Bind(R.id.explain)
    TextView explain;
    /**
     * Holds the most recent parsed order response; setData and the reorder click both read it, so
     * it must be set before either runs.
     */
    private OrderDetailBeans orderDetailBeans;
    private String orderId;

    @Override
    protected void initData() {
        setTitle("订单信息");
        // The orderId extra is read once here and reused by every later getData call, including
        // the refresh after a cancel.
        orderId = getIntent().getStringExtra("orderId");
        getData();
        getExplain();
    }


    private void getData() {
        RequestManager.getOrderDetail(orderId, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response, String content) {
                if (response.isSuccess()) {
                    if (response.result != null) {
                        // result arrives as an untyped object, so it is written back to JSON and
                        // read again as OrderDetailBeans to get typed fields.
                        String s = JsonUtils.toJson(response.result);
                        KLog.i(s);
                        orderDetailBeans = JsonUtils.fromJson(s, OrderDetailBeans.class);
                        setData();
                    }
                } else if (response.isError()) {
                    // On an error response the result is treated as the message text, which is
                    // shown as a toast.
                    String s = (String) response.result;
                    UiUtils.toast(s);
                }
            }
        });


    }

    private void setData() {
        final OrderDetailBeans.OrderDetailBean order = orderDetailBeans.order;
        // Status is compared as strings. order_status "0" with pay_status "0" means awaiting
        // payment, "2" means cancelled, and any other order_status counts as paid. order_status
        // "0" with a different pay_status leaves the status text and buttons as they were.
        if (order.order_status.equals("0")) {
            if (order.pay_status.equals("0")) {
                detail_state.setText("待付款");
                state_iv.setImageResource(R.drawable.order_topay);
                confire.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        RoutersUtils.open("onescenepage://payment");
                    }
                });
            }
        } else if (order.order_status.equals("2")) {
            // A cancelled order hides the time and cancel views and turns the confirm button into
            // a reorder button.
            detail_state.setText("已取消");
            state_tiem.setVisibility(View.GONE);
            state_iv.setImageResource(R.drawable.order_cancle);
            cancle.setVisibility(View.GONE);
            confire.setText("重新下单");
            confire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //goods_id
                    Intent intent = new Intent(getContext(),ProductDetailActivity.class);
                    // Reorder opens the product page for the first goods entry and finishes this
                    // screen, so going back does not return here.
                    intent.putExtra("goods_id",orderDetailBeans.goods_list.get(0).goods_id);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            detail_state.setText("已付款");
            state_iv.setImageResource(R.drawable.order_state);
            confire.setVisibility(View.GONE);
        }

        detail_num.setText("订单号：" + order.order_sn);

        ctime.setText(order.add_time);
        address.setText(order.region + order.address);
        person.setText(order.consignee);
        phone.setText(order.mobile);
        KLog.i("list>>>" + orderDetailBeans.goods_list.toString());
        product.setNestedScrollingEnabled(false);
        OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(orderDetailBeans.goods_list);
        product.setAdapter(orderDetailAdapter);
        product.setLayoutManager(new WrapLinearLayoutManager(getMySelf()));
        product.setEnabled(false);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestManager.CancleOrder(order.order_id, new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response, String content) {
                        String s = (String) response.result;
                        KLog.i("base>>" + response.toString());
                        // Code "0" means the cancel succeeded, and getData reloads the order so
                        // setData redraws it with the new status; any other code only shows the
                        // returned message.
                        if(response.code.equals("0")){
                            UiUtils.toast(s);
                            getData();
                        }else{
                            UiUtils.toast(s);
                        }

                    }
                });

            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_order_detail;
    }


    private void getExplain() {
        OkHttpClient okClient = new OkHttpClient();
        // Requests the explain entry for position 46 with no ad types, using a new OkHttpClient
        // for this single call.
        String[] ads = {"explain"};
        int[] ad_positions = {46};
        int[] ad_types = {};
        Request request = RequestManager.getExplain(ads, ad_positions, ad_types);
        okClient.newCall(request).enqueue(new BaseCallback() {
            // A failed request is ignored, leaving the explain view's text as it was.
            @Override
            public void onFailure(NetError error, Request request) {
            }
            @Override
            public void onSuccess(HttpResponse response) {
                String json = response.content;
                LogUtils.json(json);
                ExplainDescribeBean explainDescribeBean = JsonUtils.fromJson(json, ExplainDescribeBean.class);
                // If the parsed bean or its result is missing, or the explain list is empty, the
                // callback ends without touching the view.
                if (explainDescribeBean == null) {
                    return;
                }
                ExplainDescribeBean.ResultBean result = explainDescribeBean.getResult();
                if (result == null) {
                    return;
                }
                final List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = result.getExplain();
                if (explain_text == null || explain_text.size() <= 0) {
                    return;
                }
                // The update is posted with runOnUiThread so the TextView is changed on the main
                // thread, whatever thread runs the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first explain entry is shown; appending "" turns the ad code
                        // into a string, so a null code shows as the text null.
                        explain.setText(explain_text.get(0).getAd_code()+"");
                    }
                });
            }
        });
    }



}
