/*
 * Lets the user pick a shop from a list fetched from the server and make it the default.
 * getLoadMoreResponse fetches using the shared region ids and the address field. The header-right
 * button opens a region popup that sets the ids and clears address. The search screen returns an
 * address and resets the ids, so only one kind of filter applies at a time. Tapping a row or its
 * checkbox calls setDefaultAddress, which saves the choice and reloads the list. When the screen
 * was opened with source pay, it then returns the chosen shop to the caller and closes.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.SearchFilterBean;
import com.selvimex.app.market.bean.TakeMilkTankAddressBean;
import com.selvimex.app.market.bean.TakeMilkTankAddressListBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.LeftPopWindow;
import com.selvimex.app.market.view.TakeMilkTankPop;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 选择自动取奶柜
 */
@Router("takemilktank")
public class TakeMilkTankActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.rcv_list)
    CommonRecyclerView rcvList;
    @Bind(R.id.title_et)
    TextView titleEt;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.rel_search)
    RelativeLayout relSearch;


    /**
     * Page number passed by onLoadMore; setDefaultAddress resets it to 0.
     */
    private int pager = 0;
    /**
     * The load-more threshold; each reply then ends loading.
     */
    private int pageSize = 50;
    private YBMBaseAdapter adapter;
    /**
     * The list the adapter was built with; getLoadMoreResponse refills this same list in place.
     */
    private List<TakeMilkTankAddressBean> data = new ArrayList<>();
    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private static int SEARCHCODE = 2;
    /**
     * Extra passed by the caller; the value pay makes a successful default choice return the shop
     * and close this screen.
     */
    private String source = "";
    public String address = "";
    protected TakeMilkTankPop mTakeMilkTankPop;
    protected TakeMilkTankAddressBean addressBean;

    @Override
    public int setLayoutId() {
        return R.layout.activity_take_milk_tank;
    }

    @Override
    protected void initData() {
        setTitle("选择自动取奶柜");
        source = getIntent().getStringExtra("source");
        setRightVisible(true);
        setRigth(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                init1Classify();
                mTakeMilkTankPop.show();
            }
        });
        adapter = new YBMBaseAdapter<TakeMilkTankAddressBean>(R.layout.item_take_milk_tank_list, data) {
            @Override
            protected void bindItemView(YBMBaseHolder ybmBaseHolder, final TakeMilkTankAddressBean bean) {
                // The address line joins its pieces with no separators: shen A, shi B, qu C and
                // address D give 地址：ABCD. The distance is the m value passed through
                // UiUtils.transformInt with an m suffix.
                ybmBaseHolder.setText(R.id.address_user_name, bean.shop_name)
                        .setText(R.id.tv_address, UiUtils.transformInt(bean.m) + "m")
                        .setText(R.id.address, "地址：" + bean.shen + bean.shi + bean.qu + bean.address);
                // The checked state comes from isCheck, which getLoadMoreResponse sets for the
                // shop matching the reply's user field.
                ybmBaseHolder.setChecked(R.id.shop_check, bean.isCheck);

                final CheckBox cb = (CheckBox) ybmBaseHolder.getView(R.id.shop_check);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置默认地址
                        setDefaultAddress(bean);

                    }
                });
                ybmBaseHolder.setOnClickListener(R.id.address_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row acts as a checkbox tap, so both end in
                        // setDefaultAddress.
                        cb.performClick();
                    }
                });
            }
        };
        adapter.openLoadMore(pageSize, true);
        rcvList.setAdapter(adapter);

        rcvList.setListener(new CommonRecyclerView.Listener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always asks for page 0, whereas load-more passes the pager
                // field.
                getLoadMoreResponse(0);
            }

            @Override
            public void onLoadMore() {
                getLoadMoreResponse(pager);
            }
        });
    }

    private void init1Classify() {
        // The popup is built once and reused, and its listener stays attached across shows.
        if (mTakeMilkTankPop == null) {
            mTakeMilkTankPop = new TakeMilkTankPop(this);
            mTakeMilkTankPop.setListener(new LeftPopWindow.Listener<SearchFilterBean>() {
                @Override
                public void onResult(SearchFilterBean result) {
                    regionProvinceId = result.regionProvinceId;
                    regionCityId = result.regionCityId;
                    regionCountyId = result.regionCountyId;
                    regionStreetId = result.regionStreetId;
                    regionPlotId = result.regionPlotId;
                    // Choosing a region clears any search address, so the two filters are not sent
                    // together.
                    address = "";
                    getLoadMoreResponse(0);
                }

                @Override
                public void onDismiss() {
                }
            });
        }

    }

    /**
     * Region filter sent with each request. The province starts as 31 and the lower levels start
     * empty, and onActivityResult restores these same values.
     */
    String regionProvinceId = "31";
    String regionCityId = "";
    String regionCountyId = "";
    String regionStreetId = "";
    String regionPlotId = "";

    private void getLoadMoreResponse(final int pager) {
        // Returns early once the views are unbound, since the binder's unbind nulls rcvList.
        if (rcvList == null) return;
        // The refresh indicator is stopped as soon as a request is sent, not when its reply
        // arrives.
        completion();
        RequestManager.takeMilkTankList(pager, regionProvinceId, regionCityId,
                regionCountyId, regionStreetId, regionPlotId, "30.2729297973"
                , "120.1500892639", address, new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String string) {
                        // A failed or unparsable response leaves the current list as it is.
                        if (baseBean == null || !baseBean.isSuccess() || baseBean.result == null)
                            return;
                        // result is converted to JSON text and parsed again to get the typed
                        // TakeMilkTankAddressListBean.
                        String resultStr = JsonUtils.toJson(baseBean.result);
                        TakeMilkTankAddressListBean addressListBean = JsonUtils.fromJson(resultStr, TakeMilkTankAddressListBean.class);
                        if (addressListBean == null) return;
                        List<TakeMilkTankAddressBean> addressBean = addressListBean.list;
                        if (null == addressBean)
                            return;
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        // Because data is emptied here, it ends up holding exactly this reply's
                        // shops in the order received.
                        data.clear();
                        for (TakeMilkTankAddressBean bean : addressBean) {
                            // Marks the shop whose id equals the reply's user field, which is the
                            // one shown as checked in the list.
                            if (bean.id.equals(addressListBean.user))
                                bean.isCheck = true;
                        }

                        if (data.size() <= 0 && addressBean != null) {
                            data.addAll(addressBean);
                        } else if (addressBean != null && !addressBean.isEmpty()) {
                            //去重并添加元素到头部
                            for (TakeMilkTankAddressBean bean : addressBean) {
                                if (data.contains(bean)) {
                                    data.remove(bean);
                                }
                            }
                            data.addAll(0, addressBean);
                        }
                        // The adapter receives the same list instance it was constructed with.
                        adapter.setNewData(data);

                        // The request sends no page, so one reply holds every shop and nothing
                        // more loads.
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                });
    }


    private void completion() {
        if (rcvList == null) return;
        rcvList.setRefreshing(false);
    }

    private void setDefaultAddress(final TakeMilkTankAddressBean bean) {
        if (rcvList == null) return;
        RequestManager.defaultTakeMilkTankAddress(bean.id, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String result) {
                // Nothing happens on a failed reply: no toast, no reload and no return to the
                // caller.
                if (baseBean == null || !baseBean.isSuccess() || baseBean.result == null)
                    return;
                // The raw reply text is parsed again here so its result can be shown as the toast
                // text.
                BaseBean resultBean = JsonUtils.fromJson(result, BaseBean.class);
                UiUtils.toast((String) resultBean.result);
                // Resets pager to 0 while reloading, so the next load-more also starts from page
                // 0.
                getLoadMoreResponse(pager = 0);
                rcvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 300 ms after the reload request and uses the bean captured at tap
                        // time, not anything from the reload.
                        if (!TextUtils.isEmpty(source) && source.equals("pay")) {
                            addressBean = bean;
                            setResult();
                        }
                    }
                }, 300);
            }
        });
    }

    /**
     * This private overload is distinct from Activity.setResult(int, Intent). It puts addressBean
     * in the result bundle under addressIndex as a Serializable and then finishes.
     */
    private void setResult() {
        if (rcvList == null) return;
        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putSerializable("addressIndex", addressBean);
        intent.putExtras(args);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.rel_search})
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.rel_search:
                Intent intent = new Intent(TakeMilkTankActivity.this, SearchTakeMilkTankActivity.class);
                Bundle bundle = new Bundle();
                // The search screen is started with an empty bundle, so it receives no current
                // filter.
                intent.putExtras(bundle);
                startActivityForResult(intent, SEARCHCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCHCODE && resultCode == RESULT_OK) {
            // A search result replaces the filter: address comes from the returned extra, the
            // region ids go back to their starting values, and then page 0 reloads.
            address = data.getStringExtra("address");
            regionProvinceId = "31";
            regionCityId = "";
            regionCountyId = "";
            regionStreetId = "";
            regionPlotId = "";
            getLoadMoreResponse(0);
        }
    }
}
