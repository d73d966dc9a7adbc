/*
 * Shows the shopping cart in a fragment with two modes: checkout mode, where the select-all row
 * writes every item's selection flag to the server, and edit mode, where selection is kept locally
 * in the adapter and the bottom button deletes. The current mode lives in the text of titleRight
 * and cartBt and in the adapter's getFinishOrEdit flag. getMyCart fetches the cart, refills
 * groupList in place and hands it to ShopCheckAdapter. A Handler, which is also given to the
 * adapter, turns message codes into total-price, select-all box and reload updates. Reloads also
 * come from pull to refresh, onResume, unhiding and a local cart-count broadcast.
 */
package com.selvimex.app.market.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.R;
import com.selvimex.app.market.adapter.ShopCheckAdapter;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.CartBean;
import com.selvimex.app.market.bean.CartGroupBean;
import com.selvimex.app.market.bean.ExplainDescribeBean;
import com.selvimex.app.market.common.AlertDialogEx;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.common.YBMAppLike;
import com.selvimex.app.market.constant.IntentCanst;
import com.selvimex.app.market.db.HandlerGoodsDao;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.CartFooterView;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.view.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CartFragment extends TabFragment {

    @Bind(R.id.cart_bt)
    Button cartBt;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.cart_list_lv)
    CommonRecyclerView cartListLv;
    @Bind(R.id.shop_check)
    CheckBox shopCheck;
    @Bind(R.id.cart_ll1)
    LinearLayout cartLl1;
    @Bind(R.id.cart_tv_edit)
    TextView cartTvEdit;
    @Bind(R.id.cart_tv_select)
    TextView cartTvSelect;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.title_left)
    RelativeLayout titleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.cart_ll2_tv2)
    TextView cartLl2Tv2;
    @Bind(R.id.cart_rl2)
    RelativeLayout cartRl2;


    /**
     * Message codes for handler. The price code carries a String total, the two box codes carry a
     * Boolean for shopCheck, and the reload code carries a Boolean where true triggers getMyCart.
     */
    private static final int WHAT_ALLPRICE_SELECTED = 10;
    private static final int WHAT_ALLBTN_SELECTED = 11;
    private static final int WHAT_CHECKCANCEL_SELECTED = 13;
    private static final int WHAT_NEWDATA_SELECTED = 14;

    /**
     * clickTab compares titleRight and cartBt text against these labels to choose the action, so
     * the labels set on the views and the labels compared must stay identical.
     */
    public static String DELETE = "删除";
    public static String EDIT = "编辑";
    public static String ACCOMPLISH = "完成";
    public static String CLOSE_AN_ACCOUNT = "结算";

    //全选前已选中商品的位置
    private static List<Integer> isCheckSelected;


    /**
     * This is the same instance passed to the adapter. getMyCart clears and refills it rather than
     * replacing it, and the adapter's selection positions are indexes into it.
     */
    private List<CartGroupBean> groupList = new ArrayList<>();
    private ShopCheckAdapter adapter;
    /**
     * The footer added to the list; getExplain writes the explain text into it.
     */
    private CartFooterView view;
    private HandlerGoodsDao goodsDao;

    /**
     * The handler is bound to the looper of the thread that constructs the fragment, so messages
     * and posts from request callbacks are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_ALLPRICE_SELECTED) {//更新合计价格
                // Views are nulled by unbind after onDestroyView, while messages can still arrive.
                if (cartLl2Tv2 != null) {
                    String allPrice = "0.00";
                    String allPriceStr = (String) msg.obj;
                    // A null or empty total leaves the text unchanged. A total of "12.50" becomes
                    // "¥12.50" formatted into the tv_payment_price string.
                    if (!TextUtils.isEmpty(allPriceStr)) {
                        allPrice = "¥" + (TextUtils.isEmpty(allPriceStr) ? "0.00" : allPriceStr);
                        cartLl2Tv2.setText(Html.fromHtml(String.format(getNotNullActivity().getResources().getString(R.string.tv_payment_price), allPrice)));
                    }
                }
            } else if (msg.what == WHAT_ALLBTN_SELECTED) {
                if (shopCheck != null) {
                    shopCheck.setChecked((boolean) msg.obj);
                }
            } else if (msg.what == WHAT_CHECKCANCEL_SELECTED) {
                if (shopCheck != null) {
                    shopCheck.setChecked((boolean) msg.obj);
                }
            } else if (msg.what == WHAT_NEWDATA_SELECTED) {
                // obj must be a Boolean here, because the cast unboxes it.
                boolean flag = (boolean) msg.obj;
                if (flag) {
                    getMyCart();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity. The matching unregister is in onDestroy.
        initReceiver();
        // Makes the first onResume skip its reload once.
        isFirst = true;
    }

    @Override
    public void initView() {
        setTitle("购物车");
        // This runs while adapter is still null, so initPage skips the checkbox visibility call on
        // this first pass.
        initPage();
        initListener();
        // 获取说明
        getExplain();
        goodsDao = HandlerGoodsDao.getInstance();
        // The adapter holds groupList and handler, so it shares the list and can post to the same
        // message codes.
        adapter = new ShopCheckAdapter(groupList, handler, getNotNullActivity());
        adapter.openLoadMore(false);
        cartListLv.setRefreshEnable(true);
        cartListLv.setAdapter(adapter);
        view = new CartFooterView(getContext());
        // The footer holds the explain TextView that getExplain fills asynchronously; getExplain's
        // callback checks that view is set.
        adapter.addFooterView(view);
        cartListLv.setListener(new CommonRecyclerView.Listener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads the cart and also broadcasts ACTION_BUY_PRODUCT to
                // local receivers elsewhere in the app.
                getMyCart();
                LocalBroadcastManager.getInstance(YBMAppLike.getAppContext()).sendBroadcast(new Intent(IntentCanst.ACTION_BUY_PRODUCT));
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Item clicks are accepted but do nothing.
        adapter.setOnItemClickListener(new ShopCheckAdapter.OnCartItemClickListener() {

            @Override
            public void onItemClick(CartGroupBean rows) {

            }
        });
    }


    @Override
    protected void loadData() {
        getMyCart();
    }


    /**
     * Fetches explain entries and shows only the first entry's ad_code in the footer. If the
     * request fails, or the result or the list is missing or empty, the footer is left as it was.
     */
    private void getExplain() {
        OkHttpClient client = new OkHttpClient();
        String[] name = {"explain"};
        int[] data = {49};
        int[] num = {};
        client.newCall(RequestManager.getExplain(name, data, num)).enqueue(new BaseCallback() {
            @Override
            public void onFailure(NetError error, Request request) {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                String body = response.content;
                LogUtils.json(body);
                final ExplainDescribeBean explainBean = JsonUtils.fromJson(body, ExplainDescribeBean.class);
                if (explainBean != null) {
                    final ExplainDescribeBean.ResultBean result = explainBean.getResult();
                    if (result != null) {
                        final List<ExplainDescribeBean.ResultBean.ExplainBean> explain_text = result.getExplain();
                        if (explain_text != null && explain_text.size() > 0) {
                            // The TextView update is posted through handler so that it runs on the
                            // handler's looper.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        TextView explain;
                                        explain = (TextView) view.getView(R.id.explain);
                                        explain.setText("" + explain_text.get(0).getAd_code());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initPage() {
        //显示 结算 /编辑布局
        titleRight.setText(EDIT);
        // Resets the screen to checkout mode: checkout label and background, total area shown,
        // edit text hidden.
        cartBt.setText(CLOSE_AN_ACCOUNT);
        cartBt.setBackgroundResource(R.drawable.bg_cart_check_out);
        cartListLv.setRefreshEnable(true);
        cartRl2.setVisibility(View.VISIBLE);
        cartTvEdit.setVisibility(View.GONE);
        // A fresh list is created on each call, and the field is static, so every CartFragment
        // instance shares it.
        isCheckSelected = new ArrayList<>();
        if (adapter != null) {
            adapter.setCheckBoxVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        // The select-all row handles the click, not the box itself; the listener reads shopCheck's
        // state from before the click.
        cartLl1.setOnClickListener(new onClickListener(shopCheck));
    }


    /**
     * 获取购物车
     */
    public void getMyCart() {
        // Every cart reload goes through here, including reloads requested through the reload
        // message code.
        RequestManager.cartRequest(new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String json) {
                // Progress and the refresh spinner are ended first, so any response clears the
                // loading state, even one that is then ignored.
                dismissProgress();
                setRefreshing();
                // A null list view means the views were unbound; the response is then dropped.
                if (cartListLv != null) {
                    if (baseBean != null) {
                        if (baseBean.isSuccess() && baseBean.result != null) {
                            // The result is serialized back to JSON and parsed again to turn it
                            // into a CartBean.
                            String cart = JsonUtils.toJson(baseBean.result);
                            CartBean cartBean = JsonUtils.fromJson(cart, CartBean.class);
                            if (cartBean != null) {
                                List<CartGroupBean> groupListNew = new ArrayList<>();
                                List<CartGroupBean> group = cartBean.list;
                                if (group != null && group.size() > 0) {
                                    groupListNew.addAll(group);
                                    // isCheck stays true only if every group has is_select == 1.
                                    // For flags 1,1,0 it ends false and the box is unchecked.
                                    // normalSize ends equal to group.size().
                                    boolean isCheck = true;
                                    int normalSize = 0;
                                    for (CartGroupBean cartGroupBean : group) {
                                        if (cartGroupBean.is_select != 1) {
                                            isCheck = false;
                                        }
                                        normalSize += 1;
                                    }
                                    // Only in checkout mode do the server flags drive the
                                    // select-all box; in edit mode the local selection state is
                                    // left alone.
                                    if (!adapter.getFinishOrEdit()) {
                                        shopCheck.setChecked(isCheck && normalSize > 0);
                                        cartLl1.setEnabled(normalSize > 0);
                                    }
                                } else {
                                    // An empty cart disables the select-all row and unchecks the
                                    // box.
                                    cartLl1.setEnabled(false);
                                    shopCheck.setChecked(false);
                                }
                                if (groupList == null) {
                                    groupList = new ArrayList<>();
                                }
                                // Clearing and refilling keeps the instance shared with the
                                // adapter.
                                groupList.clear();
                                groupList.addAll(groupListNew);
                                adapter.setNewData(groupList);
                                adapter.notifyDataChangedAfterLoadMore(false);
                                // cartBean.price is sent as obj, and the handler casts it to
                                // String.
                                handler.sendMessage(handler.obtainMessage(WHAT_ALLPRICE_SELECTED, cartBean.price));
                                if (adapter.getFinishOrEdit()) {
                                    // In edit mode the box is unchecked after each reload.
                                    handler.sendMessage(handler.obtainMessage(WHAT_ALLBTN_SELECTED, false));
                                }
                            }
                        } else {
                            // An unsuccessful response redraws the list with the current data.
                            adapter.setNewData(groupList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner if the views are still bound.
     */
    private void setRefreshing() {
        if (cartListLv != null) {
            cartListLv.setRefreshing(false);
        }
    }


    /**
     * 全选单独一条操作
     *
     * @param isChecked true 选上  false没有选
     */

    private void selectOrCancelAllItem(final boolean isChecked) {
        // getCartId reads the is_select flags that checkSelectedAll has just rewritten, so the
        // request sends the new state.
        String[] allCartId = getCartId(isChecked);
        if (allCartId != null) {
            // Index 0 holds the comma-joined flags and index 1 the matching comma-joined rec_ids.
            String iSelect = allCartId[0];
            String iRecId = allCartId[1];

            showProgress();
            RequestManager.selectOrCancelItem(iSelect, iRecId, new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean, String json) {
                    if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                        // true means the box was checked before the click, so every item was just
                        // deselected. The box is then unchecked and the total is set to "0.00"
                        // without a reload.
                        if (isChecked) {
                            dismissProgress();
                            handler.sendMessage(handler.obtainMessage(WHAT_CHECKCANCEL_SELECTED, false));
                            //让全选或者单个选择 取消的时候 设置价格为0
                            handler.sendMessage(handler.obtainMessage(WHAT_ALLPRICE_SELECTED, "0.00"));
                        } else {
                            // Selecting all needs a new total from the server, so the cart is
                            // reloaded; that reload's callback also dismisses the progress shown
                            // above.
                            handler.sendMessage(handler.obtainMessage(WHAT_NEWDATA_SELECTED, true));
                        }
                    } else {
                        // Reload restores the server's flags and hides the progress.
                        getMyCart();
                    }
                }
            });

        }
    }

    /**
     * 获取选中的商品Id
     *
     * @param isChecked
     * @return
     */

    private String[] getCartId(boolean isChecked) {
        // Returns null when the views are unbound.
        if (cartListLv == null) {
            return null;
        }
        String[] strings = new String[2];
        StringBuffer sbSelect = new StringBuffer();
        StringBuffer sbCartId = new StringBuffer();
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                CartGroupBean groupBean = groupList.get(i);
                // Only item type 0 rows are sent. For two such rows with flags 0,0 and rec_ids
                // "11","12", the result is {"0,0", "11,12"}.
                if (groupBean.getItemType() == 0) {
                    {
                        sbSelect.append(groupList.get(i).is_select);
                        sbSelect.append(",");
                        sbCartId.append(groupList.get(i).rec_id);
                        sbCartId.append(",");
                    }
                }
            }
        }
        if (sbSelect.length() > 0) {
            // Drops the trailing comma left by the loop.
            sbSelect.deleteCharAt(sbSelect.length() - 1);
        }
        if (sbCartId.length() > 0) {
            sbCartId.deleteCharAt(sbCartId.length() - 1);
        }
        // Both slots stay null unless at least one string is non-empty.
        if (sbSelect.toString().length() > 0 || sbCartId.toString().length() > 0) {
            strings[0] = sbSelect.toString();
            strings[1] = sbCartId.toString();
        }
        // No type 0 rows means nothing to send: the prompt string is toasted and null is returned,
        // so no request is made.
        if (TextUtils.isEmpty(strings[0]) && TextUtils.isEmpty(strings[1])) {
            UiUtils.toast("请选中要删除的商品");
            return null;
        }

        return strings;
    }

    /**
     * 全选时的操作
     */

    private void selectedAll() {
        if (groupList == null) {
            return;
        }
        // getIsSelected holds the edit-mode selection as positions in groupList.
        adapter.getIsSelected().clear();
        if (groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                CartGroupBean groupBean = groupList.get(i);
                // For types 0,1,0,0 the selection becomes {0,2,3}.
                if (groupBean.getItemType() == 0) {
                    adapter.getIsSelected().add(i);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the edit-mode selection and redraws the list.
     */
    private void cancelAll() {
        if (groupList == null) {
            return;
        }
        adapter.getIsSelected().clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 同步后台

     * @param isChecked
     */
    private void checkSelectedAll(boolean isChecked) {
        if (groupList == null) {
            return;
        }
        // When isChecked is true, every type 0 flag is set to 0. Otherwise every type 0 flag is
        // set to 1, isCheckSelected records the positions that were already 1, and the adapter's
        // check list gets every type 0 position. For flags 1,0,1 and false, that gives {0,2},
        // {0,1,2}, and all flags 1.
        isCheckSelected.clear();
        adapter.getIsCheckSelected().clear();
        if (groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                CartGroupBean groupBean = groupList.get(i);
                if (groupBean.getItemType() == 0) {
                    if (isChecked) {
                        groupBean.is_select = 0;
                    } else {
                        if (groupBean.is_select == 1) {
                            isCheckSelected.add(i);
                        }
                        groupBean.is_select = 1;
                        adapter.getIsCheckSelected().add(i);
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The generated binder wires both ids to this method.
     */
    @OnClick({R.id.title_right, R.id.cart_bt})
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // The title text is the mode state: EDIT means the screen is in checkout mode and
                // the tap enters edit mode.
                if (EDIT.equals(this.titleRight.getText())) {
                    // Entering edit mode sets the adapter flag, enables select-all, clears the
                    // local selection, hides the total, and turns off pull to refresh while
                    // editing.
                    adapter.setFinishOrEdit(true);
                    cartLl1.setEnabled(true);
                    if (adapter != null) {
                        adapter.setCheckBoxVisibility(View.GONE);
                    }
                    cancelAll();
                    titleRight.setText(ACCOMPLISH);
                    cartBt.setText(DELETE);
                    cartRl2.setVisibility(View.GONE);
                    cartTvEdit.setVisibility(View.VISIBLE);
                    cartListLv.setRefreshEnable(false);
                } else if (ACCOMPLISH.equals(this.titleRight.getText())) {
                    adapter.setFinishOrEdit(false);
                    cartLl1.setEnabled(false);
                    if (adapter != null) {
                        adapter.setCheckBoxVisibility(View.VISIBLE);
                    }
                    // Leaving edit mode reloads through a handler message, so the reload runs
                    // after this click handler has finished.
                    handler.sendMessage(handler.obtainMessage(WHAT_NEWDATA_SELECTED, true));
                    titleRight.setText(EDIT);
                    cartBt.setText(CLOSE_AN_ACCOUNT);
                    cartRl2.setVisibility(View.VISIBLE);
                    cartTvEdit.setVisibility(View.GONE);
                    cartBt.setBackgroundResource(R.drawable.bg_cart_check_out);
                    cartListLv.setRefreshEnable(true);
                }
                break;
            case R.id.cart_bt:
                // The button's label, not a separate flag, decides between checkout and delete.
                if (CLOSE_AN_ACCOUNT.equals(cartBt.getText())) {
                    goCheckOut();
                } else if (DELETE.equals(cartBt.getText())) {
                    deleteOrCheckOutShop();
                }
            default:
                break;
        }

    }

    /**
     * 点击结算弹框事件
     */

    private void goCheckOut() {

        if (cartBt != null) {
            //有选中商品则跳转支付页面 否则提示
            if (groupList != null && groupList.size() > 0) {
                // The payment page opens only when the list is non-empty and the adapter reports a
                // checked item; otherwise the prompt is toasted.
                if (adapter.isCheckSelected()) {
                    RoutersUtils.open("onescenepage://payment");
                    return;
                }
            }
            UiUtils.toast("请选中要结算的商品");
        }
    }

    /**
     * 删除选中的商品
     */
    private void deleteOrCheckOutShop() {
        // Joins the rec_ids of the selected positions. Rows that are not type 0 or that have an
        // empty rec_id are skipped. Selection {0,2} with rec_ids "11","13" gives "11,13".
        StringBuffer sbCartId = new StringBuffer();
        if (adapter.getIsSelected() != null && adapter.getIsSelected().size() > 0) {
            if (groupList != null && groupList.size() > 0) {
                for (int i = 0; i < adapter.getIsSelected().size(); i++) {
                    // Each stored position is used as an index into the current groupList.
                    CartGroupBean groupBean = groupList.get(adapter.getIsSelected().get(i));
                    if (groupBean.getItemType() == 0 && !TextUtils.isEmpty(groupBean.rec_id)) {
                        sbCartId.append(groupBean.rec_id);
                        sbCartId.append(",");
                    }
                }
            }
        }

        if (sbCartId.length() > 0) {
            sbCartId.deleteCharAt(sbCartId.length() - 1);
        }

        // An empty id string shows a prompt instead of the dialog.
        if (TextUtils.isEmpty(sbCartId.toString())) {
            UiUtils.toast("请选中要删除的商品");
            return;
        }


        showDialogDelete(sbCartId.toString());

    }

    /**
     * 弹出框提示
     */

    private void showDialogDelete(final String ids) {
        String title = "删除";
        String message = "是否删除该商品?";
        String cancelText = "取消";
        String confirmText = "确定";
        final AlertDialogEx alert = new AlertDialogEx(getNotNullActivity());
        alert.setTitle(title);
        alert.setMessage(message);
        // Cancel has no listener, so it only closes the dialog.
        alert.setCancelButton(cancelText, null);
        alert.setConfirmButton(confirmText, new AlertDialogEx.OnClickListener() {
            @Override
            public void onClick(AlertDialogEx dialog, int button) {
                showProgress();
                RequestManager.deleteOrCheckOutShop(ids, new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String json) {
                        if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                            // Both selection lists are cleared before the reload, so the old
                            // positions are not applied to the new list. The reload then dismisses
                            // the progress.
                            adapter.getIsSelected().clear();
                            adapter.getIsCheckSelected().clear();
                            getMyCart();
                        } else {
                            dismissProgress();
                            // A toast appears only when the server sent no message; a server
                            // message itself is not shown here.
                            if (baseBean == null || TextUtils.isEmpty(baseBean.message)) {
                                UiUtils.toast("删除失败");
                            }
                        }
                    }
                });
            }
        });
        alert.show();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null, which is why the callbacks and handler check
        // views before using them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy, using the application context it was
        // registered with.
        if (mRefreshBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getNotNullActivity().getApplicationContext())
                    .unregisterReceiver(mRefreshBroadcastReceiver);
        }
        super.onDestroy();
    }


    /**
     * hidden mirrors the last onHiddenChanged value and gates reloads in onResume and in the
     * broadcast receiver.
     */
    private boolean hidden;
    private boolean isFirst;

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        // Hiding only turns off pull to refresh. Showing resets to checkout mode, clears the
        // adapter's edit flag and reloads.
        if (hidden) {
            cartListLv.setRefreshEnable(false);
        } else {
            if (adapter != null) {
                adapter.setFinishOrEdit(false);
            }
            initPage();
            getMyCart();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload on the first resume and while hidden, then clears isFirst on every
        // resume.
        if (!hidden && !isFirst) {
            getMyCart();
        }
        isFirst = false;
    }

    /**
     * 全选的监听
     */

    private class onClickListener implements View.OnClickListener {
        /**
         * The select-all box whose state before the click decides the action.
         */
        private CheckBox cb;

        private onClickListener(CheckBox cb) {
            this.cb = cb;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cart_ll1://点击全选的时候
                    // In checkout mode the local flags are rewritten first, because
                    // selectOrCancelAllItem reads them to build the request. In edit mode only the
                    // local selection is toggled.
                    if (!adapter.getFinishOrEdit()) {
                        //本地同步选中状态
                        checkSelectedAll(cb.isChecked());
                        //请求接口传值 选中或取消 全部
                        selectOrCancelAllItem(cb.isChecked());
                    } else {
                        if (groupList != null && groupList.size() > 0) {
                            // If all rows are already selected the selection is cleared, otherwise
                            // every type 0 row is selected.
                            if (adapter.isAllSelected()) {
                                cancelAll();
                            } else {
                                selectedAll();
                            }
                        } else {
                            // An empty list disables the row and unchecks the box.
                            cartLl1.setEnabled(false);
                            shopCheck.setChecked(false);
                        }
                    }
                default:
                    break;
            }

        }
    }

    /**
     * 购物车数量变化监听广播
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent intent) {
            // Only the cart-count action triggers a reload, and only while the fragment is
            // visible.
            String action = intent.getAction();
            if (IntentCanst.ACTION_CHANG_CAR_NUMBER.equals(action)) {
                if (!hidden) {
                    getMyCart();
                }
            }
        }
    };


    private void initReceiver() {
        // Registers on the local broadcast manager with the application context, the same context
        // onDestroy uses to unregister.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentCanst.ACTION_CHANG_CAR_NUMBER);
        LocalBroadcastManager.getInstance(getNotNullActivity().getApplicationContext())
                .registerReceiver(mRefreshBroadcastReceiver, intentFilter);
    }

}
