/*
 * Shows the user's points. initData first displays the value cached in SpUtil, then getData
 * requests the points records and setData replaces that number with the total of the records
 * marked as additions. getExplain separately fetches an explanation text over OkHttp and writes
 * the first entry's ad_code into the explain view. The right header button, labelled 明细, opens
 * IntegralDetailActivity.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.bean.IntegralListBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.SpUtil;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@Router("integral")
public class IntegralAcitvity extends BaseActivity {

    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.integral_num)
    TextView integral_num;
    @Bind(R.id.explain)
    TextView explain;

    @Override
    protected void initData() {
        setTitle("我的积分");
        String integral = SpUtil.getIntegral();
        integral_num.setText(integral);
        initListener();
        // Both requests start after the cached value is shown, so a number is on screen until the
        // network answers. They write to different views, so either may finish first.
        getData();
        getExplain();
    }

    private void getData() {
        if (integral_num != null) {
            RequestManager.integralRequest(1, new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean data, String jsonStr) {
                    if (null == data || !data.isSuccess() || data.result == null) {
                        return;
                    }

                    String result = JsonUtils.toJson(data.result);
                    IntegralListBean bean = JsonUtils.fromJson(result, IntegralListBean.class);

                    // An empty or missing list keeps the cached value on screen.
                    if (null == bean||bean.list == null||bean.list.size()<=0) {
                        return;
                    } else {
                        final List<IntegralListBean.IntegralInfo> list = bean.list;
                        setData(list);
                    }
                }
            });
        }
    }
    /**
     * Sums pay_points only over records whose pay_style equals 增加. Records of other styles are
     * skipped, and points that fail to parse count as 0: (增加, "10"), (减少, "5"), (增加, "x") gives
     * 10. pay_style must not be null, since equals is called on it.
     */
    private void setData(List<IntegralListBean.IntegralInfo> list){
        if (integral_num != null){

            int integral_num_int = 0;
            for (IntegralListBean.IntegralInfo bean:list){
                int pay_points = 0;
                if (bean.pay_style.equals("增加")){
                    try {
                        pay_points = Integer.parseInt(bean.pay_points);
                    } catch (Exception e) {
                    }
                    integral_num_int += pay_points;
                }
            }
            integral_num.setText(""+integral_num_int);
        }
    }
    private void initListener() {
        ivRight.setText("明细");
        // setRigth receives the click handler for the right header, and each click starts a new
        // IntegralDetailActivity.
        setRigth(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntegralAcitvity.this, IntegralDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_integral;
    }
    /**
     * 在我的积分页面显示积分说明
     * */
    private void getExplain(){
        // The request is built by RequestManager.getExplain from these three arrays. Failures are
        // ignored, so explain keeps whatever text it already had.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String [] name = new String[]{"explain"};
        int [] data = new int[]{45};
        int []num = new int[]{};
        Request request = RequestManager.getExplain(name,data,num);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new BaseCallback() {
            @Override
            public void onFailure(NetError netError, Request request) {

            }
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                String body = httpResponse.content;
                LogUtils.json(body);
                ExplainDescribeBean explainBean = JsonUtils.fromJson(body,ExplainDescribeBean.class);
                if (explainBean != null) {
                    ExplainDescribeBean.ResultBean result = explainBean.getResult();
                    if (result != null) {
                        List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = result.getExplain();
                        if (explain_text!=null && explain_text.size()>0) {
                            // The TextView is updated through runOnUiThread so the change happens
                            // on the main thread whichever thread delivers the callback. Only the
                            // first explanation entry is shown.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    explain.setText("" + explain_text.get(0).getAd_code());
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
