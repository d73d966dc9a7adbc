/*
 * Lists RowsBean goods with name, price and thumbnail, plus checkboxes for multi-selection, whose
 * state is kept as adapter positions in a static list. The constructor and setNewData both call
 * initDate, which clears the selection and sets mTotal to the row count, so isAllSelected compares
 * selected count with row count. A checkbox tap updates the list and sends message 11 to the
 * supplied Handler with the all-selected flag, and any checked change sends the same message.
 * setCheckBoxVisibility shows or hides the checkbox container on every row. Collection on and off
 * requests go through RequestManager and move the checkbox only on a successful response.
 */
package com.selvimex.app.market.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.RowsBean;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.utils.UiUtils;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.common.ImageLoader.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends YBMBaseAdapter<RowsBean> {

    /**
     * Receives message 11 whose obj is a Boolean all-selected flag; it must be non-null, since the
     * click and checked-change paths call sendMessage on it.
     */
    private  Handler mHandler;
    /**
     * One value for all rows; it starts as GONE, so checkboxes stay hidden until
     * setCheckBoxVisibility(View.VISIBLE) is called.
     */
    private int isVisibility = View.GONE;
    private int mTotal;

    /**
     * Static: a new adapter, setNewData or initDate clears the list that getIsSelected returns
     * everywhere.
     */
    private static List<Integer> isSelected;

    public CollectAdapter(int layoutResId, List<RowsBean> data,boolean isBrand,Handler mHandler) {
        super(layoutResId, data);
        isSelected = new ArrayList<Integer>();
        this.mHandler = mHandler;
        initDate();
    }

    @Override
    public void setNewData(List data) {
        // super runs first so mData already holds the new list when initDate recounts it; e.g.
        // five new rows give mTotal 5 with nothing selected.
        super.setNewData(data);
        initDate();
    }

    private void initDate() {
        // The loop leaves mTotal equal to mData.size(), or 0 when the data is null or empty.
        mTotal = 0;
        if(isSelected == null)
            isSelected = new ArrayList<Integer>();
        isSelected.clear();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                    mTotal++;
            }
        }
    }


    public boolean isAllSelected() {
        // Only counts are compared, so with zero rows and nothing selected this returns true.
        return isSelected.size() == mTotal;
    }

    public boolean isCheck(int position) {
        return isSelected.contains(position);
    }

    public static List<Integer> getIsSelected() {
        return isSelected;
    }

    public void setCheckBoxVisibility(int visibility) {
        if (isVisibility != visibility) {
            // Values other than GONE or VISIBLE, such as INVISIBLE, are stored as GONE;
            // notifyDataSetChanged rebinds every row so the new visibility reaches each of them.
            isVisibility = visibility == View.GONE || visibility == View.VISIBLE ? visibility : View.GONE;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindItemView(YBMBaseHolder ybmBaseHolder, RowsBean bean) {
                  ybmBaseHolder.setText(R.id.tv_name, bean.goods_name)
                    .setText(R.id.tv_price, "¥" + bean.shop_price);



        if (!TextUtils.isEmpty(bean.goods_thumb)) {
            if (bean.goods_thumb.startsWith("http")) {
                ImageHelper.with(mContext)
                        .load(bean.goods_thumb)
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate().dontTransform()
                        .into((ImageView) ybmBaseHolder.getView(R.id.icon));
            } else if (TextUtils.isEmpty(bean.goods_thumb)) {
                ImageHelper.with(mContext)
                        .load(R.drawable.transparent)
                        .into((ImageView) ybmBaseHolder.getView(R.id.icon));
            } else {
                ImageHelper.with(mContext)
                        .load(AppNetConfig.LORD_IMAGE + bean.goods_thumb)
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate().dontTransform()
                        .into((ImageView) ybmBaseHolder.getView(R.id.icon));
            }
        } else {
            ImageHelper.with(mContext)
                    .load(R.drawable.transparent)
                    .into((ImageView) ybmBaseHolder.getView(R.id.icon));
        }
        final CheckBox shopCheck = (CheckBox) ybmBaseHolder.getView(R.id.shop_ck);
       UiUtils.expandViewTouchDelegate(shopCheck, UiUtils.dp2px(100),UiUtils.dp2px(100), UiUtils.dp2px(100), UiUtils.dp2px(100));

            // The goods id is stored as the tag of the checkbox view itself.
            ybmBaseHolder.setTag(R.id.shop_ck,bean.goods_id);
          ybmBaseHolder.setVisible(R.id.shop_ck_ll,isVisibility == View.VISIBLE);
          if (mData != null && mData.size() > 0) {
                  // Recycled rows keep their old checked state, so it is restored from the
                  // position list on each bind.
                  ybmBaseHolder.setChecked(R.id.shop_ck, isCheck(ybmBaseHolder.getAdapterPosition()));
          }
        // The captured position is the index the row had when it was bound, not at tap time.
        ybmBaseHolder.setOnClickListener(R.id.shop_ck, new onCheckClickListener(shopCheck, ybmBaseHolder.getAdapterPosition()));
        // Fires on every checked change, from a tap or from a setChecked call, and reports the
        // current all-selected flag.
        ybmBaseHolder.setOnCheckedChangeListener(R.id.shop_ck, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mHandler.sendMessage(mHandler.obtainMessage(11, isAllSelected()));
            }
        });
    }

    private class onCheckClickListener implements View.OnClickListener {

        private CheckBox cb;
        private int position;

        private onCheckClickListener(CheckBox cb, int position) {
            this.cb = cb;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shop_ck:
                    // Same remove(Object) pattern as below: the position value is removed, then
                    // re-added only if the box is now checked.
                    isSelected.remove((Integer) position);
                    if (cb.isChecked()) {
                        isSelected.add(position);
                    }
                    // Reported right after the list changes; e.g. with three rows and two
                    // selected, ticking the third sends true.
                    mHandler.sendMessage(mHandler.obtainMessage(11, isAllSelected()));
                    break;
                default:
                    break;
            }
        }

    }
    private class onClickListener implements View.OnClickListener {

        private CheckBox cb;

        private onClickListener(CheckBox cb) {
            this.cb = cb;
        }

        @Override
        public void onClick(View v) {
            // The clicked view's tag must be a RowsBean; a checked box triggers the collection-off
            // request and an unchecked one the collection-on request.
            RowsBean rowsBean = (RowsBean)v.getTag();
            switch (v.getId()) {
                case R.id.shop_ck_ll:
                    if (cb.isChecked()) {
                        collectionOffRequest(rowsBean,cb);
                    } else {
                        checkOnCollect(rowsBean,cb);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void checkOnCollect(RowsBean rowsBean,final CheckBox checkBox) {
        String id = rowsBean.goods_id;
        // The checkbox is changed only for a non-null response that reports success; any other
        // outcome leaves it as it was.
        RequestManager.collectionOnRequest(id, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                if (baseBean != null && baseBean.isSuccess()) {
                    checkBox.setChecked(true);
                    UiUtils.toast("收藏成功");
                }
            }
        });
    }

    private void collectionOffRequest(RowsBean rowsBean, final CheckBox checkBox) {
        String id = rowsBean.goods_id;
        // Mirrors checkOnCollect: only a successful response unchecks the box and shows the toast.
        RequestManager.collectionOffRequest(id, new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                if (baseBean != null && baseBean.isSuccess()) {
                    checkBox.setChecked(false);
                    UiUtils.toast("取消收藏");
                }
            }
        });
    }

}
