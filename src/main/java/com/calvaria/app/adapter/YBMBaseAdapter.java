/*
 * Lets subclasses bind typed items only: every holder is a YBMBaseHolder, which convert casts
 * along with the item before calling bindItemView. It also keeps one not_loading footer, added
 * after a final load that has data and removed when data is empty or more pages follow, and it
 * turns a null list into an empty one on setNewData.
 */
package com.calvaria.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvaria.app.R;
import com.calvaria.app.utils.BugUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本RecylerView.adapter类，只需传入数据集合，即可封装展示
 */
public abstract class YBMBaseAdapter<T> extends BaseQuickAdapter {
    private View noData;
    private View mContentView;

    public YBMBaseAdapter(List data) {
        this(0, data);
    }

    public YBMBaseAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public YBMBaseAdapter(View contentView, List data) {
        this(0, data);
        this.mContentView = contentView;
    }

    /**
     * The list-only constructors pass 0 as the layout id, so without a content view this must be
     * called before any holder is created.
     */
    public void setlayoutResId(int layoutResId) {
        this.mLayoutResId = layoutResId;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // A preset content view replaces inflation of the layout id.
        return mContentView == null ? new YBMBaseHolder(getItemView(layoutResId, parent)) : new YBMBaseHolder(mContentView);
    }

    @Override
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        // false marks the last page: with data the footer is added once, tracked by noData, and
        // with no data it is removed.
        if (!isNextLoad) {
            if (mData == null || mData.isEmpty()) {
                removeFooterView(noData);
                noData = null;
            } else if (noData == null && mLayoutInflater != null) {
                noData = mLayoutInflater.inflate(R.layout.not_loading, null);
                addFooterView(noData);
            }
            try {
                super.notifyDataChangedAfterLoadMore(isNextLoad);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            removeFooterView(noData);
            noData = null;
            super.notifyDataChangedAfterLoadMore(isNextLoad);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        this.bindItemView((YBMBaseHolder) baseViewHolder, (T) item);
    }

    protected abstract void bindItemView(YBMBaseHolder baseViewHolder, T item);

    @Override
    public void setNewData(List data) {
        if (data == null) {
            data = new ArrayList();
        }

        try {
            super.setNewData(data);
        } catch (Throwable throwable) {
            BugUtil.sendBug(throwable);
        }
    }
}
