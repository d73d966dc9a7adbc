/*
 * Shows the wallet top-up screen: the user picks one of six amounts and a payment method, then
 * commits a payment. initData highlights the first amount and builds the payment-method list. It
 * then starts two asynchronous requests, one that fills the list from the server's payment config
 * and one that loads the explanation text. The fields price and payWay hold the current choice;
 * amount taps and list taps update them, and getOnePay reads both when the commit button is
 * pressed. initData dereferences the bound views, so the view binding must be done before it runs.
 */
package com.selvimex.app.market.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.bean.ONEPayEntity;
import com.selvimex.app.market.bean.ONEPayResultEntity;
import com.selvimex.app.market.bean.PayConfig;
import com.selvimex.app.market.bean.PayConfigBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.utils.YBMPayUtil;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.common.SmartExecutorManager;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The ActivityRouter annotation registers this activity under the route name "Recharge", so it can
 * be opened by that name instead of by class.
 */
@Router("Recharge")
public class RechargeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * Amount views in the order text1 to text6, filled by initTextView; setBackground walks this
     * list to highlight exactly one of them.
     */
    private ArrayList<TextView> views;
    private ArrayList<CheckBox> checkList;
    @Bind(R.id.reward_text1)
    TextView text1;
    @Bind(R.id.reward_text2)
    TextView text2;
    @Bind(R.id.reward_text3)
    TextView text3;
    @Bind(R.id.reward_text4)
    TextView text4;
    @Bind(R.id.reward_text5)
    TextView text5;
    @Bind(R.id.reward_text6)
    TextView text6;

    @Bind(R.id.reward_wx_cb)
    CheckBox wx_cb; //微信支付
    @Bind(R.id.reward_zfb_cb)
    CheckBox zfb_cb; //支付宝支付
    @Bind(R.id.wallet_commit)
    Button commit; //立即充值
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;

    @Bind(R.id.crl)
    CommonRecyclerView rcvList;

    private YBMBaseAdapter adapter;

    /**
     * Starts at 50 so it matches text1, which initData highlights by default before any tap.
     */
    private int price = 50;
    /**
     * The same list instance is handed to the adapter, so the isCheck flags changed in the item
     * click handler are what the list draws on its next refresh.
     */
    private List<PayConfig> data = new ArrayList<>();

    private YBMPayUtil.PaySDKCallBack paySDKCallBack;

    /**
     * The default "2" matches the entry that setConfig preselects, so committing without touching
     * the list pays with that method.
     */
    private String payWay = "2";//支付方式 14微信 2支付宝 5钱包

    @Bind(R.id.dialog_reward_wx_iv)
    ImageView dialogRewardWxIv;
    @Bind(R.id.reward_zfb_iv)
    ImageView rewardZfbIv;//支付宝

    /**
     * Order matters here: initTextView must fill views before any amount tap reaches
     * setBackground. wx_cb is checked before the listener is registered so the initial state does
     * not trigger onCheckedChanged. setListener must create the adapter before initPayConfig's
     * response calls adapter.setNewData.
     */
    @Override
    protected void initData() {

        setTitle("充值");

        initTextView();

        text1.setBackgroundResource(R.drawable.wallet_bg_press);
        wx_cb.setChecked(true);
        wx_cb.setOnCheckedChangeListener(this);
        zfb_cb.setOnCheckedChangeListener(this);

        setListener();

        initPayConfig();

        getExplain();
    }

    private void setListener() {

        adapter = new YBMBaseAdapter<PayConfig>(R.layout.item_pay_config_list, data) {
            @Override
            protected void bindItemView(YBMBaseHolder ybmBaseHolder, final PayConfig bean) {
                TextView tvPay = ybmBaseHolder.getView(R.id.rb_wallet);
                final CheckBox shopCheck = ybmBaseHolder.getView(R.id.shop_check);
                tvPay.setText(bean.pay_name);
                tvPay.setTextColor(bean.isCheck ? mContext.getResources().getColor(R.color.text_333333) : mContext.getResources().getColor(R.color.text_999999));

                switch (bean.pay_id) {
                    case "5":
                        tvPay.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.pay_way_wallet), null, null, null);
                        break;
                    case "14":
                        tvPay.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.pay_way_wx), null, null, null);
                        break;
                    case "2":
                        tvPay.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.pay_way_alipay), null, null, null);
                        break;
                }

                shopCheck.setChecked(bean.isCheck);

                // Acts only when the row is not already selected, so tapping the selected row
                // changes nothing and one method stays chosen. For example, with ids 5, 14 and 2
                // and 2 selected, tapping 14 clears all flags, marks 14, sets payWay to "14" and
                // redraws the whole list.
                ybmBaseHolder.setOnClickListener(R.id.ll_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!shopCheck.isChecked()) {
                            for (PayConfig item : data) {
                                item.isCheck = false;
                            }
                            shopCheck.setChecked(true);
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


    /**
     * Fetches the payment configuration; the list stays empty until this succeeds.
     */
    private void initPayConfig() {
        RequestManager.walletRechargeRequest(new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                // A null bound field means unbind has already run, so the response arrived after
                // the screen's views were released and is dropped.
                if (rewardZfbIv == null) return;
                if (baseBean == null) return;
                if (baseBean.isSuccess() && baseBean.result != null) {
                    // The untyped result is written back to JSON and parsed again to turn it into
                    // a PayConfigBean.
                    String json = JsonUtils.toJson(baseBean.result);
                    PayConfigBean payConfigBean = JsonUtils.fromJson(json, PayConfigBean.class);
                    if (payConfigBean != null) {
                        setConfig(payConfigBean);
                    }
                } else if (baseBean.isError()) {
                    // On an error response the result itself is serialized and shown as a toast
                    // when that text is not empty.
                    String json = JsonUtils.toJson(baseBean.result);
                    if(!TextUtils.isEmpty(json)) {
                        UiUtils.toast(json);
                    }
                }
            }
        });
    }

    /**
     * Stops the list's refresh indicator first, whatever the payload. An empty or missing payment
     * list leaves the current rows unchanged; otherwise every entry with pay_id "2" is marked
     * selected to match payWay's default, and the rows are replaced.
     */
    private void setConfig(PayConfigBean payConfigBean) {

        if (rcvList != null) {
            completion();
            if (payConfigBean.payment != null && payConfigBean.payment.size() > 0) {
                List<PayConfig> payConfigs = payConfigBean.payment;
                for (PayConfig bean : payConfigs) {
                    if (bean.pay_id.equals("2")) {
                        bean.isCheck = true;
                    }
                }
                if (data == null) {
                    data = new ArrayList<>();
                }
                data.clear();
                data.addAll(payConfigBean.payment);
                adapter.setNewData(data);
            }
        }
    }

    private void completion() {
        if (rcvList != null) {
            rcvList.setRefreshing(false);
        }
    }


    /**
     * Puts the amount views and checkboxes into lists in a fixed order; views must be filled
     * before setBackground is used.
     */
    private void initTextView() {
        views = new ArrayList<>();
        views.add(text1);
        views.add(text2);
        views.add(text3);
        views.add(text4);
        views.add(text5);
        views.add(text6);

        checkList = new ArrayList<>();
        checkList.add(wx_cb);
        checkList.add(zfb_cb);
    }

    /**
     * Each amount view sets price and highlights itself. For example, tapping text3 sets price to
     * 200 and gives text3 the pressed background while the other five get the normal one. The
     * commit button starts the payment with the values chosen so far.
     */
    @OnClick({R.id.reward_text1, R.id.reward_text2, R.id.reward_text3, R.id.reward_text4, R.id.reward_text5, R.id.reward_text6, R.id.wallet_commit})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.reward_text1:
                price = 50;
                setBackground(v);
                break;
            case R.id.reward_text2:
                price = 100;
                setBackground(v);
                break;
            case R.id.reward_text3:
                price = 200;
                setBackground(v);
                break;
            case R.id.reward_text4:
                price = 500;
                setBackground(v);
                break;
            case R.id.reward_text5:
                price = 1000;
                setBackground(v);
                break;
            case R.id.reward_text6:
                price = 1000;
                setBackground(v);
                break;
            case R.id.wallet_commit:
                commitPay();
                break;
        }
    }

    private void commitPay() {

        getOnePay();

    }

    /**
     * Sends the current payWay as the channel id and price as the amount, for example "14" and
     * 100. The result is posted to the UI thread before the toast and finish run. The screen
     * closes on a processing, success or RET_CODE_FAIL_YBM status; any other status shows the
     * message and keeps the screen open.
     */
    private void getOnePay() {
        ONEPayEntity onePayEntity = new ONEPayEntity();
        onePayEntity.collect_channel_id = payWay;
        onePayEntity.price = price;
        YBMPayUtil.getInstance().onePay(onePayEntity, new YBMPayUtil.PayCallBackListener() {
            @Override
            public void payCallBack(final int resultStatus, final String result, final ONEPayResultEntity response) {
                SmartExecutorManager.getInstance().executeUI(new Runnable() {
                    @Override
                    public void run() {
                        if (paySDKCallBack != null) {
                            paySDKCallBack = null;
                        }
                        UiUtils.toast(result);
                        if (resultStatus == YBMPayUtil.RET_CODE_PROCESS || resultStatus == YBMPayUtil.RET_CODE_SUCCESS) {
                            finish();
                        } else if (resultStatus == YBMPayUtil.RET_CODE_FAIL_YBM) {
                            finish();
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.reward_wx_cb:
                if (isChecked) {
                    wx_cb.setChecked(true);
                    zfb_cb.setChecked(false);
                } else {
                    wx_cb.setChecked(true);
                }
                break;
            case R.id.reward_zfb_cb:
                if (isChecked) {
                    wx_cb.setChecked(false);
                } else {
                    zfb_cb.setChecked(true);
                }
                break;
        }
    }

    private void setState(CheckBox v) {
        for (int i = 0; i < checkList.size(); i++) {
            if (views.get(i).getId() == v.getId()) {
                v.setChecked(true);
            } else {
                v.setChecked(false);
            }
        }
    }

    /**
     * Compares ids rather than positions, so v must be one of the six amount views for any of them
     * to be highlighted.
     */
    private void setBackground(View v) {
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getId() == v.getId()) {
                views.get(i).setBackgroundResource(R.drawable.wallet_bg_press);
            } else {
                views.get(i).setBackgroundResource(R.drawable.wallet_bg);
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_recharge;
    }

    @Bind(R.id.explain)
    TextView explain;

    /**
     * Requests the explanation text under the key "explain". Failures are ignored, so the text
     * view keeps its layout content.
     */
    private void getExplain(){
        OkHttpClient okHttpClient = new OkHttpClient();

        String[] keys = {"explain"};
        int[] values = {44};
        int[] nums = new int[0];

        Request request = RequestManager.getExplain(keys, values, nums);
        okHttpClient.newCall(request).enqueue(new BaseCallback() {
            @Override
            public void onFailure(NetError netError, Request request) {

            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {
                String json = httpResponse.content;
                LogUtils.json(json);
                final ExplainDescribeBean explainBean = JsonUtils.fromJson(json, ExplainDescribeBean.class);
                if(explainBean != null){

                    ExplainDescribeBean.ResultBean resultBean = explainBean.getResult();

                    if(resultBean != null){

                        final List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = resultBean.getExplain();
                        if(explain_text != null && explain_text.size() > 0){

                            // The callback does not promise the UI thread, so setting the text is
                            // posted there. Only the first entry's ad_code is shown, converted
                            // with +"", which turns a null code into the text "null".
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    explain.setText(explain_text.get(0).getAd_code()+"");
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
