/*
 * Shows products in a two-column grid that pulls them from the server one page at a time.
 * Pull-to-refresh empties the list and asks for page 1, and load-more asks for the page after
 * PAGE_NUM; both go through loadData, whose reply appends the items to mProductList. mProductList
 * is the same list the adapter draws from, so it is changed in place and the adapter is notified
 * after each change. Tapping an item opens the product detail screen with that item's goods_id.
 */
package com.selvimex.app.market.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvimex.app.market.R;
import com.selvimex.app.market.activity.ProductDetailActivity;
import com.selvimex.app.market.adapter.HomeApater;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.HomeListBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.ListUtils;
import com.selvimex.app.market.utils.NetWorkUtils;
import com.selvimex.app.market.utils.ToastUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.socks.library.KLog;
import com.calvaria.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends TabFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @Bind(R.id.report_rl)
    PowerfulRecyclerView report_rl;
    @Bind(R.id.report_refresh)
    BGARefreshLayout report_refresh;
    private HomeApater homeApater;
    private List<HomeListBean.HomeListInfo> list;
    private List<String> strings;
    private Handler mHandler = new Handler();
    /**
     * Handed to the adapter as its data, so it is cleared and appended to, never replaced.
     */
    private List<HomeListBean.HomeListInfo> mProductList = new ArrayList<HomeListBean.HomeListInfo>();
    /**
     * Page sent with each request. It starts at 1, is reset to 1 on refresh and goes up by one on
     * each successful load-more.
     */
    private int PAGE_NUM = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void initView() {
        setTitle("商品");
        report_refresh.setDelegate(this);
        report_rl.setLayoutManager(new GridLayoutManager(getContext(), 2));
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText(UiUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UiUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UiUtils.getString(R.string.refresh_ing_text));
        report_refresh.setRefreshViewHolder(refreshViewHolder);
        report_refresh.shouldHandleRecyclerViewLoadingMore(report_rl);
    }

    @Override
    protected void loadData() {
        // The page is copied here because load-more lowers PAGE_NUM again right after this call
        // returns; the reply writes the copy back, so a successful page 2 leaves PAGE_NUM at 2
        // while a failed one leaves it at 1.
        final int page = PAGE_NUM;
        RequestManager.getReportList(page, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean obj, String jsonString) {
                KLog.i("HomeProductRequest>>>" + obj.toString());
                // ButterKnife.unbind nulls the bound views in onDestroyView, so a reply that comes
                // after the view is gone is dropped here.
                if (report_refresh == null) {
                    return;
                }
                // One callback serves both refresh and load-more, so both indicators are closed
                // whichever started the request.
                report_refresh.endRefreshing();
                report_refresh.endLoadingMore();
                if (obj.isSuccess()) {
                    PAGE_NUM = page;
                    if (null != obj.result){
                        // result is written back to JSON and parsed as HomeListBean to get typed
                        // items out of it.
                        jsonString = JsonUtils.toJson(obj.result);
                        HomeListBean bean = JsonUtils.fromJson(jsonString, HomeListBean.class);
                        list = bean.list;
                        // An empty page keeps the shown items as they are and only tells the user
                        // there is nothing new.
                        if (ListUtils.isEmpty(list)){
                            UiUtils.toast("没有更新的数据");
                        }else{
                            mProductList.addAll(list);
                            homeApater.notifyDataSetChanged();
                        }
                    }
                } else {
                    // On failure result is read as the message text to show.
                    String msg = (String) obj.result;
                    UiUtils.toast(msg);
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // Built here because initListener runs after initView, when report_rl is already bound.
        homeApater = new HomeApater(mProductList, 2);
        report_rl.setAdapter(homeApater);
        // Clicks index mProductList by adapter position, so the adapter must show mProductList in the
        // same order.
        homeApater.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("goods_id", mProductList.get(i).goods_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Offline, a refresh only closes the spinner; the current items stay on screen.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            if (report_refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                report_refresh.endRefreshing();
            }
        } else {
            // The list is emptied before asking for page 1 so the reply replaces the items instead
            // of adding to them.
            clearList(mProductList);
            homeApater.notifyDataSetChanged();
            PAGE_NUM = 1;
            loadData();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getActivity(), "请检查网络");
            // Returning false keeps BGARefreshLayout from showing its loading-more state, since no
            // request was sent.
            return false;
        } else {
            // The next page is requested; PAGE_NUM keeps the raised value only once the reply succeeds.
            PAGE_NUM++;
            loadData();
            PAGE_NUM--;
        }
        return true;
    }

    public void clearList(List<HomeListBean.HomeListInfo> list){
        // Only a list with items is cleared; an empty list is left alone.
        if (!ListUtils.isEmpty(list)){
            list.clear();
        }
    }
}
