/*
 * Shows one tab of a paged message list. getInstance stores the tab number in the arguments, and
 * initView reads it and builds the adapter and list listeners. Each refresh or load-more asks
 * RequestManager.myMessage for one page of that tab. A refresh response (page 0) replaces the rows
 * and a later page appends to them, while pager tracks the next page to request. Tapping a row
 * marks it locally, opens its detail route and redraws the list.
 */
package com.selvimex.app.market.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.MessageBean;
import com.selvimex.app.market.bean.MessageListBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.RoutersUtils;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFragment extends TabFragment {
    @Bind(R.id.list)
    CommonRecyclerView list;
    /**
     * Next page that load-more requests. A non-empty refresh sets it to 1 and each non-empty later
     * page raises it by one, so an empty page leaves it unchanged.
     */
    private int pager = 0;
    /**
     * A page shorter than this is taken as the last one and turns load-more off.
     */
    private int pageSize = 20;
    private int unReadCount = 0;
    /**
     * Backing list shared with the adapter. Both response branches edit it in place and hand it
     * back through setNewData.
     */
    private List<MessageListBean> data = new ArrayList<>();
    private YBMBaseAdapter adapter;
    private int mTab;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_message;
    }

    @Override
    public void initView() {
        // The arguments must hold "tab", as getInstance provides. A fragment created without
        // arguments fails here.
        mTab = getArguments().getInt("tab");
        init();
    }

    @Override
    protected void loadData() {
    }

    public static MyMessageFragment getInstance(int mTab) {
        MyMessageFragment myMessageFragment = new MyMessageFragment();
        myMessageFragment.setArguments(setArguments(mTab));
        return myMessageFragment;
    }

    /**
     * This static helper only builds the bundle, and getInstance passes the result to the
     * fragment's own setArguments.
     */
    public static Bundle setArguments(int mTab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", mTab);
        return bundle;
    }

    private void init() {
        adapter = new YBMBaseAdapter<MessageListBean>(R.layout.list_item_my_message, data) {
            @Override
            protected void bindItemView(YBMBaseHolder ybmBaseHolder, MessageListBean messageListBean) {
                ImageView imageView = ybmBaseHolder.getView(R.id.iv_msg);
                // Unread rows show icon_msg_unread and read rows show icon_msg_read. Rows are
                // rebound after every notify, so the icon follows the data.
                if (!messageListBean.isReaded()) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_msg_unread));
                } else {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_msg_read));
                }
                ybmBaseHolder.setText(R.id.tv_time, messageListBean.msg_time)
                        .setText(R.id.tv_title, messageListBean.msg_title)
                        .setText(R.id.tv_content, messageListBean.msg_content);
            }
        };
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only an unread item gets du = 1, so opening a message again changes nothing. The
                // whole list is then redrawn so the icon can update.
                if (!data.get(position).isReaded()) {
                    data.get(position).du = 1;
                }
                RoutersUtils.open("onescenepage://messagedetail/" + data.get(position).id);
                adapter.notifyDataSetChanged();
            }
        });
        // Load-more is enabled with the same page size that responses are compared against.
        adapter.openLoadMore(pageSize, true);
        list.setAdapter(adapter);
        list.setListener(new CommonRecyclerView.Listener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0, which the response handles as a full replace.
                getLoadMoreResponse(mTab, 0);
            }

            @Override
            public void onLoadMore() {
                getLoadMoreResponse(mTab, pager);
            }
        });
    }

    private void getLoadMoreResponse(final int mTab, final int page) {
        // This stops the refresh spinner as the request starts rather than when it returns, and it
        // is skipped once the view is unbound.
        completion();
        RequestManager.myMessage(page, mTab, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                    // The raw content is parsed again and its result re-serialized so that it can
                    // be read as a MessageBean.
                    BaseBean fromJson = JsonUtils.fromJson(content, BaseBean.class);
                    String toJson = JsonUtils.toJson(fromJson.result);
                    MessageBean messageBean = JsonUtils.fromJson(toJson, MessageBean.class);
                    if (messageBean != null) {
                        if (messageBean.list != null && messageBean.list.size() > 0) {
                            // Worked example: a refresh gets 20 items and pager becomes 1.
                            // Load-more of page 1 gets 20 and pager becomes 2. Page 2 gets 7, so
                            // pager becomes 3 and load-more stops.
                            if (page <= 0) {
                                pager = 1;
                            } else {
                                pager++;
                            }
                        }
                        if (page <= 0) {
                            //刷新
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            // A refresh drops the old rows, so the new page fully replaces them.
                            data.clear();
                            if (data.size() <= 0 && messageBean.list != null) {
                                //新数据
                                data.addAll(messageBean.list);
                            } else if (messageBean.list != null && !messageBean.list.isEmpty()) {
                                //更新
                                for (MessageListBean bean : messageBean.list) {
                                    if (data.contains(bean)) {
                                        data.remove(bean);
                                    }
                                }
                                data.addAll(0, messageBean.list);
                            }
                            adapter.setNewData(data);
                            // A full page of 20 rows keeps load-more on, while 12 rows turn it
                            // off.
                            adapter.notifyDataChangedAfterLoadMore(data.size() < pageSize ? false : true);
                        } else {
                            //加载更多
                            if (messageBean.list != null && messageBean.list.size () > 0) {
                                // Rows equal to an incoming item are removed first, so a repeated
                                // message appears only once, at its new place at the end.
                                for (MessageListBean bean : messageBean.list) {
                                    if (data.contains(bean)) {
                                        data.remove(bean);
                                    }
                                }
                                data.addAll(messageBean.list);
                                adapter.setNewData(data);
                                adapter.notifyDataChangedAfterLoadMore(messageBean.list.size() < pageSize ? false : true);
                            } else {
                                // An empty or missing page ends load-more without changing data or
                                // pager.
                                adapter.notifyDataChangedAfterLoadMore(false);
                            }
                        }

                    }
                }
            }
        });
    }

    private void completion() {
        // list is null after onDestroyView has unbound it.
        if (list != null) {
            list.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears list through MyMessageFragment$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }
}
