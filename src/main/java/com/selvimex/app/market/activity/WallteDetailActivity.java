/*
 * Shows one page of entries fetched with RequestManager.getIntegralList. The untyped result is
 * serialized back to JSON, parsed into IntegralListBean, and its list is handed to a new
 * IntegralDetailAdapter on a one-column grid. An error answer is shown as a toast instead.
 */
package com.selvimex.app.market.activity;

import android.support.v7.widget.GridLayoutManager;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.IntegralDetailAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.IntegralListBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.socks.library.KLog;
import com.calvaria.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

@Router("WallteDetail")
public class WallteDetailActivity extends BaseActivity {
    @Bind(R.id.wallet_detail_rl)
    PowerfulRecyclerView detail_rl;
    private IntegralDetailAdapter integralDetailAdapter;
    private List<IntegralListBean.IntegralInfo> list;
    /**
     * Page index sent with the request. Nothing here changes it, so only page 0 is requested.
     */
    private int PAGE_NUM = 0;
    private ArrayList<String> strings;

    @Override
    public int setLayoutId() {
        return R.layout.activity_wallte_detail;
    }

    @Override
    protected void initData() {
        setTitle("钱包明细");
        initView();
    }

    private void initView() {
        // A GridLayoutManager with a span count of 1 lays the items out as a single vertical
        // column.
        detail_rl.setLayoutManager(new GridLayoutManager(getContext(), 1));
        RequestManager.getIntegralList(PAGE_NUM, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, String requestData) {
                if (bean.isSuccess()) {
                    if (bean.result != null) {
                        // The round trip through JSON turns the untyped result into
                        // IntegralListBean without relying on its runtime type.
                        String json = JsonUtils.toJson(bean.result);
                        KLog.i("IntegralListBean>>>"+json);
                        IntegralListBean integralListBean = JsonUtils.fromJson(json, IntegralListBean.class);
                        list = integralListBean.list;
                        integralDetailAdapter = new IntegralDetailAdapter(list);
                        detail_rl.setAdapter(integralDetailAdapter);
                    }

                } else if (bean.isError()) {
                    // On error the result must be a String message; any other type makes this cast
                    // throw ClassCastException.
                    String msg = (String) bean.result;
                    UiUtils.toast(msg);
                }
            }
        });
    }


}
