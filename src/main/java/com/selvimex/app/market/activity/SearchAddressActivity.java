/*
 * Searches addresses by keyword and returns the one the user taps to the calling screen as a
 * Serializable extra "addressIndex" with RESULT_OK. A search starts from the keyboard's search or
 * send action or from the right button; both read the trimmed text and, if it is not empty, call
 * getLoadMoreResponse. That method closes the keyboard, sends the request, and puts the parsed
 * addresses into the data list that the adapter shows. A missing, failed or empty result clears
 * the list and turns load-more off.
 */
package com.selvimex.app.market.activity;

import android.app.Activity;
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
import com.google.gson.reflect.TypeToken;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.AddressBean;
import com.selvimex.app.market.bean.BaseBean;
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

/**
 * 送奶页面搜索地址
 */
@Router("searchaddress")
public class SearchAddressActivity extends BaseActivity {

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

    /**
     * Created in initData around the shared data list, and fed that same list again after every
     * response.
     */
    private YBMBaseAdapter adapter;

    /**
     * Passed as the page argument of every search; no shown code changes it from 0.
     */
    private int pager = 0;
    /**
     * Used twice: as the load-more page size, and as the threshold for deciding that a response
     * may have another page.
     */
    private int pageSize = 50;

    /**
     * Shared with the adapter; each response clears it and fills it again, so it only ever holds
     * the latest results.
     */
    private List<AddressBean> data = new ArrayList<>();

    @Override
    protected void initData() {
        adapter = new YBMBaseAdapter<AddressBean>(R.layout.item_take_milk_search_list, data) {
            @Override
            protected void bindItemView(YBMBaseHolder ybmBaseHolder, final AddressBean bean) {
                // Each row shows only the neighbourhood name; a tap hands the whole bean back to
                // the caller and closes this screen.
                ybmBaseHolder.setText(R.id.tv, bean.xiaoqu_name);
                ybmBaseHolder.setOnClickListener(R.id.tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The caller must read the result under this same key.
                        bundle.putSerializable("addressIndex", bean);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        // Auto refresh is off and the list is disabled, so new rows come only from a search.
        rcvList.setShowAutoRefresh(false);
        rcvList.setEnabled(false);
        rcvList.setEmptyView(R.layout.layout_empty_view, R.drawable.logo, "没有搜索到记录");
        adapter.openLoadMore(pageSize, true);
        rcvList.setAdapter(adapter);

        titleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions fall through to return false and keep their default
                // handling; an empty keyword shows a toast and also returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = titleEt.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        UiUtils.toast("请输入关键字");
                    } else {
                        getLoadMoreResponse(pager, content);
                        return true;
                    }
                }

                return false;
            }
        });
    }


    @OnClick({R.id.search_order_left, R.id.title_et, R.id.search_title_right})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.search_order_left:
                finish();
                break;
            case R.id.search_title_right:
                // Same empty check as the keyboard path, so both ways of searching behave alike.
                String uid = titleEt.getText().toString().trim();
                if (TextUtils.isEmpty(uid)) {
                    UiUtils.toast("请输入关键字");
                } else {
                    getLoadMoreResponse(pager, uid);
                }
                break;
        }
    }


    private void getLoadMoreResponse(int i, String title) {
        if (rcvList == null) {
            //当前已经退出，不要再执行后面的代码
            return;
        }
        // Stops any refresh spinner and closes the keyboard before the request goes out.
        completion();
        hideSoftInput();
        RequestManager.SearchAddressList(title, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String originalResponse) {
                boolean hasNextPage = false;
                // A null, failed or empty response clears the current list, turns load-more off
                // and returns early.
                if (baseBean == null || !baseBean.isSuccess() || baseBean.result == null) {
                    showNoResults();
                    return;
                }
                // The result field is written back to JSON and parsed again as List<AddressBean>,
                // because the response bean does not carry the list type.
                String strJson = JsonUtils.toJson(baseBean.result);
                List<AddressBean> addressBean = JsonUtils.fromJson(strJson, new TypeToken<List<AddressBean>>() {
                }.getType());
                if (addressBean == null || addressBean.size() <= 0) {
                    showNoResults();
                    return;
                }
                if (SearchAddressActivity.this.data == null) {
                    SearchAddressActivity.this.data = new ArrayList<>();
                }
                // Clearing first means each response replaces the earlier results instead of
                // adding to them.
                SearchAddressActivity.this.data.clear();
                if (data.size() <= 0 && addressBean != null) {
                    //啥都没有,直接放进去
                    data.addAll(addressBean);
                } else if (addressBean != null && !addressBean.isEmpty()) {
                    // Any existing entry equal to a new one (by AddressBean.equals) is removed, so
                    // the new batch, inserted at the front, has no duplicates.
                    for (AddressBean bean : addressBean) {
                        if (data.contains(bean)) {
                            data.remove(bean);
                        }
                    }
                    data.addAll(0, addressBean);
                }
                adapter.setNewData(data);
                // For example, 50 results give hasNextPage true, while 12 results give false and
                // load-more stops.
                hasNextPage = data.size() >= pageSize;
                //通知是否还有下一页需要加载
                adapter.notifyDataChangedAfterLoadMore(hasNextPage);

            }
        });
    }

    /** A search that found nothing: the earlier results go and load-more stops. */
    private void showNoResults() {
        data.clear();
        adapter.setNewData(data);
        adapter.notifyDataChangedAfterLoadMore(false);
    }

    private void completion() {
        // Guarded because the views are nulled once the screen has been unbound.
        if (rcvList != null) {
            rcvList.setRefreshing(false);
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_search_address;
    }
}
