/*
 * Builds the home tab from three parts: an auto-rolling banner, a fixed grid of six shortcuts and
 * a two-column product list. Banner data is fetched with a blocking OkHttp call on a worker thread
 * and handed to the main thread through the handler, which fills the roll view and its click
 * routing. The product list comes through RequestManager's callback, which parses the result and
 * installs a new adapter. initView sets up the layouts, and initData loads data, builds the grid
 * and wires the listeners. Pull-to-refresh repeats getData. Views are bound by ButterKnife and
 * unbound in onDestroyView, so both async paths check for null views.
 */
package com.selvimex.app.market.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvimex.app.market.R;
import com.selvimex.app.market.activity.CommonH5Activity;
import com.selvimex.app.market.activity.ProductDetailActivity;
import com.selvimex.app.market.adapter.HomeApater;
import com.selvimex.app.market.bean.BannerInfos;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.HomeListBean;
import com.selvimex.app.market.bean.postHomeData;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.constant.ConstantData;
import com.selvimex.app.market.scanqrcode.activity.MipcaActivityCapture;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.NoScrollGridView;
import com.selvimex.app.market.view.arl.AutoRollLayout;
import com.selvimex.app.market.view.arl.RollItem;
import com.selvimex.app.market.view.powerfulrecyclerview.HomeListFreshRecyclerView;
import com.socks.library.KLog;
import com.calvaria.app.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 首页
 */

