/*
 * Shows one detail entry fetched by its string id. initData reads the id from the launching intent
 * and picks a header title from its numeric value, then getData requests the entry and setData
 * writes its title, time and HTML body into the views. The id field is the state shared by these
 * steps, and an empty id ends the activity with a toast instead of a request.
 */
package com.selvimex.app.market.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.HelpDetailBean;
import com.selvimex.app.market.bean.HelpDetailDataBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.socks.library.KLog;
import com.calvaria.app.utils.JsonUtils;

/**
 *Describe： 帮助详情页  帮助中心 最新动态 企业介绍
 */
@Router(value = {"helpdetail","helpdetail/:id"})
public class HelpDetailActivity extends BaseActivity{
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.help_content)
    WebView help_content;
    public String id;
    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        KLog.i("id>>"+id);
        if (!TextUtils.isEmpty(id)) {
            // When present, the id must be numeric, since parseInt throws NumberFormatException
            // otherwise. It is compared with 74: "74" gives 企业介绍, "80" gives 最新动态 and "12" gives
            // 帮助中心, so exactly one branch runs.
            int pass = Integer.parseInt(id);

            if (pass == 74){
                setTitle("企业介绍");
            }else if(pass > 74){
                setTitle("最新动态");
            }
            else if(pass < 74){
                setTitle("帮助中心");
            }
        }

        getData();
    }
    private void getData(){
        if (TextUtils.isEmpty(id)){
            UiUtils.toast("暂无记录");
            finish();
        }else {
            RequestManager.helpDetail(id,new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean data, String jsonStr) {
                    // Stops silently on a missing, unsuccessful or empty-result response, leaving
                    // the views as they were.
                    if (null == data || !data.isSuccess() || data.result == null) {
                        return;
                    }

                    // The raw JSON is parsed again and its result re-serialized so it can be read
                    // as a HelpDetailBean. An entry without item is ignored.
                    BaseBean baseData = JsonUtils.fromJson(jsonStr, BaseBean.class);
                    String result = JsonUtils.toJson(baseData.result);
                    HelpDetailBean Bean = JsonUtils.fromJson(result, HelpDetailBean.class);

                    if (null == Bean || Bean.item == null) {
                        return;
                    }else {
                        setData(Bean.item);
                    }

                }
            });
        }
    }

    private void setData(HelpDetailDataBean bean){
        // A null tvDetailTitle means the views are not bound, for example after the binder's
        // unbind cleared them, so nothing is written.
        if(tvDetailTitle != null){
            tvDetailTitle.setText(bean.title);
            tvTime.setText(bean.add_time);
            String content;
            if (!TextUtils.isEmpty(bean.content)){
                // The body is wrapped in a page with a device-width, non-zoomable viewport and a
                // style that forces every img to full width with proportional height, so images
                // fit the screen. Empty content skips loading entirely.
                String html1 = "<!DOCTYPE HTML html>\n" +
                        "<head><meta charset=\"utf-8\"/>\n" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "<style> \n" +
                        "img{width:100%!important;height:auto!important}\n" +
                        " </style>";

                String html2 = "</body></html>";

                 content =html1+bean.content+html2;
                    KLog.i("url>>"+content);
                help_content.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

            }
        }
    }
    @Override
    public int setLayoutId() {
        return R.layout.activity_help_detail;
    }
}
