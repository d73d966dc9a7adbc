/*
 * Shows one tab of a paged order list and keeps it in step with the server. loadData maps the tab
 * argument to a status filter and requests the page held in PAGE_NUM; each successful reply is
 * appended to mOrderList, which a single OrderAdapter displays. Pull-to-refresh and a successful
 * order cancel both clear that list and reload from page 1, while scrolling to the bottom asks for
 * the next page. Each row's status decides which buttons it shows, and its taps open payment,
 * product, order-detail or after-sale screens or send a cancel request.
 */
package com.selvimex.app.market.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.activity.OrderDetailActivity;
import com.selvimex.app.market.activity.ProductDetailActivity;
import com.selvimex.app.market.adapter.ItemOrderAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.orderListBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.ListUtils;
import com.selvimex.app.market.utils.NetWorkUtils;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.ToastUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.powerfulrecyclerview.HomeListFreshRecyclerView;
import com.selvimex.app.market.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.socks.library.KLog;
import com.calvaria.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh delegate, so the refresh layout calls back into the two
 * onBGARefreshLayout methods below.
 */
public class OrderFragment extends TabFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Page of the last successful load; the load-more handler raises it only for the length of one
     * loadData call, and onSuccess stores the page that was asked for.
     */
    private int PAGE_NUM = 1; //首次加载的页码
    /**
     * Tab index read from the "tab" argument; it picks the status filter and also changes what a
     * row's cancel button does.
     */
    private int mTab;
    @Bind(R.id.order_refresh)
    BGARefreshLayout order_refresh;
    @Bind(R.id.order_rl)
    HomeListFreshRecyclerView order_rl;
    private int state = -1;//查询的条件

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Items from the most recent reply only; the accumulated rows live in mOrderList.
     */
    private List<orderListBean.OrderBean> list;
    private OrderAdapter orderAdapter;
    private List<orderListBean.OrderBean> mOrderList = new ArrayList<>();//订单列表集合

    @Override
    public void initView() {
        // Registers this fragment for the refresh and load-more callbacks below.
        order_refresh.setDelegate(this);
        // A one-column grid gives a plain vertical list.
        order_rl.setLayoutManager(new GridLayoutManager(getContext(), 1));
        //创建一个BGA下拉刷新头部，第一个参数为上下文对象，第二个参数为是否支持处理上拉加载更多，如果为true的话，上拉加载更多和下拉刷新都有
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        //设置自定义头部控件背景
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        // 设置下拉刷新文本
        refreshViewHolder.setPullDownRefreshText(UiUtils.getString(R.string.refresh_pull_down_text));
        // 设置释放刷新时文本
        refreshViewHolder.setReleaseRefreshText(UiUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UiUtils.getString(R.string.refresh_ing_text));

        //添加自定义头部
        order_refresh.setRefreshViewHolder(refreshViewHolder);

        //设置RecycleView滚动到底部自动加载
        order_refresh.shouldHandleRecyclerViewLoadingMore(order_rl);
    }

    @Override
    public void loadData() {
        // Requires the arguments set by getInstance; without them getArguments returns null.
        mTab = getArguments().getInt("tab");
        //根据标签页确定查询的订单状态
        if (mTab == 0) {
            state = -1;
        } else if (mTab == 1) {
            state = 100;
        } else if (mTab == 2) {
            state = 101;
        } else if (mTab == 3) {
            state = 2;
        }
        // Each page is appended to mOrderList, so callers that want page 1 afresh must clear the
        // list first.
        final int page = PAGE_NUM;
        // Captured before the request so the load-more handler can restore PAGE_NUM right after
        // this call, while the reply still records the page actually requested.
        RequestManager.getOrderList(page, state, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                // Once the view binder's unbind has nulled the views, a late reply is dropped here
                // instead of touching them.
                if (order_refresh == null) {
                    return;
                }
                // Both indicators are stopped whichever gesture started the load, so neither is
                // left running.
                order_refresh.endRefreshing();
                order_refresh.endLoadingMore();
                if (baseBean.isSuccess()) {
                    // Commits the page even if it turns out empty, so the next load-more asks for
                    // the page after it.
                    PAGE_NUM = page;
                    if (baseBean.result != null) {
                        // The result is round-tripped through JSON to turn the generic result
                        // object into an orderListBean.
                        String s = JsonUtils.toJson(baseBean.result);
                        orderListBean o = JsonUtils.fromJson(s, orderListBean.class);
                        list = o.list;
                        if (ListUtils.isEmpty(list)) {
                            UiUtils.toast("没有更新的数据");
                        } else {
                            // The adapter wraps the whole accumulated list, so it shows every
                            // page loaded so far, not just this one.
                            mOrderList.addAll(list);
                            // A new adapter is made when none exists or the recycler holds another
                            // one; otherwise the list it wraps has grown in place and a notify
                            // redraws it.
                            if (orderAdapter == null || order_rl.getAdapter() != orderAdapter) {
                                orderAdapter = new OrderAdapter(mOrderList);
                                order_rl.setAdapter(orderAdapter);
                            } else {
                                orderAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                } else if (baseBean.isError()) {
                    // On an error reply the result is read as the message text and shown.
                    String info = (String) baseBean.result;
                    UiUtils.toast(info);
                }
            }
        });
        KLog.i("mTab>>>" + mTab);
    }

    public static OrderFragment getInstance(int tab) {
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(setArguments(tab));
        return fragment;
    }

    /**
     * Static helper, not the Fragment setter: it only builds the Bundle with the "tab" key that
     * loadData reads.
     */
    public static Bundle setArguments(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        return bundle;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Binds one order per row; as an inner class its clicks can start activities, read mTab and
     * reload the fragment's list.
     */
    public class OrderAdapter extends BaseQuickAdapter<orderListBean.OrderBean> {


        public OrderAdapter(List<orderListBean.OrderBean> list) {
            super(R.layout.item_order, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final orderListBean.OrderBean info) {
            // Rows fall into three cases: order_status2 "0" with pay_status "0" is unpaid,
            // order_status2 "2" is cancelled, and everything else, e.g. "0" with pay_status "1",
            // takes the paid case.
            if (info.order_status2.equals("0") && info.pay_status.equals("0")) {
                helper.setVisible(R.id.order_confire, true);
                helper.setVisible(R.id.order_cancel, true);
                // A recycled row may carry the re-order label or the paid row's cancel style.
                helper.setText(R.id.order_confire, "去付款");
                // Puts the cancel button back to the left of the confirm button with no background
                // and grey text, undoing the paid case's restyle.
                RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                cancelParams.addRule(RelativeLayout.LEFT_OF, R.id.order_confire);
                helper.getView(R.id.order_cancel).setLayoutParams(cancelParams);
                helper.getView(R.id.order_cancel).setBackgroundResource(0);
                ((TextView) helper.getView(R.id.order_cancel)).setTextColor(Color.parseColor("#666666"));
                helper.setText(R.id.item_order_state, "待付款");
                helper.setOnClickListener(R.id.order_confire, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoutersUtils.open("onescenepage://payment");
                    }
                });
            } else if (info.order_status2.equals("2")) {
                // Cancelled: only the confirm button stays, relabelled for re-ordering.
                helper.setVisible(R.id.order_confire, true);
                helper.setVisible(R.id.order_cancel, false);
                helper.setText(R.id.order_confire, "重新下单");
                helper.setText(R.id.item_order_state, "已取消");
                helper.setOnClickListener(R.id.order_confire, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                        // Re-ordering opens the product page for the first item only, so
                        // goods_list must hold at least one item.
                        intent.putExtra("goods_id", info.goods_list.get(0).goods_id);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            } else {
                // Paid: the confirm button is hidden and the cancel button moves to the right edge
                // with the outlined blue style.
                helper.setVisible(R.id.order_confire, false);
                helper.setVisible(R.id.order_cancel, true);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                helper.getView(R.id.order_cancel).setLayoutParams(layoutParams);
                //设置取消按钮的样式
                TextView tv = helper.getView(R.id.order_cancel);
                tv.setBackgroundResource(R.drawable.detail_button_bg);
                tv.setTextColor(Color.parseColor("#4674FE"));
                helper.setText(R.id.order_cancel, "取消订单");
                helper.setText(R.id.item_order_state, "已付款");
            }
            // Each bind builds a fresh layout manager and adapter for the nested item list, since
            // a recycled row's inner list belongs to another order.
            PowerfulRecyclerView one_rl = helper.getView(R.id.item_order_pr);
            one_rl.setLayoutManager(new GridLayoutManager(mContext, 1));
            ItemOrderAdapter itemOrderAdapter = new ItemOrderAdapter(info.goods_list, info.order_id);
            one_rl.setAdapter(itemOrderAdapter);
            // The amount is parsed to float and printed back, so "12.50" shows as ￥12.5 and "12"
            // as ￥12.0; a non-numeric amount throws NumberFormatException.
            helper.setText(R.id.item_order_money, "￥" + Float.parseFloat(info.order_amount));
            // Tapping the row body opens the detail for this order id and closes the host
            // activity.
            helper.setOnClickListener(R.id.order_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId", info.order_id);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
            // The same button serves two jobs: on tab 2 it leads to after-sale, on other tabs it
            // sends a cancel request.
            helper.setOnClickListener(R.id.order_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTab == 2) {
                        //跳到申请售后
                        if (info.order_status2.equals("1")) {
                            RoutersUtils.open("onescenepage://backorder/" + info.order_id);
                        }
                    } else {
                        RequestManager.CancleOrder(info.order_id, new BaseResponse<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean baseBean, String content) {
                                // This info is the reply's message and shadows the order named
                                // info.
                                String info = (String) baseBean.result;
                                KLog.i("base>>" + baseBean.toString());
                                if (baseBean.code.equals("0")) {
                                    UiUtils.toast(info);
                                    // The list is emptied and the adapter notified before page 1
                                    // is reloaded, so stale rows are neither shown nor appended
                                    // to.
                                    clearList(mOrderList);
                                    if (orderAdapter != null) {
                                        orderAdapter.notifyDataSetChanged();
                                    }
                                    PAGE_NUM = 1;
                                    loadData();
                                } else {
                                    UiUtils.toast(info);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network the spinner is stopped only if it is actually refreshing; the current
        // rows stay.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            if (order_refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                order_refresh.endRefreshing();
            }
        } else {
            // A refresh replaces the list: clear it, redraw it empty, then load page 1 into it.
            clearList(mOrderList);
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
            PAGE_NUM = 1;
            loadData();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to enter its load-more state, which happens only
        // without a network.
        boolean isBeginLoadingMore = false;

        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getActivity(), "请检查网络");
        } else {
            isBeginLoadingMore = true;
            // The next page is requested; PAGE_NUM keeps the raised value only once the reply succeeds.
            PAGE_NUM++;
            loadData();
            // Example: with PAGE_NUM at 3, page 4 is requested and PAGE_NUM drops back to 3;
            // onSuccess later sets it to 4, while an error reply leaves 3, so the next scroll asks
            // for page 4 again.
            PAGE_NUM--;
        }
        return isBeginLoadingMore;
    }

    /**
     * Empties the list in place rather than replacing it, because mOrderList is the object handed
     * to OrderAdapter; an empty list is left alone.
     */
    public void clearList(List<orderListBean.OrderBean> list) {
        if (!ListUtils.isEmpty(list)) {
            list.clear();
        }
    }
}