public class HomeFragment extends TabFragment implements View.OnClickListener {
    /**
     * The scan activity is started from the host activity, so the result for this code goes to
     * that activity.
     */
    public static final int REQUEST_SCAN = 1092;
    /**
     * Kept as a field so the product click handler looks up the same list the current adapter
     * shows; each successful load replaces it.
     */
    private List<HomeListBean.HomeListInfo> list;
    @Bind(R.id.sel)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.home_al)
    AutoRollLayout home_al;
    @Bind(R.id.home_gv)
    NoScrollGridView home_gv;
    @Bind(R.id.home_rl)
    HomeListFreshRecyclerView home_rl;
    @Bind(R.id.erweima)
    LinearLayout erweima;//二维码

    private SimpleAdapter adapter;
    private ArrayList<Map<String, Object>> dataList;

    /**
     * Created on the fragment's thread, so handleMessage runs there and may touch views; getData's
     * worker thread posts the banner list to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final List<BannerInfos.BannerInfo.BannerBean> banner = (List<BannerInfos.BannerInfo.BannerBean>) msg.obj;
            List<RollItem> items = new ArrayList<>();
            // An empty list or an unbound roll view leaves the banner unchanged, so a reply that
            // arrives after onDestroyView is dropped.
            if (banner.size() > 0 && home_al != null) {
                for (int i = 0; i < banner.size(); i++) {
                    RollItem rollItem = new RollItem(banner.get(i).image);
                    items.add(rollItem);
                }
                home_al.setItems(items);
                // The listener is replaced on each delivery and captures this delivery's list, so
                // the current index selects from the same items just set.
                home_al.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = banner.get(home_al.getCurrentIndex()).url;
                        KLog.i("url>>" + url);
                        // A link into the app (a product or another page) opens through the
                        // router; a web page opens in CommonH5Activity.
                        if (RoutersUtils.appScheme(url)) {
                            RoutersUtils.open(getActivity(), url);
                            return;
                        }
                        Intent intent = new Intent(getContext(), CommonH5Activity.class);
                        intent.putExtra("url", url);

                        getActivity().startActivity(intent);
                    }
                });
            }
        }
    };

    @Override
    public void initView() {
        home_al.setAutoRoll(true);
        // Two columns per row for the product list.
        home_rl.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void initData() {
        getData();
        // gridList must run before the adapter is built because it creates dataList.
        gridList();
        String[] from = {"img", "text"};
        // Each map's "img" value is bound to R.id.img and its "text" value to R.id.text; the int
        // under "img" is used as a drawable resource id.
        adapter = new SimpleAdapter(getContext(), dataList, R.layout.gridview_item, from, new int[]{R.id.img, R.id.text});
        home_gv.setAdapter(adapter);
        //点击事件
        home_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow the order of the arrays in gridList, so reordering the grid
                // means changing both places.
                if (i == 0) {//我的配送
                    RoutersUtils.open("onescenepage://Distribution");
                } else if (i == 1) {//订购服务
                    RoutersUtils.open("onescenepage://main/1");
                } else if (i == 2) {//我的消息
                    RoutersUtils.open("onescenepage://mymessage");
                } else if (i == 3) {//会员码
                    RoutersUtils.open("onescenepage://vip");
                } else if (i == 4) {//最新动态
                    RoutersUtils.open("onescenepage://news");
                } else if (i == 5) {//企业介绍
                    RoutersUtils.open("onescenepage://helpdetail/74");
                }
            }
        });
        erweima.setOnClickListener(this);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // The spinner is hidden at once, while the requests started by getData are still
                // running.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * 加载首页数据
     */
    private void getData() {
        String[] name = new String[]{"banner"};
        int[] data = new int[]{29};
        int[] num = new int[]{};
        // Asks for the "banner" block with the value 29 and an empty num array, serialized to JSON
        // below.
        postHomeData homeData = new postHomeData(name, data, num);
        final String json = JsonUtils.toJson(homeData);
        LogUtils.e(json + "轮播");
//轮播数据接口
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestBody formBody = RequestBody.create(ConstantData.JSON, json);
                final Request request = new Request.Builder().url(AppNetConfig.HOST + "inf.php?act=adv").post(formBody).build();
                try {
                    Response response = ConstantData.client.newCall(request).execute();
                    String result = response.body().string();
                    BannerInfos bannerInfos = JsonUtils.fromJson(result, BannerInfos.class);
                    // A body that does not parse sends no message, and an IOException is only
                    // printed, so in both cases the banner keeps its previous items.
                    if (bannerInfos != null) {
                        BannerInfos.BannerInfo bannerInfo = bannerInfos.result;
                        List<BannerInfos.BannerInfo.BannerBean> banner = bannerInfo.banner;
                        Message msg = new Message();
                        msg.obj = banner;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        //列表数据接口
        RequestManager.HomeProductRequest("1", "10", new BaseResponse<BaseBean>() {
            private HomeApater homeApater;

            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                KLog.i("HomeProductRequest>>>" + baseBean.toString());
                // The fragment's views may already be unbound when this reply arrives; in that
                // case the result is discarded.
                if (home_rl == null) {
                    return;
                }
                if (baseBean.isSuccess()) {
                    if (baseBean.result != null) {
                        // result is untyped, so it is turned back into JSON and parsed as
                        // HomeListBean to reach the list.
                        String jsonString = JsonUtils.toJson(baseBean.result);
                        HomeListBean homeListBean = JsonUtils.fromJson(jsonString, HomeListBean.class);
                        list = homeListBean.list;
                        //把数据传给适配器
                        homeApater = new HomeApater(list, 1);
                        //把适配器传给RecyclerView
                        home_rl.setAdapter(homeApater);
                        homeApater.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int i) {
                                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                                // The clicked position indexes the list field, which matches the
                                // adapter set in the same load.
                                intent.putExtra("goods_id", list.get(i).goods_id);
                                startActivity(intent);
                            }
                        });
                    }
                } else if (baseBean.isError()) {//没有数据
                    String str = (String) baseBean.result;
                    UiUtils.toast(str);
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; see the null checks in the handler and in the product callback.
        ButterKnife.unbind(this);
    }

    //添加数据表中
    public void gridList() {
        int[] icno = new int[]{R.drawable.grid1, R.drawable.grid2, R.drawable.grid3,
                R.drawable.grid4, R.drawable.grid5, R.drawable.grid6};
        String[] name = new String[]{"我的配送", "订购服务", "我的消息", "会员码", "最新动态", "企业介绍"};
        dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < icno.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", icno[i]);
            map.put("text", name[i]);
            dataList.add(map);
        }
    }

    @Override
    public void onClick(View v) {
        // erweima is the only view given this listener in initData, so any click here opens the
        // scanner.
        Intent intent = new Intent(getContext(), MipcaActivityCapture.class);
        getActivity().startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing to the default handling; the scan result is delivered to the host activity.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
