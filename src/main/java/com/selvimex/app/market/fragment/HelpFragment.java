/*
 * Shows help topics for the tab in its arguments as a paged list, and each row opens a help-detail
 * route with its topic id. init builds the adapter over data and enables load-more with pageSize
 * rows per page. It maps the list's refresh to a request for page 0 and its load-more to a request
 * for page pager. getLoadMoreResponse stops the refresh indicator and sends the request. On a
 * non-empty reply it advances pager. Page 0 replaces the contents of data, while later pages
 * remove rows that are already present and then append. Each reply tells the adapter whether more
 * pages may follow.
 */
package com.selvimex.app.market.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.HelpBean;
import com.selvimex.app.market.bean.HelpListBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.RoutersUtils;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户帮助
 */

public class HelpFragment extends TabFragment {

    @Bind(R.id.list)
    CommonRecyclerView list;
    private int mTab;
    private YBMBaseAdapter adapter;
    /**
     * Next page to request on load-more. It becomes 1 after a non-empty page-0 reply and goes up
     * by one after each non-empty later page, so page 1 leads to 2 and then 3.
     */
    private int pager = 0;
    /**
     * Expected full page length. A reply with fewer rows than this turns load-more off.
     */
    private int pageSize = 50;
    private int unReadCount = 0;
    private List<HelpBean> data = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    public void initView() {
        // mTab is read before init because the refresh and load-more listeners pass it as the
        // request type.
        mTab = getArguments().getInt("tab");
        init();
    }

    public static HelpFragment getInstance(int tab) {
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(setArguments(tab));
        return fragment;
    }


    /**
     * 设置参数
     */
    public static Bundle setArguments(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        return bundle;
    }

    @Override
    protected void loadData() {

    }

    private void init() {
        adapter = new YBMBaseAdapter<HelpBean>(R.layout.list_item_help, data) {
            @Override
            protected void bindItemView(YBMBaseHolder ybmBaseHolder, final HelpBean bean) {
                // The click listener goes on the whole row view and opens the detail route built
                // from this row's id.
                ybmBaseHolder.setText(R.id.tv_help, bean.title)
                        .getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoutersUtils.open("onescenepage://helpdetail/" + bean.id);
                    }
                });
                ;

            }


        };

        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

            }
        });


        // Turns on the adapter's load-more with pageSize as the page length.
        adapter.openLoadMore(pageSize, true);
        list.setAdapter(adapter);
        list.setListener(new CommonRecyclerView.Listener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0, which the reply handler treats as a full
                // replacement of data.
                getLoadMoreResponse(mTab, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more passes the current field value, which only the reply handler advances.
                getLoadMoreResponse(mTab, pager);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The pager parameter shadows the field, so the field is written through
     * HelpFragment.this.pager while comparisons use the requested page.
     */
    private void getLoadMoreResponse(int type, final int pager) {
        // The refresh indicator is stopped when the request is sent, not when the reply arrives.
        completion();
        RequestManager.helpRequest(type, pager, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                if (baseBean != null && baseBean.isSuccess()) {
                    if (baseBean.result != null) {
                        // The raw content string is parsed again into a BaseBean, and its result
                        // is re-serialised so it can be parsed as a HelpListBean.
                        BaseBean bean = JsonUtils.fromJson(content, BaseBean.class);
                        String json = JsonUtils.toJson(bean.result);
                        HelpListBean helpListBean = JsonUtils.fromJson(json, HelpListBean.class);
                        if (helpListBean != null) {

                            if (helpListBean.list != null && helpListBean.list.size() > 0) {
                                // An empty reply leaves pager unchanged, so the next load-more
                                // asks for the same page again.
                                if (pager <= 0) {
                                    HelpFragment.this.pager = 1;
                                } else {
                                    HelpFragment.this.pager++;
                                }
                            }

                            if (pager <= 0) {
                                if (data == null) {
                                    data = new ArrayList<HelpBean>();
                                }
                                // data is cleared in place because the adapter was built over this
                                // same list.
                                data.clear();
                                if (data.size() <= 0 && helpListBean.list != null) {
                                    data.addAll(helpListBean.list);
                                } else if (helpListBean.list != null && !helpListBean.list.isEmpty()) {
                                    for (HelpBean bean1 : helpListBean.list) {
                                        if (data.contains(bean1)) {
                                            data.remove(bean1);
                                        }
                                    }

                                    data.addAll(0, helpListBean.list);
                                }
                                adapter.setNewData(data);


                                // More pages are reported only when data holds at least pageSize
                                // rows. For example, 50 rows gives true and 12 rows gives false.
                                adapter.notifyDataChangedAfterLoadMore(!(data.size() < pageSize));//加载状态修改
                            } else {
                                if (helpListBean.list != null && helpListBean.list.size() > 0) {
                                    // Rows already in data, compared with equals, are removed
                                    // before the page is appended, so a repeated row moves to the
                                    // end.
                                    for (HelpBean bean1 : helpListBean.list) {
                                        if (data.contains(bean1)) {
                                            data.remove(bean1);
                                        }
                                    }
                                    data.addAll(helpListBean.list);
                                    adapter.setNewData(data);
                                    // For later pages, the decision uses only this page's size. A
                                    // reply with 30 of 50 rows ends load-more.
                                    adapter.notifyDataChangedAfterLoadMore(!(helpListBean.list.size() < pageSize));//加载状态修改
                                } else {

                                    // An empty later page ends load-more without changing data.
                                    adapter.notifyDataChangedAfterLoadMore(false);//加载状态修改
                                }
                            }

                        }
                    }

                }

            }
        });
    }


    /**
     * Only the refresh indicator is reset. The null check covers calls made after unbind has
     * cleared list.
     */
    private void completion() {
        if (list != null) {
            list.setRefreshing(false);
        }
    }

}
