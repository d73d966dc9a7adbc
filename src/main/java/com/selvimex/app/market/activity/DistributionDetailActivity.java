/*
 * Shows one delivery order: it reads two ids from the launching intent, requests the order details
 * and fills the bound views from the reply. In initData, a successful reply's result is turned
 * back into JSON and parsed into the detail bean, whose order and user parts feed the text and
 * image views. An error reply is shown as a toast instead. Clicks on the two bound buttons reach
 * onViewClicked, which opens routes.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.DistributionDetailBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.GlideUtils;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.socks.library.KLog;
import com.calvaria.app.utils.JsonUtils;

public class DistributionDetailActivity extends BaseActivity {

    /**
     * Holds the last parsed reply; it stays null until a request succeeds with a non-null result.
     */
    private DistributionDetailBean detailBean;
    @Bind(R.id.distribution_detail_state)
    TextView detail_state;
    @Bind(R.id.distribution_detail_title)
    TextView title;
    @Bind(R.id.distribution_detail_danjia)
    TextView danjia;
    @Bind(R.id.distribution_detail_iv)
    ImageView icon;
    @Bind(R.id.distribution_detail_synum)
    TextView synum;
    @Bind(R.id.distribution_detail_time)
    TextView time;
    @Bind(R.id.distribution_detail_style)
    TextView style;
    @Bind(R.id.distribution_detail_num)
    TextView numState;
    @Bind(R.id.distribution_detail_address)
    TextView address;
    @Bind(R.id.distribution_detail_adperson)
    TextView adperson;
    @Bind(R.id.distribution_detail_phone)
    TextView phone;
    @Bind(R.id.distribution_detail_order_num)
    TextView orderNum;
    @Bind(R.id.distribution_detail_order_time)
    TextView CreatTime;
    @Bind(R.id.distribution_detail_ftime)
    TextView FkTime;
    @Bind(R.id.distribution_detail_order_state)
    TextView OrderState;
    @Bind(R.id.distribution_detail_order_money)
    TextView OrderMoney;//  付款金额
    /**
     * Taken from the "id" extra; it is sent with the request and reused as the goods_id extra when
     * opening the product detail screen.
     */
    private String id;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, and that null is passed on to the request
        // unchanged.
        String userid = intent.getStringExtra("domainid");
        id = intent.getStringExtra("id");
        RequestManager.getDistrbutionDetail(userid, id, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String json) {
                if (baseBean.isSuccess()) {
                    if (baseBean.result != null) {
                        // result comes back untyped, so it is serialized and parsed again to
                        // obtain a typed DistributionDetailBean.
                        String mymilk = JsonUtils.toJson(baseBean.result);
                        KLog.i("配送详情》》" + mymilk.toString());
                        Gson gson = new Gson();
                        detailBean = gson.fromJson(mymilk, DistributionDetailBean.class);
                        // IsStopMilk 0 puts the in-delivery label into both status views; any
                        // other value puts the stopped label into both.
                        if (detailBean.order.IsStopMilk == 0) {
                            detail_state.setText("配送中");
                            OrderState.setText("配送中");
                        } else {
                            detail_state.setText("停止中");
                            OrderState.setText("停止中");
                        }
                        title.setText(detailBean.order.goods_name);
                        // Appending "" makes the value a String whatever its type, so setText
                        // shows it as text rather than reading an int as a resource id.
                        danjia.setText(detailBean.order.SingleMoney + "");
                        GlideUtils.load(DistributionDetailActivity.this, detailBean.order.img, icon);
                        // Joins start and end with the character 至, so start A and end B shows
                        // "A至B".
                        time.setText(detailBean.order.StartTime + "至" + detailBean.order.EndTime);
                        synum.setText("剩余份数:" + detailBean.order.LeftMilkNumber);
                        // Flag 0 selects one fixed mode label and any other value the other; the
                        // digits inside the labels are literal text, not read from the order.
                        if (detailBean.order.SendMilkTimeFlag == 0) {
                            numState.setText("配送模式：早（0)晚（1）");
                        } else {
                            numState.setText("配送模式：早（1)晚（0）");
                        }
                        // Only FilterMask 0 sets a label; any other value leaves the style view
                        // showing its layout text.
                        if (detailBean.order.FilterMask == 0) {
                            style.setText("每日一送");
                        }
                        // Address and phone come from the user part of the reply; every other view
                        // is filled from the order part.
                        address.setText(detailBean.user.BsAddressStr);
                        // Only the first phone number is shown; an empty list leaves the
                        // layout text.
                        if (!detailBean.user.BsPhoneList.isEmpty()) {
                            phone.setText(detailBean.user.BsPhoneList.get(0));
                        }
                        orderNum.setText(detailBean.order.OrderNumberOfBusiness);
                        OrderMoney.setText(detailBean.order.TotalMoney + "");
                    }
                } else if (baseBean.isError()) {
                    // On error the result is cast to String and shown as the message, so a
                    // non-String result would throw here.
                    String mEXMessage = (String) baseBean.result;
                    UiUtils.toast(mEXMessage);
                }
            }
        });

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_distribution_detail;
    }


    @OnClick({R.id.distribution_stop_continue, R.id.distribution_change_dis})
    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked view; an id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.distribution_stop_continue:
                // Opens a named route through RoutersUtils instead of starting an activity
                // directly.
                RoutersUtils.open("onescenepage://ReNew");
                break;
            case R.id.distribution_change_continue:
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("goods_id", id);
                startActivity(intent);
                break;
            case R.id.distribution_change_dis:
                RoutersUtils.open("onescenepage://ChangeSong");
                break;
        }
    }
}
