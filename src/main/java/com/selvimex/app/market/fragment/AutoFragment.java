/*
 * Shows a paged list of audit records for the tab number given in its arguments, with
 * pull-to-refresh and load-more. A pull-down clears the collected rows, resets the page to 1 and
 * calls loadData. A load-more raises the page around a loadData call. loadData converts the reply
 * into auditListBean rows and appends each non-empty page to mAuditList, which a single adapter
 * displays. Both gestures first check that a network is available and do nothing else without one.
 */
package com.selvimex.app.market.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.AuditAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.auditListBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.utils.ListUtils;
import com.selvimex.app.market.utils.NetWorkUtils;
import com.selvimex.app.market.utils.ToastUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.powerfulrecyclerview.HomeListFreshRecyclerView;
import com.socks.library.KLog;
import com.calvaria.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：
 * 审核
 */
public class AutoFragment extends TabFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @Bind(R.id.auto_rl)
    HomeListFreshRecyclerView auto_rl;
    /**
     * Both views are filled by AutoFragment$$ViewBinder.bind and set to null by its unbind, which
     * is why the reply callback checks auto_refresh before using them.
     */
    @Bind(R.id.auto_refresh)
    BGARefreshLayout auto_refresh;
    private AuditAdapter auditAdapter;
    /**
     * Holds only the latest page from the server; all rows loaded since the last refresh are kept
     * in mAuditList.
     */
    private List<auditListBean.AuditBean> list;

    //当前页数
    private int PAGE_NUM=1;

    //网络请求数据
    private List<auditListBean.AuditBean> mAuditList=new ArrayList<>();
    private ArrayList<String> strings;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_auto;
    }


    @Override
    public void initView() {
        // With this fragment as delegate, a pull-down reaches onBGARefreshLayoutBeginRefreshing
        // and a load-more reaches onBGARefreshLayoutBeginLoadingMore.
        auto_refresh.setDelegate(this);
        // A span count of 1 lays the rows out as a single column.
        auto_rl.setLayoutManager(new GridLayoutManager(getContext(), 1));
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText(UiUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(UiUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(UiUtils.getString(R.string.refresh_ing_text));
        auto_refresh.setRefreshViewHolder(refreshViewHolder);
        auto_refresh.shouldHandleRecyclerViewLoadingMore(auto_rl);
    }

    @Override
    public void initData() {
        super.initData();

    }


    /**
     * The tab stored here is read back by loadData and sent as the state of every request.
     */
    public static AutoFragment getInstance(int tab){
        AutoFragment fragment = new AutoFragment();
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


    @Override
    public void initListener() {
        super.initListener();
    }


    @Override
    protected void loadData() {
        // The arguments come from getInstance, and Bundle.getInt gives 0 if the key is absent.
        int state = getArguments().getInt("tab");
        KLog.i("state>>"+state);
        // The page is captured before the call returns, because onBGARefreshLayoutBeginLoadingMore
        // lowers PAGE_NUM right afterwards. For example, PAGE_NUM 2 is raised to 3, page 3 is
        // sent, and PAGE_NUM drops back to 2. A successful reply then sets it to 3.
        final int page = PAGE_NUM;
        RequestManager.Audit(page+"", state + "", new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                // A reply that arrives after unbind has cleared the views is dropped.
                if (auto_refresh == null) {
                    return;
                }
                // Both indicators are ended before the result is examined, whichever gesture
                // started the request, so an error reply also stops the spinner.
                auto_refresh.endRefreshing();
                auto_refresh.endLoadingMore();
                if (baseBean.isSuccess()) {
                    PAGE_NUM = page;
                    if (baseBean.result != null) {
                        // Serialising the untyped result back to JSON and parsing it again turns
                        // it into a typed auditListBean.
                        String jsonString = JsonUtils.toJson(baseBean.result);
                        auditListBean auditListBean = JsonUtils.fromJson(jsonString, auditListBean.class);
                        list = auditListBean.list;
                        // An empty page leaves mAuditList and the adapter unchanged and only shows
                        // a toast.
                        if (ListUtils.isEmpty(list)) {
                            UiUtils.toast("没有更新的数据");
                        } else {
                            KLog.i("list>>" + list.toString());
                            mAuditList.addAll(list);
                            // Each non-empty page is appended, and the adapter over the whole
                            // list is set once and then notified.
                            if (auditAdapter == null || auto_rl.getAdapter() != auditAdapter) {
                                // The adapter wraps mAuditList itself, so later appends and clears
                                // only need a notify, not a new adapter.
                                auditAdapter = new AuditAdapter(mAuditList);
                                auto_rl.setAdapter(auditAdapter);
                            } else {
                                auditAdapter.notifyDataSetChanged();
                            }
                        }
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
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            //结束刷新
            if(!NetWorkUtils.isNetworkAvailable(getContext())){
                // Without a network the rows and page stay as they are, and only a running refresh
                // animation is stopped.
                if (auto_refresh.getCurrentRefreshStatus()== BGARefreshLayout.RefreshStatus.REFRESHING){
                    auto_refresh.endRefreshing();
                }
            }else{
                //移除所有数据
                clearList(mAuditList);
                // The adapter is notified right after the clear, so the list shows empty while
                // page 1 loads.
                if (auditAdapter != null) {
                    auditAdapter.notifyDataSetChanged();
                }
                //当前页数重置为1
                PAGE_NUM=1;
                //加载数据
                loadData();
            }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getActivity(),"请检查网络");
            // The boolean tells the refresh layout whether loading more has begun. Without a
            // network it gets false and a toast.
            return false;
        } else {
            // The next page is requested; PAGE_NUM keeps the raised value only once the reply succeeds.
            PAGE_NUM++;
            loadData();
            PAGE_NUM--;
            return true;
        }

    }


    //清空集合数据
    public void clearList(List<auditListBean.AuditBean> list){
        // The list is cleared in place rather than replaced, because the adapter keeps a reference
        // to this same list object.
        if (!ListUtils.isEmpty(list))
            list.clear();
    }
}
