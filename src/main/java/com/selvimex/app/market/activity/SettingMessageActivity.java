/*
 * Shows the message-receiving settings screen. initData sets the title, fills the checkbox label
 * from an HTML string resource and then calls getExplain. getExplain fetches an explanation over
 * the network and writes it into the explain view. The views used here are the ones the generated
 * binder assigns, so initData relies on binding having run first. A failed request changes nothing
 * on screen.
 */
package com.selvimex.app.market.activity;

import android.text.Html;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.RequestManager;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * description: 消息接收设置
 */
@Router("settingmessage")
public class SettingMessageActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.cb_message)
    CheckBox cbMessage;
    @Bind(R.id.explain)
    TextView explain;


    @Override
    protected void initData() {
        setTitle("消息接收设置");
        // Html.fromHtml turns markup in the resource into styled text; String.format with no
        // arguments leaves the text as it is apart from format sequences such as %%.
        cbMessage.setText(Html.fromHtml(String.format(getResources().getString(R.string.tv_setting_message))));
        getExplain();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_settting_message;
    }

    /**
     * 获取规则等内容
     */
    private void getExplain() {
        // Each call builds its own OkHttpClient and enqueues the request, so the callbacks arrive
        // later and asynchronously.
        OkHttpClient httpClient = new OkHttpClient();
        String[] ad_code = {"explain"};
        int[] type = new int[]{39};
        int[] id = new int[0];
        Request request = RequestManager.getExplain(ad_code, type, id);
        httpClient.newCall(request).enqueue(new BaseCallback() {
            @Override
            public void onFailure(NetError netError, Request request) {
            }

            @Override
            public void onSuccess(HttpResponse response) {
                String s = response.content;
                LogUtils.json(s);
                ExplainDescribeBean explainBean = JsonUtils.fromJson(s, ExplainDescribeBean.class);
                // Each null check stops quietly: a missing body, a missing result or an empty
                // explain list leaves the view with its layout text.
                if (explainBean != null) {
                    ExplainDescribeBean.ResultBean result = explainBean.getResult();
                    if (result != null) {
                        final List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = result.getExplain();
                        if (explain_text != null && explain_text.size() > 0) {
                            // runOnUiThread moves the view update to the main thread. Only the
                            // first list entry is shown, and the + "" turns a null ad_code into
                            // the text null.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    explain.setText(explain_text.get(0).getAd_code() + "");
                                }
                            });
                        }

                    }
                }

            }
        });

    }
}
