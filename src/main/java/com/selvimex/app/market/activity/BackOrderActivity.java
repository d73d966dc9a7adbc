/*
 * Shows the items of one order for a refund request and submits that request. initData reads the
 * order id, prepares the product list and fetches the refund details at once. The reply fills the
 * price texts and hands the order's group list to the adapter. Pressing commit sends the id with
 * the user's message, and the screen closes once any reply arrives.
 */
package com.selvimex.app.market.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.BackOrderAdapter;
import com.selvimex.app.market.bean.BackOrderBean;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.CartGroupBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

@Router({"backorder", "backorder/:orderid"})
public class BackOrderActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.lv_product)
    RecyclerView lvProduct;
    @Bind(R.id.tv_order_fl)
    TextView tvOrderFl;
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.ll_order_price)
    LinearLayout llOrderPrice;
    @Bind(R.id.tv_order_all)
    TextView tvOrderAll;
    @Bind(R.id.ll_order_all_num)
    LinearLayout llOrderAllNum;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.payment_message_leave_et)
    EditText paymentMessageLeaveEt;
    @Bind(R.id.payment_message_leave)
    RelativeLayout paymentMessageLeave;
    @Bind(R.id.account_commit)
    Button accountCommit;
    @Bind(R.id.ll_ok)
    LinearLayout llOk;
    private BackOrderAdapter adapter;
    // Given to the adapter when it is built; setBackOrderData refills this same list rather than
    // replacing it.
    private List<CartGroupBean> groupList = new ArrayList<>();
    private String orderid;
    public List<CartGroupBean> order;

    @Override
    protected void initData() {
        setTitle("申请退款");
        // The key matches the orderid placeholder in the route. The same id is used for both the
        // detail fetch and the submit.
        orderid = getIntent().getStringExtra("orderid");
        adapter = new BackOrderAdapter(groupList);
        // With nested scrolling off, the list disabled and change animations off, the list acts as
        // a read-only display that does not flash when its rows are refreshed.
        lvProduct.setNestedScrollingEnabled(false);
        lvProduct.setAdapter(adapter);
        lvProduct.setLayoutManager(new WrapLinearLayoutManager(getMySelf()));
        lvProduct.setEnabled(false);
        ((SimpleItemAnimator) lvProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        initListener();
    }

    private void initListener() {
        getData();
    }

    private void getData() {
        RequestManager.BackOrder(orderid, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, String jsonString) {
                if (result.isSuccess()) {
                    if (result.result != null) {
                        // The result arrives as a generic object, so it is turned back into JSON
                        // and parsed as BackOrderBean.
                        String jsonData = JsonUtils.toJson(result.result);
                        BackOrderBean backOrderBean = JsonUtils.fromJson(jsonData, BackOrderBean.class);
                        if (backOrderBean != null) {
                            BackOrderBean.BackOrderItemBean item = backOrderBean.item;
                            // tvOrderPrice is null once unbind has cleared the views, so a reply
                            // that arrives after that is dropped.
                            if (item != null && tvOrderPrice != null) {
                                tvOrderPrice.setText(backOrderBean.item.total_price_format + "元");
                                // The refund cap shown equals the order total, and the shipping
                                // part of the text is fixed at 0.
                                tvOrderAll.setText("最多退款" + backOrderBean.item.total_price_format + "元，包含邮费0元");
                                order = item.order;
                                setBackOrderData(order);
                            }
                        }
                    }

                } else if (result.isError()) {
                    // On error, result.result is expected to be the message string, and it is
                    // toasted.
                    String content = (String) result.result;
                    UiUtils.toast(content);
                }
            }
        });
    }

    /**
     * 设置退款商品清单数据
     */
    private void setBackOrderData(List<CartGroupBean> arrayList) {
        // Returns early once the views are unbound or when there is nothing to show. An empty list
        // leaves the previous rows in place.
        if (tvOrderAll == null) return;
        if (arrayList == null || arrayList.isEmpty()) return;
        if (groupList == null) groupList = new ArrayList<>();
        // Clearing and refilling keeps the list instance the adapter holds. For example, an order
        // with 2 groups leaves groupList with exactly those 2.
        groupList.clear();
        groupList.addAll(arrayList);
        // The adapter is updated 300 ms later on the UI thread through a post on the view, after
        // the price texts have already been set.
        tvOrderAll.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setNewData(groupList);
            }
        }, 300);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_back_order;
    }


    @OnClick({R.id.account_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_commit:
                btnOk();
                break;
        }
    }


    private void btnOk() {
        // The message is trimmed and may be empty. It is sent with the shown order's id.
        String trim = paymentMessageLeaveEt.getText().toString().trim();
        RequestManager.backOrderAct(orderid, trim, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, String s) {
                if (result.isSuccess()) {
                    if (result.result != null) {
                        String result1 = (String) result.result;
                        if (!TextUtils.isEmpty(result1)) {
                            UiUtils.toast(result1);
                        }
                    }
                } else if (result.isError()) {
                    String result1 = (String) result.result;
                    UiUtils.toast(result1);
                }
                // Runs on success, on error and on any other outcome, so the screen closes after
                // every reply, even when no toast was shown.
                finish();
            }
        });
    }
}
