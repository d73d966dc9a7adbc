/*
 * Shows the outcome of a payment: the result text from the launching intent is written into the
 * tips view, and two buttons send the user to the main page or to the order list. Of the Router
 * path parameters, only the result extra is read here.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.utils.RoutersUtils;

/**
 * 支付
 */

@Router(value = {"payresultactivity/:orderId/:payway/:amount/:result", "payresultactivity"})
public class PayResultActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_pay_status)
    TextView tvPayStatus;
    @Bind(R.id.btn_home)
    Button btnHome;
    @Bind(R.id.btn_order)
    Button btnOrder;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    protected String orderId;
    protected String result;
    private String payway;


    @Override
    protected void initData() {
        // result is null when the screen is opened through the bare path, and setText then shows
        // empty text.
        result = getIntent().getStringExtra("result");
        getTips();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_pay_result;
    }

    private void getTips() {
        // Skips the write when the tips view is not bound.
        if(tvTips != null){
            tvTips.setText(result);
        }
    }

    @OnClick({R.id.btn_home, R.id.btn_order})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
                RoutersUtils.open("onescenepage://main/0");
                // Only the home button closes this screen. The order button opens the list and
                // does not finish this activity.
                finish();
                break;
            case R.id.btn_order:
                RoutersUtils.open("onescenepage://order");
                break;
        }
    }
}
