/*
 * Lists the user's points records. initView gives the recycler a single-column layout and requests
 * the records, and a non-empty reply becomes the data of a new IntegralDetailAdapter set on the
 * recycler.
 */
package com.selvimex.app.market.activity;

import android.support.v7.widget.GridLayoutManager;

import butterknife.Bind;

import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.IntegralDetailAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.IntegralListBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.calvaria.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailActivity extends BaseActivity {

    @Bind(R.id.integral_detail_rl)
    PowerfulRecyclerView detail_rl;
    private List<IntegralListBean.IntegralInfo> list;
    private ArrayList<String> strings;

    private int PAGE_NUM = 0;
    private IntegralDetailAdapter integralDetailAdapter;

    @Override
    protected void initData() {
        setTitle("积分明细");
        initView();
    }

    private void initView() {
        if (detail_rl != null){
            // A GridLayoutManager with span count 1 lays items out one per row, like a vertical
            // list.
            detail_rl.setLayoutManager(new GridLayoutManager(getContext(),1));
            // The adapter is only created inside the success callback, so the recycler stays empty
            // when the request fails, the reply is unsuccessful, or the list is missing or empty.
            RequestManager.integralRequest(1, new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean data, String jsonStr) {
                    if (null == data || !data.isSuccess() || data.result == null) {
                        return;
                    }

                    String result = JsonUtils.toJson(data.result);
                    IntegralListBean bean = JsonUtils.fromJson(result, IntegralListBean.class);

                    if (null == bean||bean.list == null||bean.list.size()<=0) {
                        return;
                    } else {
                        // The response list is kept in the list field and handed to the adapter as
                        // its data.
                        list = bean.list;
                        integralDetailAdapter = new IntegralDetailAdapter(list);
                        detail_rl.setAdapter(integralDetailAdapter);
                    }
                }
            });
        }
    }
    @Override
    public int setLayoutId() {
        return R.layout.activity_integral_detail;
    }
}
