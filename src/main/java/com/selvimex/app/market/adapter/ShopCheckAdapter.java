/*
 * Binds cart rows of item type 0 to a list, showing name, prices, delivery mode, quantities and
 * times, a thumbnail, an edit button and a selection check box. Selection is tracked in two static
 * position lists shared by every instance. One is for normal mode and is seeded in initData from
 * each item's is_select flag; the other is for edit mode and starts empty. The static finishOrEdit
 * flag picks which list a bind or a click uses. Check box changes post message 11 with an
 * all-selected flag to the Handler given at construction, and normal-mode clicks also send the
 * choice to the server, which posts message 14 on success.
 */
package com.selvimex.app.market.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.CartGroupBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.constant.IntentCanst;
import com.selvimex.app.market.db.HandlerGoodsDao;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.BaseBottomPopWindow;
import com.selvimex.app.market.view.CartCouponPopWindow;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.adapter.YBMBaseMultiItemAdapter;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.common.ImageLoader.ImageHelper;
import com.calvaria.app.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCheckAdapter extends YBMBaseMultiItemAdapter<CartGroupBean> {
    /**
     * False in normal mode, true in edit mode; being static, setting it through any instance
     * changes how every instance binds rows and handles clicks.
     */
    private static boolean finishOrEdit = false;
    private int isVisibility = View.VISIBLE;
    public int number = 0;
    /**
     * Edit-mode selection, holding adapter positions captured when rows were bound; static, so
     * every instance shares it, and the constructor and initData replace or empty it.
     */
    private static List<Integer> isSelected;
    /**
     * Normal-mode selection, holding indexes into mData seeded by initData from items whose
     * is_select is 1 and then changed by clicks; static and shared like isSelected.
     */
    private static List<Integer> isCheckSelected;
    /**
     * Counts of type-0 items from the last initData; isAllSelected compares against mTotal and
     * isAllCheckSelected against mTotal_normal, and initData gives both the same count.
     */
    private int mTotal;
    private int mTotal_normal;
    /**
     * Number of items with is_select equal to 1 as of the last initData; clicks do not change it,
     * so isCheckSelected reflects the data as loaded.
     */
    private int check_total;
    private onSwipeListener mOnSwipeListener;
    private OnCartItemClickListener mOnItemClickListener = null;
    private Handler mHandler;
    private HandlerGoodsDao goodsDao;


    public ShopCheckAdapter(List<CartGroupBean> data, Handler mHandler,
                            Context context) {
        // super(data) runs first so mData is set before initData counts it, and the two new lists
        // replace any that an earlier instance left in the static fields.
        super(data);
        addItemType(0, R.layout.cart_section_content);
        this.mHandler = mHandler;
        isSelected = new ArrayList<>();
        isCheckSelected = new ArrayList<>();
        goodsDao = HandlerGoodsDao.getInstance();
        initData();
    }

    @Override
    public void setNewData(List data) {
        super.setNewData(data);
        // Recount and reseed the selection lists, since old positions would point into the
        // previous data.
        initData();
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Only the first five items get a stagger: index 0 starts at once and index 4 waits 600
        // ms, while later items keep whatever delay the superclass set.
        if (index < 5) {
            anim.setStartDelay(index * 150);
        }
    }

    /**
     * Rebuilds the counts and the normal-mode list from mData. Example: three type-0 items where
     * only index 1 has is_select 1 give mTotal 3, check_total 1 and isCheckSelected [1], while
     * isSelected is emptied, so edit mode starts with nothing checked.
     */
    private void initData() {
        mTotal = 0;
        mTotal_normal = 0;
        check_total = 0;
        // The static setters can store null, so the lists are recreated here before clear() is
        // called on them.
        if (isSelected == null) {
            isSelected = new ArrayList<>();
        }

        if (isCheckSelected == null) {
            isCheckSelected = new ArrayList<>();
        }
        isSelected.clear();
        isCheckSelected.clear();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                CartGroupBean groupBean = mData.get(i);
                if (groupBean.getItemType() == 0) {
                    mTotal++;
                    mTotal_normal++;
                    if (groupBean.is_select ==1) {
                        check_total++;
                        isCheckSelected.add(i);
                    }
                }
            }
        }
    }

    @Override
    protected void bindItemView(YBMBaseHolder baseViewHolder, final CartGroupBean cartGroupBean) {
        // Only item type 0 is registered in the constructor, so any other type binds nothing.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                bindContent(baseViewHolder, cartGroupBean);
                break;
            default:
                break;
        }
    }

    private void bindContent(BaseViewHolder baseViewHolder, final CartGroupBean cartGroupBean) {
        //商品名称
        baseViewHolder.setText(R.id.shop_name, cartGroupBean.goods_name);

        //商品价格
        baseViewHolder.setText(R.id.shop_price, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_shop_price), cartGroupBean.goods_price)));

        //配送模式
        baseViewHolder.setText(R.id.tv_mode_distribution, "配送模式：" + cartGroupBean.moshi);

        //配送数量
        baseViewHolder.setText(R.id.description_num, "配送数量：早(" + cartGroupBean.qk_zao + ")晚(" + cartGroupBean.qk_wan + ")");

        //配送时间
        baseViewHolder.setText(R.id.description_time, "配送时间:" + cartGroupBean.shijian + "至" + cartGroupBean.shijian2);

        //商品数目
        baseViewHolder.setText(R.id.tv_all_amount, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_all_amount_colors), cartGroupBean.goods_number)));

        //总价格
        baseViewHolder.setText(R.id.tv_all_price, Html.fromHtml(String.format(mContext.getResources().getString(R.string.tv_all_price_colors), "¥" + cartGroupBean.formated_subtotal)));
        // Thumbnails beginning with http load as given, and other values are prefixed with
        // AppNetConfig.LORD_IMAGE. An empty value loads the transparent drawable, which also
        // replaces any image left in a recycled holder.
        if (!TextUtils.isEmpty(cartGroupBean.goods_thumb)) {
            if (cartGroupBean.goods_thumb.startsWith("http")){
                ImageHelper.with(mContext).load(cartGroupBean.goods_thumb)
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));

            }
            else {
                if (TextUtils.isEmpty(cartGroupBean.goods_thumb)){
                    ImageHelper.with(mContext).load(R.drawable.transparent).into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
                }else {
                    ImageHelper.with(mContext).load(AppNetConfig.LORD_IMAGE+cartGroupBean.goods_thumb)
                            .placeholder(R.drawable.transparent)
                            .error(R.drawable.transparent)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .dontTransform()
                            .into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
                }
            }
        } else {
            ImageHelper.with(mContext).load(R.drawable.transparent).into((ImageView) baseViewHolder.getView(R.id.iv_shop_mark));
        }


        //编辑
        baseViewHolder.setOnClickListener(R.id.btn_edit, new View.OnClickListener() {//购物车里面的修改
            @Override
            public void onClick(View v) {
                // A new popup is built on each click with this row's bean; the bean it hands back
                // in getValue is the one sent to the server.
                CartCouponPopWindow listener = new CartCouponPopWindow(mContext);
                listener.setData(cartGroupBean);
                listener.show(v);
                listener.setOnSelectListener(new BaseBottomPopWindow.OnSelectListener() {
                    @Override
                    public void getValue(CartGroupBean cartGroupBean) {
                        //修改购物车商品信息
                        setEditCartGoods(cartGroupBean);
                    }

                    @Override
                    public void OnDismiss() {

                    }
                });
            }
        });

        //选择按钮
        bindCheckBox(baseViewHolder, cartGroupBean);
    }

    private void setEditCartGoods(CartGroupBean cartGroupBean) {
        // Sends rec_id with the day, mode, start and end times and morning and evening counts. On
        // a success reply with a result, that result is shown as JSON in a toast when non-empty
        // and ACTION_CHANG_CAR_NUMBER is broadcast; an error reply only shows the toast, and a
        // null reply does nothing.
        RequestManager.setEditCartGoods(cartGroupBean.rec_id, cartGroupBean.day, cartGroupBean.moshi, cartGroupBean.shijian, cartGroupBean.shijian2,
                cartGroupBean.qk_zao, cartGroupBean.qk_wan,
                new BaseResponse<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean, String content) {
                        if (baseBean != null) {
                                if (baseBean.isSuccess() && baseBean.result != null) {
                                    String result = JsonUtils.toJson(baseBean.result);
                                    if (!TextUtils.isEmpty(result)) {
                                        UiUtils.toast(result);
                                    }
                                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentCanst.ACTION_CHANG_CAR_NUMBER));//通知购物车更新
                                } else if (baseBean.isError()) {
                                    String result = JsonUtils.toJson(baseBean.result);
                                    if (!TextUtils.isEmpty(result)) {
                                        UiUtils.toast(result);
                                    }
                                }
                        }
                    }
                });
    }

    private void bindCheckBox(BaseViewHolder baseViewHolder, final CartGroupBean cartGroupBean) {
        // Normal mode shows the item's own is_select flag; edit mode shows whether the holder's
        // adapter position is in isSelected.
        if (!finishOrEdit) {
            baseViewHolder.setChecked(R.id.shop_check, cartGroupBean.is_select == 1);
        } else {//编辑状态，则需要判断position在不在isSelected中
            if (mData != null && mData.size() > 0) {
                baseViewHolder.setChecked(R.id.shop_check, isCheck(baseViewHolder.getAdapterPosition()));
            }
        }
        // The rec_id stored as the check box's tag is read back and cast to String in
        // onClickListener.
        CheckBox shopCheckBox = baseViewHolder.getView(R.id.shop_check);
        /**获取CheckBox,保存商品id,放大CheckBox的touch区域**/
        baseViewHolder.setTag(R.id.shop_check, cartGroupBean.rec_id);
        //放大CheckBox的touch区域
        UiUtils.expandViewTouchDelegate(shopCheckBox, UiUtils.dp2px(100), UiUtils.dp2px(100), UiUtils.dp2px(100), UiUtils.dp2px(100));
        //点击时更新选中列表
        baseViewHolder.setOnClickListener(R.id.shop_check, new onClickListener(shopCheckBox, baseViewHolder.getAdapterPosition()));
        //当CheckBox的选择状态改变时
        baseViewHolder.setOnCheckedChangeListener(R.id.shop_check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Posts message 11 with the all-selected state of the list that belongs to the
                // current mode, matching what the click handler posts.
                if (!finishOrEdit){
                    mHandler.sendMessage(mHandler.obtainMessage(11, isAllCheckSelected()));//更新全局选择按钮
                }
                else {
                    mHandler.sendMessage(mHandler.obtainMessage(11, isAllSelected()));//更新全局选择按钮
                }
            }
        });
    }

    /**
     * 购物车条目点击
     */
    public interface OnCartItemClickListener {
        void onItemClick(CartGroupBean cartGroupBean);
    }

    /**
     * Click handler for a row's check box; the position is captured when the row is bound.
     */
    private class onClickListener implements View.OnClickListener {
        private CheckBox cb;
        private int position;

        private onClickListener(CheckBox cb, int position) {
            this.cb = cb;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // This is the rec_id that bindCheckBox stored as the tag.
            String goods_id = (String) view.getTag();
            switch (view.getId()) {
                case R.id.shop_check:
                    if (!finishOrEdit){
                        // Integer.valueOf makes remove() drop the matching value instead of the
                        // element at that index, and removing before adding keeps a position from
                        // appearing twice. Example: with [0, 2], unchecking position 2 leaves [0]
                        // and checking it again gives [0, 2].
                        ShopCheckAdapter.getIsCheckSelected().remove(Integer.valueOf(position));//先移除当前位置
                        if (cb.isChecked()) {
                            ShopCheckAdapter.getIsCheckSelected().add(position);//将当前位置添加到已选列表中
                        }
                        mHandler.sendMessage(mHandler.obtainMessage(11, isAllCheckSelected()));//更新全局选择按钮
                        // Only normal mode sends the selection to the server; edit-mode clicks
                        // change isSelected alone.
                        selectOrCancelItem(cb.isChecked(),goods_id);
                    }else {
                        ShopCheckAdapter.getIsSelected().remove(Integer.valueOf(position));//先移除当前位置
                        if (cb.isChecked()) {
                            ShopCheckAdapter.getIsSelected().add(position);//将当前位置添加到已选列表中
                        }
                        mHandler.sendMessage(mHandler.obtainMessage(11, isAllSelected()));//更新全局选择按钮
                    }

                    break;
            }
        }
    }


    /**
     * 购物车选中
     */
    private void selectOrCancelItem(final boolean isMark, String rec_id) {
        ((BaseActivity)mContext).showProgress();
        // mContext is cast to BaseActivity to show progress, so the adapter needs a BaseActivity
        // context. The server gets "1" for checked and "0" for unchecked, and only onSuccess is
        // overridden, posting message 14 with true to the handler.
        RequestManager.selectOrCancelItem(isMark ? "1" : "0", rec_id, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                mHandler.sendMessage(mHandler.obtainMessage(14, true));//通知选择结果
            }
        });
    }

    /**
     * Callbacks taking a row position; the adapter only stores the listener through
     * setOnDelListener.
     */
    public interface onSwipeListener {
        void onDel(int pos);

        void onRemoveProduct(int pos);

        void onCollect(int pos);
        void onAllDel(int pos);
    }

    /**
     * 是否已经选择全部商品(编辑状态)
     */
    public boolean isAllSelected() {
        // True when the count of edit-mode selections equals the type-0 count; with an empty cart
        // both are 0, so it returns true.
        return isSelected.size() == mTotal;
    }

    /**
     * 是否已经选择全部商品(正常)
     */
    public boolean isAllCheckSelected() {
        // Same comparison for normal mode: three items with isCheckSelected [0, 1, 2] give true,
        // while [0, 2] gives false.
        return isCheckSelected.size() == mTotal_normal;
    }

    /**
     * 是否已经选择商品
     */
    public boolean isCheckSelected() {
        return check_total>0;
    }

    /**
     * 是否显示选择按钮
     */
    public void setCheckBoxVisibility(int visibility) {
        // Values other than GONE and VISIBLE are stored as GONE. The guard compares the requested
        // value, so passing INVISIBLE while GONE is stored still triggers a refresh.
        if (isVisibility != visibility) {
            //View.GONE 和View.VISIBLE
            if (visibility == View.GONE || visibility == View.VISIBLE) {
                isVisibility = visibility;
            } else {
                //否则为 GONE
                isVisibility = View.GONE;
            }
            notifyDataSetChanged();
        }
    }

    /***
     * 是否选择
     *
     * @param position:当前位置
     */
    public boolean isCheck(int position) {
        // The int is boxed to Integer, so contains() matches by value.
        return isSelected.contains(position);
    }


    public static List<Integer> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Integer> isSelected) {
        // Replaces the list shared by all instances; a null list is recreated by the next
        // initData.
        ShopCheckAdapter.isSelected = isSelected;
    }

    public static List<Integer> getIsCheckSelected() {
        return isCheckSelected;
    }

    public static void setIsCheckSelected(List<Integer> isCheckSelected) {
        ShopCheckAdapter.isCheckSelected = isCheckSelected;
    }

    public boolean getFinishOrEdit() {
        return finishOrEdit;
    }

    public void setFinishOrEdit(boolean mFinishOrEdit) {
        // Only changes the flag, so rows already shown keep their check states until they are
        // bound again.
        finishOrEdit = mFinishOrEdit;
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public void setOnItemClickListener(OnCartItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
