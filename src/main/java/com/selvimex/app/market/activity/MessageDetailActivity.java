/*
 * Shows one message's details: the id comes from the launching intent, and a missing id closes the
 * screen with a toast. Otherwise the message detail request runs and its result is copied into the
 * title, time and content views.
 */
package com.selvimex.app.market.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.MessageDetailBean;
import com.selvimex.app.market.bean.MessageDetailDataBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.calvaria.app.utils.JsonUtils;

@Router(value = {"messagedetail", "messagedetail/:id"})
public class MessageDetailActivity extends BaseActivity {
    public String id;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initData() {
        // Null when the intent carries no "id" extra, which getData treats the same as an empty
        // string.
        id = getIntent().getStringExtra("id");
        setTitle("消息详情");
        getData();
    }

    private void getData() {
        if (TextUtils.isEmpty(id)) {
            UiUtils.toast("暂无记录");
            finish();
        } else {
            RequestManager.messageDetail(id, new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean, String content) {
                    if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                        // Serializing the untyped result back to JSON and parsing it again turns
                        // it into a MessageDetailBean; a null bean or a missing item leaves the
                        // views unchanged.
                        String jsonString = JsonUtils.toJson(baseBean.result);
                        MessageDetailBean Bean = JsonUtils.fromJson(jsonString, MessageDetailBean.class);
                        if(Bean!=null && Bean.item!=null){
                            setData(Bean.item);
                        }
                    }
                }
            });
        }
    }

    private void setData(MessageDetailDataBean bean) {
        // The binder's unbind nulls these views, so a response that arrives after unbinding is
        // dropped instead of written; checking one view covers the other two because unbind clears
        // them together.
        if (tvDetailTitle != null) {
            tvDetailTitle.setText(bean.msg_title);
            tvTime.setText(bean.msg_time);
            tvContent.setText(bean.msg_content);
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_help_detail;
    }
}
