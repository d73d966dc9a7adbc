/*
 * Search screen that looks up addresses by keyword and hands the chosen one back to its caller.
 * initData builds the list adapter and hooks the keyboard's search or send action, while clickTab
 * handles the back icon and the search button. Both search paths reject a blank keyword and then
 * call getLoadMoreResponse. That method stops any refresh, hides the keyboard and sends the
 * keyword with the region fields and fixed coordinates, and the reply replaces the shared data
 * list the adapter shows. Tapping a row's text sets an OK result carrying that row's address and
 * closes the screen.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.TakeMilkTankAddressBean;
import com.selvimex.app.market.bean.TakeMilkTankAddressListBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.utils.UiUtils;
import com.calvaria.app.view.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Router(value = {"searchtakemilktank"})
public class SearchTakeMilkTankActivity extends BaseActivity {

    @Bind(R.id.search_order_left)
    ImageView searchOrderLeft;
    @Bind(R.id.title_et)
    EditText titleEt;
    @Bind(R.id.search_title_right)
    Button searchTitleRight;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.search_list_view)
    CommonRecyclerView rcvList;

    private YBMBaseAdapter adapter;
    private int pager = 0;
    private int pageSize = 50;
    private List<TakeMilkTankAddressBean> data = new ArrayList<>();
    String regionProvinceId = "31";
    String regionCityId = "";
    String regionCountyId = "";
    String regionStreetId = "";
    String regionPlotId = "";

    @Override
    protected void initData() {
        adapter = new YBMBaseAdapter<TakeMilkTankAddressBean>(R.layout.item_take_milk_search_list,data) {
            @Override
            protected void bindItemView(YBMBaseHolder ybmBaseHolder, TakeMilkTankAddressBean bean) {
                ybmBaseHolder.setText(R.id.tv,bean.shop_name);
                // The listener captures this row's bean, so a tap returns the address of the row
                // that was tapped.
                ybmBaseHolder.setOnClickListener(R.id.tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("address", bean.address);
                        intent.putExtras(bundle);
                        // The result carries the address under the extras key "address"; finish
                        // then closes the screen and hands it back.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        rcvList.setShowAutoRefresh(false);
        rcvList.setEnabled(false);
        // Searches start only from the keyboard action or the search button; this empty layout,
        // with its logo and message, shows while the list has no rows.
        rcvList.setEmptyView(R.layout.layout_empty_view,R.drawable.logo, "没有搜索到记录");
        // The load-more threshold is pageSize; each reply then ends loading.
        adapter.openLoadMore(pageSize,true);
        rcvList.setAdapter(adapter);
        titleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search key and the send key start a search; any other action returns
                // false, so the editor handles it as usual. A key of only spaces, such as "  ",
                // trims to empty and only shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) {
                    String key = titleEt.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        UiUtils.toast("请输入关键字");
                        return false;
                    }
                    // Every new search asks for page 0.
                    getLoadMoreResponse(0, key);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.search_order_left, R.id.search_title_right, R.id.title_et})
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.search_order_left:
                finish();
                break;
            // Same blank-key check as the editor action, so both paths send the same trimmed
            // keyword.
            case R.id.search_title_right:
                String key = titleEt.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    UiUtils.toast("请输入关键字");
                    return;
                }
                getLoadMoreResponse(0, key);
                break;
        }
    }

    // The pager parameter shadows the field of the same name, so the value sent is the caller's,
    // which is 0 at both call sites.
    private void getLoadMoreResponse(int pager, final String key) {
        // rcvList is null once the binder has unbound the views, so no request is sent after
        // teardown.
        if (rcvList == null)
            return;

        completion();
        // 隐藏输入法
        hideSoftInput();
        // The keyword goes out with the region fields and two fixed coordinate strings; the reply
        // comes back in onSuccess.
        RequestManager.takeMilkTankList(pager,regionProvinceId,regionCityId,regionCountyId,regionStreetId,regionPlotId,"30.2729297973","120.1500892639",key,new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result, String resultFull) {
                // A failed reply, or one without a result body, returns before data is cleared, so
                // the previous results stay on screen.
                if (result == null || !result.isSuccess() || result.result == null)
                    return;
                // Round-tripping through JSON turns result.result into a
                // TakeMilkTankAddressListBean; if the parse gives null, the handler ends there.
                String json = JsonUtils.toJson(result.result);
                TakeMilkTankAddressListBean bean = JsonUtils.fromJson(json, TakeMilkTankAddressListBean.class);
                if(bean == null)
                    return;
                List<TakeMilkTankAddressBean> addressBean = bean.list;
                // An empty reply clears the old rows so the empty view shows, and load-more is
                // closed.
                if(addressBean == null || addressBean.size() <= 0) {
                    data.clear();
                    adapter.setNewData(data);
                    adapter.notifyDataChangedAfterLoadMore(false);
                    return;
                }

                if (data == null)
                    data = new ArrayList<>();
                data.clear();

                // Marks each entry whose id equals bean.user; with user "7", only the rows with id
                // "7" get isCheck set.
                for (TakeMilkTankAddressBean tmab : addressBean) {
                    if(tmab.id.equals(bean.user)){
                        tmab.isCheck = true;
                    }
                }

                // data was cleared just above, so this first branch runs and the list becomes the
                // reply's entries in reply order.
                if (data.size() <= 0) {
                    if (addressBean != null) {
                        data.addAll(addressBean);
                    }
                } else {
                    if (addressBean != null && !addressBean.isEmpty()) {
                        for (TakeMilkTankAddressBean tmab : addressBean) {
                            if (data.contains(tmab)) {
                                data.remove(tmab);
                            }
                        }
                        data.addAll(0, addressBean);
                    }
                }
                adapter.setNewData(data);
                // The request sends no page, so one reply holds every match and nothing more loads.
                adapter.notifyDataChangedAfterLoadMore(false);

            }
        });

    }

    // Stops the list's refresh indicator; like getLoadMoreResponse, it does nothing once the views
    // are unbound.
    private void completion() {
        if (rcvList != null)
            rcvList.setRefreshing(false);
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_search_address;
    }


}
