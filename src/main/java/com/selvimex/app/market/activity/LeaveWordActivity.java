/*
 * Customer service screen. It reads a portrait URL, phone and name from the launching intent. On
 * each resume where all three are present, it requests a chat token from the server and connects
 * the RongIM client with it. Clicks on four entries go through onViewClicked: the hotline entry
 * shows and dials the service number, two entries open router pages for suggestions, and the
 * online entry starts a RongIM customer service chat. The token field links the HTTP callback to
 * the click handler, so online chat does nothing until a response has set it.
 */
package com.selvimex.app.market.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.KeFuDataBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.RoutersUtils;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 留言
 */

@Router("LeaveWord")
public class LeaveWordActivity extends BaseActivity {

    /**
     * Filled in by the view binder, and written only when the hotline entry is clicked.
     */
    @Bind(R.id.leave_hotline_num)
    TextView hotline_num;
    private String portraitUrl;
    private String mobile_phone;
    private String name;
    String token;

    @Override
    protected void initData() {
        setTitle("客服中心");
        // getStringExtra returns null for an absent extra, and any such null in these three fields
        // disables the token request in onResume.
        portraitUrl = this.getIntent().getStringExtra("markerUrl");
        mobile_phone = this.getIntent().getStringExtra("mobile_phone");
        name = this.getIntent().getStringExtra("name");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen issues a fresh request that may
        // overwrite token.
        if(portraitUrl != null && mobile_phone!= null && name !=null){
            LogUtils.e(mobile_phone+"---"+name+"---"+portraitUrl);
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = okHttpClient.newCall(RequestManager.getKeFuTocken(mobile_phone,name,portraitUrl));
            call.enqueue(new BaseCallback() {
                @Override
                public void onSuccess(HttpResponse response) {
                    String result = response.content;

                    // If the body does not parse to a bean, token keeps its earlier value.
                    KeFuDataBean keFuDataBean = JsonUtils.fromJson(result, KeFuDataBean.class);
                    if(keFuDataBean != null){
                        // Stored before the emptiness check, so an empty token is kept and passes
                        // the null test in onViewClicked even though connect is skipped.
                        token = keFuDataBean.getToken();
                        if(!TextUtils.isEmpty(token)) {
                            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                                @Override
                                public void onTokenIncorrect() {

                                }

                                @Override
                                public void onSuccess(String s) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    }

                }

                // A failed request leaves token as it was.
                @Override
                public void onFailure(NetError error, Request request) {

                }
            });
        }
    }

    @OnClick({R.id.leave_hotline, R.id.leave_suggest,R.id.leave_mine,R.id.online_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leave_hotline: //客服热线
                // The number comes from a static field on RoutersUtils and appears in hotline_num
                // only after this click.
                String numStr = RoutersUtils.kefuPhone;
                hotline_num.setText(numStr);
                RoutersUtils.telKefu(true);
                break;
            case R.id.leave_suggest: //留言建议
                RoutersUtils.open("onescenepage://MyLeaveWord");
                break;
            case R.id.leave_mine: //我的建议
                RoutersUtils.open("onescenepage://MySuggest");
                break;
            case R.id.online_customer_service://在线客服
                // A null token means no successful fetch yet, and in that case the click is
                // silently ignored.
                if(token != null) {
                    CSCustomServiceInfo.Builder  csBuilder = new CSCustomServiceInfo.Builder();
                    // The nickname and user id reuse the name and phone passed in the intent.
                    CSCustomServiceInfo csInfo = csBuilder.nickName(name).userId(mobile_phone).referrer("10001").build();
                    RongIM.getInstance().startCustomerServiceChat(getContext(), "service", "在线客服", csInfo);
                }
                break;
        }
    }

    @Override
    public int setLayoutId() {
        // Must contain every id the view binder looks up, or binding throws.
        return R.layout.activity_leave_word;
    }


}
