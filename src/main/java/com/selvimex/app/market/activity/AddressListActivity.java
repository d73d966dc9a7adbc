/*
 * Shows the user's delivery addresses as a paged list and lets each row be made the default,
 * edited or deleted. initData reads the optional address and source extras, fetches an explanation
 * for a popup, and builds an adapter over the shared data list. Refresh and load-more both go
 * through getLoadMoreResponse, which records the page it loaded in pager. Setting a default,
 * deleting, or coming back to the screen all reload page 0. When the source is "pay", choosing a
 * default also sends that address back to the caller as the result and closes the screen.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.AddressBean;
import com.selvimex.app.market.bean.AddressListBean;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.CertificatePopWindow;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Registered under two routes, one of which carries an address segment.
 */
@Router({"addresslist", "addresslist/:address"})
public class AddressListActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.rcv_list)
    CommonRecyclerView rcvList;
    @Bind(R.id.explain)
    TextView explain;
    @Bind(R.id.rl_select)
    RelativeLayout rlSelect;
    // This list is handed to the adapter. Loading page 0 clears and refills it in place; later pages append.
    private List<AddressBean> data = new ArrayList<>();
    private YBMBaseAdapter adapter;
    // The last page loaded; load-more requests the page after it.
    private int pager = 0;
    private int pageSize = 50;
    // The address passed in by the caller, and the one returned when a default is picked in pay
    // mode; when it is null the select row is hidden.
    protected AddressBean addressBean;
    // Marks where the caller came from; only the value "pay" changes behaviour, in
    // setDefaultAddress. A null extra becomes an empty string.
    private String source = "";
    // Set in onCreate and cleared by the first onResume, so only later resumes reload the list.
    private boolean isFirst;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = true;

    }

    @Override
    protected void initData() {
        setTitle("配送地址");
        addressBean = (AddressBean) getIntent().getSerializableExtra("address");
        if (addressBean == null) {
            rlSelect.setVisibility(View.GONE);
        }
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        // Requests explanation type 51 so the popup is ready before the explain text is tapped.
        getExplain(51);
        adapter = new YBMBaseAdapter<AddressBean>(
                R.layout.item_address_list,
                data) {
            @Override
            protected void bindItemView(final YBMBaseHolder ybmBaseHolder,
                                        final AddressBean bean) {
                // The address line joins the region name fields and the street address directly,
                // with no separators.
                ybmBaseHolder.setText(R.id.address_user_name,
                        bean.consignee)
                        .setText(R.id.address_phone, bean.mobile)
                        .setText(
                                R.id.address,
                                bean.province_name
                                        + bean.city_name
                                        + bean.district_name
                                        + bean.jiedao_name
                                        + bean.xiaoqu_name +
                                        bean.address);
                // The checkbox shows isDefault == 1. A click does not set the state here; it asks
                // the server to make this address the default, and the reload that follows redraws
                // every check from the server's values.
                ybmBaseHolder.setChecked(R.id.shop_check, (bean.isDefault == 1));

                final CheckBox cb = ybmBaseHolder.getView(R.id.shop_check);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDefaultAddress(bean);
                    }
                });
                ybmBaseHolder.setOnClickListener(R.id.address_ll,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping anywhere on the row acts like tapping its checkbox.
                                cb.performClick();
                            }
                        });

                ybmBaseHolder.setOnClickListener(R.id.address_edit,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AddressListActivity.this,
                                        EditAddressActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole bean goes to EditAddressActivity under the key
                                // address_id; onResume reloads the list when this screen comes
                                // back into view.
                                bundle.putSerializable("address_id", bean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                ybmBaseHolder.setOnClickListener(R.id.tv_delete,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAddress(bean);
                            }
                        });
            }
        };
        // Load-more is turned on with the page size of 50, the same threshold used when a page
        // arrives.
        adapter.openLoadMore(pageSize, true);
        rcvList.setAdapter(adapter);
        rcvList.setListener(new CommonRecyclerView.Listener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always starts again at page 0; load-more asks for the page after
                // the last one loaded, so after pages 0 and 1 it requests page 2.
                getLoadMoreResponse(0);
            }

            @Override
            public void onLoadMore() {
                getLoadMoreResponse(pager + 1);
            }
        });
    }

    // Returns addressBean to the caller with RESULT_OK and closes the screen; the rcvList check
    // makes this do nothing once the views have been unbound.
    private void setResult() {
        if (rcvList != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressIndex", addressBean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    private void setDefaultAddress(final AddressBean bean) {
        if (rcvList != null) {
            RequestManager.defaultAddress(bean.address_id,
                    new BaseResponse<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean, String content) {
                            // Only a successful response with a result goes on; the raw content is
                            // parsed again to get the message shown in the toast.
                            if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                                BaseBean baseBean1 = JsonUtils.fromJson(content, BaseBean.class);
                                UiUtils.toast((String) baseBean1.result);
                                // Resets pager to 0 and reloads, so the new default shows as
                                // checked.
                                getLoadMoreResponse(pager = 0);
                                // In pay mode the chosen address is sent back through setResult
                                // after a 300 ms delay, and the screen closes.
                                rcvList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(source) && source.equals("pay")) {
                                            addressBean = bean;
                                            setResult();

                                        }
                                    }
                                }, 300);


                            }
                        }
                    });
        }
    }

    private void deleteAddress(AddressBean bean) {
        if (rcvList != null) {
            RequestManager.deleteAddress(bean.address_id,
                    new BaseResponse<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean, String content) {
                            if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                                BaseBean baseBean1 = JsonUtils.fromJson(content, BaseBean.class);
                                UiUtils.toast((String) baseBean1.result);
                                // After a delete the list reloads from page 0; the row is not
                                // removed locally.
                                getLoadMoreResponse(pager = 0);
                            }
                        }
                    });
        }
    }

    // The parameter shadows the pager field. The field changes only after a page arrives with a
    // list, so a failed request leaves load-more pointing at the same next page.
    private void getLoadMoreResponse(final int pager) {
        if (rcvList != null) {
            // Stops the refresh spinner when the request starts, not when it finishes.
            completion();
            RequestManager.addressList(pager,
                    new BaseResponse<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean, String content) {
                            if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                                // result is turned into an AddressListBean by a JSON round trip.
                                String json = JsonUtils.toJson(baseBean.result);
                                AddressListBean addressListBean = JsonUtils.fromJson(json, AddressListBean.class);
                                if (addressListBean != null) {
                                    List<AddressBean> addressBean = addressListBean.list;
                                    // A missing list leaves the shown data and adapter unchanged.
                                    if (addressBean != null) {
                                        if (data == null) {
                                            data = new ArrayList<>();
                                        }
                                        AddressListActivity.this.pager = pager;
                                        if (pager == 0) {
                                            data.clear();
                                        }
                                        // Page 0 clears data, so this first branch runs and the
                                        // page replaces the whole list; later pages are appended.
                                        if (data.size() <= 0 && addressBean != null) {
                                            data.addAll(addressBean);
                                        } else if (addressBean != null
                                                && !addressBean.isEmpty()) {
                                            // Incoming entries already in the list are removed
                                            // first and then appended, so a repeated address moves
                                            // to the end instead of showing twice; this depends on
                                            // AddressBean's equals.
                                            for (AddressBean bean1 : addressBean) {
                                                if (data.contains(bean1)) {
                                                    data.remove(bean1);
                                                }
                                            }
                                            data.addAll(addressBean);
                                        }
                                        // Passes the updated list to the adapter before telling it
                                        // whether load-more should continue.
                                        adapter.setNewData(data);
                                        // More pages are expected only when this page returned at
                                        // least pageSize (50) entries.
                                        adapter.notifyDataChangedAfterLoadMore(
                                                addressBean.size() >= AddressListActivity.this.pageSize);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void completion() {
        // The guard makes this do nothing if a callback arrives after the views have been unbound.
        if (rcvList != null) {
            rcvList.setRefreshing(false);
        }
    }

    @OnClick({R.id.btn_ok, R.id.explain, R.id.rl_select})
    public void clickTab(View view) {
        // All three clickable views from the view binder arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.btn_ok://确认
                // Opens the edit-address route with no address attached.
                RoutersUtils.open("onescenepage://editaddress");
                break;
            case R.id.explain:
                // A popup that has been built and is hidden gets shown. If none has been built
                // yet, or it is already showing, type 41 is requested instead; the reply replaces
                // the popup without showing it, so another tap is needed.
                if (certificatePop51Window != null && !certificatePop51Window.isShowing()) {
                    certificatePop51Window.showPopupWindow();
                } else {
                    getExplain(41);
                }
                break;
            case R.id.rl_select://选择挤奶罐
                RoutersUtils.open("onescenepage://takemilktank");
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_address_list;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes right after onCreate and is skipped; each later one, such as
        // coming back from the edit screen, resets pager and reloads page 0.
        if (!isFirst) {
            getLoadMoreResponse(pager = 0);
        }
        isFirst = false;
    }

    // Built from the latest explanation reply; it stays null until a reply arrives with at least
    // one entry.
    CertificatePopWindow certificatePop51Window;

    private void getExplain(final int explainType) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String[] name = new String[]{"explain"};
        // The request is built from three parallel arrays: parameter names, their int values, and
        // an empty third array. This local data shadows the address list field.
        int[] data = new int[]{explainType};
        int[] num = new int[]{};
        okHttpClient.newCall(RequestManager.getExplain(name, data, num)).enqueue(new BaseCallback() {
            @Override
            public void onFailure(NetError error, Request request) {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                String content = response.content;
                LogUtils.json(content);
                ExplainDescribeBean explainBean = JsonUtils.fromJson(content, ExplainDescribeBean.class);
                if (explainBean != null) {
                    ExplainDescribeBean.ResultBean result = explainBean.getResult();
                    if (result != null) {
                        final List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = result.getExplain();
                        if (explain_text != null && explain_text.size() > 0) {
                            // The popup is built on the UI thread from the ad_code of the first
                            // explanation entry.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    certificatePop51Window = new CertificatePopWindow(AddressListActivity.this, "" + explain_text.get(0).getAd_code());

                                }
                            });
                        }
                    }
                }
            }
        });

    }
}
