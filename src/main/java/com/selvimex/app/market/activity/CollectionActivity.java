/*
 * Shows the user's saved goods in a two-column paged list, with an edit mode for selecting and
 * removing them. getData fetches pages through RequestManager.collectionRequest, merges them into
 * rows (the list the adapter shows) and advances pager, the next page to request. In edit mode the
 * selection is kept as row positions in CollectAdapter's shared selected list, which select-all,
 * cancel and delete all read or clear. Deletion goes through a confirm dialog and a server
 * request. A successful delete broadcasts ACTION_COLLECT, and this activity's own receiver turns
 * that broadcast into a reload of the first page.
 */
package com.selvimex.app.market.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.CollectAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.RowsBean;
import com.selvimex.app.market.bean.RowsListBean;
import com.selvimex.app.market.common.AlertDialogEx;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.constant.IntentCanst;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.WrapGridLayoutManager;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 */
@Router({"collect", "collect/:currentid"})
public class CollectionActivity extends BaseActivity {

    // The ViewBinder assigns and clears these fields by name; after onDestroy they are null, which
    // is why callbacks below check them.
    @Bind(R.id.list)
    CommonRecyclerView crvList;
    @Bind(R.id.shop_check)
    CheckBox shopCheck;
    @Bind(R.id.collect_btn)
    Button collectBtn;
    @Bind(R.id.collect_rl)
    RelativeLayout collectRl;
    @Bind(R.id.collect_ll_01)
    LinearLayout collectLl01;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.collect_tv)
    TextView collectTv;

    private CollectAdapter adapter;
    // Sent with every request, and also the threshold for keeping load-more on.
    private int pageSize = 10;//每页条数
    // Next page to request: it stays 0 until a non-empty page arrives, becomes 1 after the first
    // page, and goes one higher after each non-empty later page.
    private int pager = 0;
    // Flipped by the header's right button; true shows the item checkboxes and the delete bar.
    private boolean isEdit = false;


    // Backing list handed to the adapter through setNewData; selected positions index into it.
    private List<RowsBean> rows = new ArrayList<>();//收藏数据数组
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null){
                switch (msg.what){
                    case 11:
                        if (shopCheck != null){
                            shopCheck.setChecked((boolean) msg.obj);
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any load, so every ACTION_COLLECT broadcast while the activity lives
        // reloads page 0.
        initReceive();
    }


    @Override
    protected void initData() {
        setTitle("我的收藏");
        setRigth(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEdit =!isEdit;
                setVisible(isEdit);
            }
        }, R.id.iv_right);

        //设置适配器
        adapter = new CollectAdapter(R.layout.list_item_colletion, rows, false,handler);
        // Load-more starts off; notifyDataChangedAfterLoadMore in getData turns it on once a full
        // page arrives.
        adapter.openLoadMore(false);

        //设置布局管理器
        crvList.setAdapter(adapter, new WrapGridLayoutManager(this, 2));
        // Pull-to-refresh always asks for page 0, while load-more asks for pager, the next unread
        // page.
        crvList.setListener(new CommonRecyclerView.Listener() {
            @Override
            public void onRefresh() {
                getData(0);
            }

            @Override
            public void onLoadMore() {
                getData(pager);
            }
        });

        initListener();
    }

    private void initListener() {
        collectLl01.setOnClickListener(new onClickListener(shopCheck));
    }

    /**
     * 获取收藏集合数据
     */
    public void getData(int currentPager) {
        // Stops the refresh indicator as soon as the request is sent, rather than when the reply
        // arrives.
        setRefreshing();
        RequestManager.collectionRequest(pageSize,currentPager, new BaseResponse<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean, String body) {
                if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                    // The body is parsed again and its result is turned back into JSON, so that it
                    // can be read as a RowsListBean.
                    BaseBean baseBean2 = JsonUtils.fromJson(body, BaseBean.class);
                    String object = JsonUtils.toJson(baseBean2.result);
                    RowsListBean rowsListBean = JsonUtils.fromJson(object, RowsListBean.class);
                    if (rowsListBean != null) {
                        //更新页码
                        if (rowsListBean.list != null && rowsListBean.list.size() > 0) {
                            if (currentPager <= 0) {//0,第一页
                                pager = 1;
                            } else {
                                pager++;
                            }
                        }

                        //是第一页还是刷新
                        if (currentPager <= 0) {
                            if (rows == null) rows = new ArrayList<>();
                            rows.clear();
                            if (rows.size() <= 0 && rowsListBean.list != null) {//收藏为空,初始化
                                rows.addAll(rowsListBean.list);//收藏数据数组
                            } else if (rowsListBean.list != null && !rowsListBean.list.isEmpty()) {//收藏不为空,合并
                                for (RowsBean temp : rowsListBean.list) {
                                    if (rows.contains(temp))
                                        rows.remove(temp);
                                }
                                rows.addAll(0, rowsListBean.list);
                            }
                            adapter.setNewData(rows);
                            // Load-more stays on only with at least pageSize rows: 10 rows with
                            // pageSize 10 keeps it on, while 7 rows turn it off.
                            adapter.notifyDataChangedAfterLoadMore(rows.size() >= pageSize);//刷新适配器数据
                        }else{
                            if (rowsListBean.list != null && rowsListBean.list.size() > 0) {
                                // Any existing row equal to an incoming one is removed first, so
                                // an item that shifted between pages shows once, at its new place
                                // at the end; remove takes out only the first equal entry.
                                for (RowsBean temp : rowsListBean.list) {
                                    if (rows.contains(temp))
                                        rows.remove(temp);
                                }
                                rows.addAll(rowsListBean.list);
                                adapter.setNewData(rows);
                                // Here the test uses only the new page's size, so a page of 4 ends
                                // loading more.
                                adapter.notifyDataChangedAfterLoadMore(rowsListBean.list.size() >= pageSize);//刷新适配器数据
                            } else {
                                adapter.notifyDataChangedAfterLoadMore(false);
                            }
                        }
                        // The select-all row is re-enabled once any rows exist; its click handler
                        // disables it when the list is empty.
                        if (collectLl01 != null && rows != null && !rows.isEmpty()) {
                            collectLl01.setEnabled(true);
                        }

                    }
                }

            }
        });
    }

    @Override
    public void setVisible(boolean isShow) {
        if (collectRl != null){
            if(adapter != null){
                adapter.setCheckBoxVisibility(isShow?View.VISIBLE:View.GONE);
            }
            collectRl.setVisibility(isShow?View.VISIBLE:View.GONE);
            if (!isShow){
                cancelAll();
            }
        }
    }

    //取消全部选择
    private void cancelAll() {
        if (rows != null){
            // Clearing the shared list of selected positions and redrawing unticks every item.
            CollectAdapter.getIsSelected().clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    //全选
    private void selectedAll() {
        if (rows != null) {
            // Selection is stored as row positions, so select-all adds 0 through rows.size()-1;
            // three rows give 0, 1, 2.
            CollectAdapter.getIsSelected().clear();
            if (rows.size() > 0) {

                for (int i = 0; i < rows.size(); i++) {
                    CollectAdapter.getIsSelected().add(Integer.valueOf(i));
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 设置刷新状态
     */
    private void setRefreshing() {
        try {
            if (crvList != null)
                crvList.setRefreshing(false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_collection;
    }

    @OnClick({R.id.collect_btn})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.collect_btn:
                deleteCollectItem();
                break;
        }
    }

    //删除选中的收藏数据
    private void deleteCollectItem() {
        final StringBuffer stringBuffer = new StringBuffer();
        // Each selected position indexes rows, so positions must still be valid for the current
        // list; rows with an empty rec_id are skipped.
        if (CollectAdapter.getIsSelected()!= null && CollectAdapter.getIsSelected().size() > 0 && rows != null && rows.size() > 0) {
            for (int i = 0; i < CollectAdapter.getIsSelected().size(); i++) {
                RowsBean rowsBean = rows.get(CollectAdapter.getIsSelected().get(i));
                String skuId = rowsBean.rec_id;
                if (!TextUtils.isEmpty(skuId)) {
                    stringBuffer.append(skuId);
                    stringBuffer.append(",");
                }

            }
        }
        if (stringBuffer.length() > 0) {
            // Drops the trailing comma: rows with rec_ids 12 and 15 build "12,15," and end as
            // "12,15".
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        // With nothing selected, or only empty ids, the user is told to pick items and no dialog
        // is shown.
        if (TextUtils.isEmpty(stringBuffer)) {
            UiUtils.toast("请选中要取消收藏的商品");
            return;
        } else {
            showSaveDialog(new AlertDialogEx.OnClickListener() {
                @Override
                public void onClick(AlertDialogEx dialog, int which) {//yes
                    showDialogDelete(stringBuffer);
                }


            });
        }

    }



    // The dialog is set not cancelable and not closed by an outside touch. Cancel dismisses it,
    // and confirm runs the given listener, which starts the delete request.
    private void showSaveDialog(AlertDialogEx.OnClickListener onClickListener) {
        String content = "是否删除该商品?";
        AlertDialogEx dialogEx = new AlertDialogEx(this);
        dialogEx.setMessage(content).setCancelButton("取消", new AlertDialogEx.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogEx dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setConfirmButton("确定", onClickListener)
                .setCanceledOnTouchOutside(false)
                .setTitle(null).show();
    }

    private void showDialogDelete(final StringBuffer skuIdList) {
        RequestManager.collectionOffListRequest(skuIdList.toString(),new BaseResponse<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean, String body) {
                // On success the selection is cleared and the select-all box is unticked through
                // handler message 11. The list itself is reloaded through the ACTION_COLLECT
                // broadcast, which this activity's receiver turns into a page-0 request.
                if (baseBean != null && baseBean.isSuccess() && CollectAdapter.getIsSelected() != null && CollectAdapter.getIsSelected().size() > 0 && rows != null && rows.size() > 0) {
                    CollectAdapter.getIsSelected().clear();
                    handler.sendMessage(handler.obtainMessage(11,false));
                    LocalBroadcastManager.getInstance(CollectionActivity.this).sendBroadcast(new Intent(IntentCanst.ACTION_COLLECT));//删除收藏成功广播
                }


            }
        });
    }

    // Click handler for the select-all row; it toggles according to whether the adapter reports
    // every item as selected.
    private class onClickListener implements View.OnClickListener {
        private CheckBox cb;

        private onClickListener(CheckBox cbAll) {
            this.cb = cbAll;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.collect_ll_01://全选
                    if (rows != null && rows.size() > 0) {
                        if (adapter.isAllSelected()) {//去取消全选
                            cancelAll();
                        } else {
                            selectedAll();
                        }

                    } else {
                        // With no rows there is nothing to select, so the row is disabled and the
                        // box unticked until getData finds rows again.
                        collectLl01.setEnabled(false);
                        shopCheck.setChecked(false);

                    }
                    break;

            }
        }
    }



    private void initReceive() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentCanst.ACTION_COLLECT);
        // onDestroy unregisters the receiver from the same LocalBroadcastManager, taken from the
        // application context.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mRefreshReceiver, filter);
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && IntentCanst.ACTION_COLLECT.equals(action)) {//收藏变化,重新加载第一页
                // Resets pager so the reload starts from page 0, as a refresh does.
                pager = 0;
                getData(pager);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound here; any network reply or broadcast handled afterwards relies on the
        // null checks above.
        ButterKnife.unbind(this);
        if (mRefreshReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mRefreshReceiver);
        }
    }
}
