/*
 * Shows a single, unpaged list of distribution records for the tab number in its arguments.
 * initData reads the tab and requests that tab's data from RequestManager. On success it converts
 * the reply into a DistributionBeanList and sets a newly built DistributionAdapter on rl. loadData
 * and initListener add nothing of their own.
 */
package com.selvimex.app.market.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.Bind;

import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.DistributionAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.DistributionBeanList;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.powerfulrecyclerview.HomeListFreshRecyclerView;
import com.socks.library.KLog;
import com.calvaria.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：订单管理模块
 */
public class DistributionFragment extends TabFragment{

    @Bind(R.id.distribution_rl)
    HomeListFreshRecyclerView rl;
    private DistributionAdapter distributionAdapter;
    private int mTab;
    private List<DistributionBeanList.DistributionList> list;
    private ArrayList<String> strings;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_distribution;
    }

    @Override
    public void initView() {
        rl.setLayoutManager(new GridLayoutManager(getContext(),1));

    }

    @Override
    public void initData() {
        super.initData();
        // The tab comes from getInstance, and Bundle.getInt gives 0 if the key is absent.
        mTab = getArguments().getInt("tab");
        KLog.i("mTab>>>"+mTab);
        RequestManager.getDistributionInfo(mTab, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                if ((baseBean.isSuccess())) {
                    if (baseBean.result != null) {
                        // Serialising the untyped result back to JSON and parsing it again turns
                        // it into a typed DistributionBeanList.
                        String jsonString = JsonUtils.toJson(baseBean.result);
                        KLog.i("配送》》"+jsonString.toString());
                        DistributionBeanList DistributionListBean = JsonUtils.fromJson(jsonString, DistributionBeanList.class);
                        list = DistributionListBean.list;
                        // Tab 0 builds the adapter in mode 1 and tab 1 in mode 2. For any other
                        // tab no adapter is built here, so rl receives whatever
                        // distributionAdapter already holds, which is null on the first reply.
                        if (mTab==0){
                            distributionAdapter = new DistributionAdapter(list,1);
                        }else if (mTab==1){
                            distributionAdapter = new DistributionAdapter(list,2);
                        }
                        rl.setAdapter(distributionAdapter);

                    }
                } else if (baseBean.isError()) {
                    // On error the result is cast to a String and shown as a toast.
                    String str = (String) baseBean.result;
                    UiUtils.toast(str);
                }
            }
        });

    }

    @Override
    protected void loadData() {



    }

    @Override
    public void initListener() {
        super.initListener();
    }
    /**
     * The tab is stored under "tab", where initData reads it.
     */
    public static DistributionFragment getInstance(int tab){
        DistributionFragment fragment = new DistributionFragment();
        fragment.setArguments(setArguments(tab));
        return fragment;
    }
    /**
     * 设置参数
     */
    public static Bundle setArguments(int tab){
        Bundle bundle = new Bundle();
        bundle.putInt("tab",tab);
        return bundle;
    }

}
