/*
 * Shows the wallet screen. It fills integral_num with the value from SpUtil.getAccount, gives the
 * right-hand title control a route to walletSetting, and loads one explanation text from the
 * server. Recharge and detail taps open further screens by route URL, where the path part names a
 * @Router value.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.SpUtil;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@Router("wallet")
public class WalletActivity extends BaseActivity {
    @Bind(R.id.explain)
    TextView explain;
    @Bind(R.id.integral_num)
    TextView integral_num;

    @Override
    protected void initData() {
        setTitle("我的钱包");
        String account = SpUtil.getAccount();
        // The value shown is whatever was saved locally; this screen does not refresh it from the
        // server.
        integral_num.setText(account);
        initListener();
        getExplain();
    }

    private void initListener() {
        setRigth(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path must match the @Router value of WalletSettingActivity exactly,
                // including case.
                RoutersUtils.open("onescenepage://walletSetting");
            }
        });
    }

    @OnClick({R.id.wallet_recharge, R.id.wallet_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wallet_recharge:
                //充值

                RoutersUtils.open("onescenepage://Recharge");
                break;
            case R.id.wallet_detail:
                //明细
                RoutersUtils.open("onescenepage://WallteDetail");

                break;
        }
    }

    @Override
    public int setLayoutId(){
        return R.layout.activity_wallet;
    }

    private void getExplain() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Same flow as the explanation request on the member code screen, but with 43 where that
        // one passes 35. Failures are ignored, and only the first entry's ad_code is shown,
        // through runOnUiThread.
        okHttpClient.newCall(RequestManager.getExplain(new String[]{"explain"}, new int[]{43}, new int[0])).enqueue(new BaseCallback() {
            @Override
            public void onFailure(NetError error, Request request) {}

            @Override
            public void onSuccess(HttpResponse response) {
                String json = response.content;
                LogUtils.json(json);
                ExplainDescribeBean explainData = JsonUtils.fromJson(json, ExplainDescribeBean.class);
                if (explainData != null){
                    ExplainDescribeBean.ResultBean result = explainData.getResult();
                    if (result != null){
                        final List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = result.getExplain();
                        if (explain_text != null && explain_text.size() > 0){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    explain.setText(""+explain_text.get(0).getAd_code());
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
