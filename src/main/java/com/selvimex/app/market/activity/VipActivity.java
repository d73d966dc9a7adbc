/*
 * Shows a member code screen. On start it raises the window to full brightness, then fetches the
 * member code image and number and, in a separate request, one explanation text shown below them.
 * The two asynchronous requests are independent, so either may finish first. Tapping the code
 * image alternates between a shrink and a grow animation, and destroying the screen hands
 * brightness back to the system setting.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.bean.TheMemberCode;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.squareup.picasso.Picasso;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@Router("vip")
public class VipActivity extends BaseActivity {
    @Bind(R.id.the_member_code)
    ImageView the_member_code;
    @Bind(R.id.the_member_code_number)
    TextView the_member_code_number;
    @Bind(R.id.explain)
    TextView explain;
    /**
     * Chooses the animation for the next tap: true plays scale down and false plays scale up. It
     * starts true, so the first tap shrinks the image.
     */
    public boolean isFlag=true;
    @Override
    public int setLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initData() {
        setTitle("会员码");
        // 1.0f sets the window brightness override to its maximum while this screen is showing;
        // onDestroy removes it again.
        setWindowBrightness(1.0f);
        
        RequestManager.getTheMemberCode(new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, String requestData) {
                // The typed TheMemberCode is parsed again from the raw requestData rather than
                // taken from bean. If parsing yields null or no result, the toast shows bean's result instead.
                TheMemberCode theMemberCode = JsonUtils.fromJson(requestData,TheMemberCode.class);
                                LogUtils.e(requestData);
                // Both the parsed object and its result must be present before the URL and code
                // are read.
                if (theMemberCode != null && theMemberCode.getResult() != null){
                    String url = theMemberCode.getResult().getUrl();
                    // Picasso loads the image asynchronously into the_member_code, so the code
                    // number text below is set without waiting for the image.
                    Picasso.with(VipActivity.this)
                            .load(url)
                            .into(the_member_code);
                    the_member_code_number.setText(theMemberCode.getResult().getCode());
                }else {
                    ToastUtils.showLong(bean.getResult()+"");
                }

            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();
        // A new OkHttpClient carries this single call; RequestManager.getExplain builds the
        // request from the listed arguments, and a failure is ignored, leaving the layout's text
        // in place.
        okHttpClient.newCall(RequestManager.getExplain(new String[]{"explain"}, new int[]{35}, new int[0])).enqueue(new BaseCallback() {
            @Override
            public void onFailure(NetError error, Request request) {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                String json = response.content;
                LogUtils.e(json);
                ExplainDescribeBean explainData = JsonUtils.fromJson(json, ExplainDescribeBean.class);
                if (explainData != null){
                    ExplainDescribeBean.ResultBean result = explainData.getResult();
                    if (result != null){
                        final List<ExplainDescribeBean.ResultBean.ExplainBean> vipDescription = result.getExplain();
                        // Only the first explanation entry is used, and an empty or missing list
                        // leaves the text unchanged. runOnUiThread runs the update at once when
                        // already on the main thread and posts it there otherwise.
                        if (vipDescription != null && vipDescription.size() > 0){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The "" + prefix turns a null ad_code into the text "null"
                                    // instead of failing.
                                    explain.setText(""+vipDescription.get(0).getAd_code());
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.the_member_code)
    public void clickTab(View view){
        switch (view.getId()){
            case R.id.the_member_code:
                Animation animation;
                if (isFlag) {
                    animation = AnimationUtils.loadAnimation(this, R.anim.but_scale_down);
                }else {
                    animation = AnimationUtils.loadAnimation(this, R.anim.but_scale_up);
                }
                // Worked sequence: the first tap plays but_scale_down and sets isFlag to false,
                // and the second plays but_scale_up and sets it back to true.
                view.startAnimation(animation);

                isFlag = !isFlag;

                break;
        }
    }

    /**
     * 设置屏幕亮度
     * @param brightness
     */
    private void setWindowBrightness(float brightness) {
        Window window = getWindow();
        // Reads the current attributes, changes only screenBrightness and writes them back, so the
        // window's other attributes keep their values.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // -1 removes the override, so the window follows the system brightness preference again.
        setWindowBrightness(-1);
    }
}
