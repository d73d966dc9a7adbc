/*
 * Shows a pull-to-refresh list of payment vouchers for milk products, filled with five sample
 * rows. initData sets the title and attaches an adapter over the shared list field. A refresh from
 * the list calls getData, which builds the rows and hands them to the adapter. Tapping a row shows
 * a toast naming that product.
 */
package com.selvimex.app.market.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.GatherListBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.utils.UiUtils;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.view.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款凭证
 */
@Router("gathering")
public class GatheringActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.rcv_list)
    CommonRecyclerView rcvList;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private YBMBaseAdapter adapter;
    /**
     * The same list object the adapter is created with; getData refills it in place.
     */
    private List<GatherListBean> list = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_gathering;
    }

    @Override
    protected void initData() {
        setTitle("收款凭证");
        adapter = new YBMBaseAdapter<GatherListBean>(R.layout.list_item_gather, list) {
            @Override
            protected void bindItemView(YBMBaseHolder ybmBaseHolder, GatherListBean bean) {
                // Each row shows the name with a label prefix and the voucher text. Whenever a
                // recycled row is bound again, a new click listener replaces the old one.
                ybmBaseHolder.setText(R.id.tv_name,"牛奶名称："+bean.name);
                ybmBaseHolder.setText(R.id.tv_gather,bean.gatherText);
                ybmBaseHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiUtils.toast("跳牛奶名称为"+bean.name+"收款凭证");
                    }
                });

            }
        };
        // Paging is off and onLoadMore is empty, so only a refresh loads data.
        adapter.openLoadMore(false);
        rcvList.setAdapter(adapter);
        // initData never calls getData itself, so rows appear only after the first refresh.
        rcvList.setListener(new CommonRecyclerView.Listener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void getData() {
        // Stops the refresh indicator before the rows are built; the rows are made synchronously,
        // so nothing is left waiting.
        setRefreshing();
        List<GatherListBean> list = new ArrayList<>();
        // Example: i = 3 gives the name "牛奶3" and, being odd, the paper-voucher text. Even indices
        // 0, 2 and 4 get the electronic-voucher text.
        for (int i = 0; i < 5; i ++) {
            GatherListBean data = new GatherListBean();
            data.name = "牛奶"+i;
            data.gatherText = i %2 == 0 ? "电子凭证(2018-06-2"+i+" 12:00)" : "纸质凭证(2018-06-2"+i+" 12:00)";
            list.add(data);
        }
        // Clearing and refilling keeps the list instance the adapter already holds, and setNewData
        // then refreshes the display.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
        adapter.setNewData(this.list);
    }

    private void setRefreshing() {
        if (rcvList != null) {
            rcvList.setRefreshing(false);
        }
    }
}
