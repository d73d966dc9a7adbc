// Stand-in for chad BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served), written from
// this app's callers: a RecyclerView.Adapter that binds one row per item of mData through
// convert(), with layouts per item type (addItemType), footer views, an empty view, a load-more
// row and an item click listener.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_LOADING = 0x10000222;
    private static final int TYPE_FOOTER = 0x10000333;
    private static final int TYPE_EMPTY = 0x10000555;

    /**
     * Set when the first row is created, from the RecyclerView's context.
     */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    /**
     * The caller's own list: changes made to it show after a notify call.
     */
    protected List<T> mData;

    private final SparseIntArray mItemLayouts = new SparseIntArray();

    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private View mEmptyView;

    private boolean mLoadMoreEnable;
    private boolean mNextLoadEnable = true;
    private boolean mLoadingMore;
    /**
     * The load-more row shows only once a page size is given and a full page is in the list.
     */
    private int mPageSize = -1;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /**
     * Rows whose item is a MultiItemEntity of this type use this layout.
     */
    protected void addItemType(int type, int layoutResId) {
        mItemLayouts.put(type, layoutResId);
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnRecyclerViewItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.mRequestLoadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void openLoadMore(boolean enable) {
        this.mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * The load-more row appears once the list holds at least pageSize items.
     */
    public void openLoadMore(int pageSize, boolean enable) {
        this.mPageSize = pageSize;
        openLoadMore(enable);
    }

    /**
     * Ends the pending load: isNextLoad true keeps the load-more row for the next page, false
     * removes it until a later call passes true.
     */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footer == null) {
            return;
        }
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (footer.getParent() instanceof ViewGroup) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        mFooterLayout.addView(footer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        if (footer == null || mFooterLayout == null || footer.getParent() != mFooterLayout) {
            return;
        }
        mFooterLayout.removeView(footer);
        notifyDataSetChanged();
    }

    /**
     * Shown in place of the rows while the list is empty.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null && emptyView != null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mEmptyLayout != null) {
            mEmptyLayout.removeAllViews();
            if (emptyView != null) {
                if (emptyView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                }
                mEmptyLayout.addView(emptyView);
            }
        }
        this.mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * Hook for a row's entrance animation; index is the row's position. No caller turns such
     * animations on, so the adapter itself never calls it.
     */
    protected void startAnim(Animator anim, int index) {
        anim.start();
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(getItemView(layoutResId, parent));
    }

    private boolean showEmpty() {
        return mData.isEmpty() && mEmptyLayout != null && mEmptyView != null;
    }

    private int footerCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showLoadMore() {
        return mLoadMoreEnable && mNextLoadEnable && mRequestLoadMoreListener != null
                && !mData.isEmpty() && (mPageSize <= 0 || mData.size() >= mPageSize);
    }

    @Override
    public int getItemCount() {
        int count = showEmpty() ? 1 : mData.size();
        return count + footerCount() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int rows = showEmpty() ? 1 : mData.size();
        if (position < rows) {
            if (showEmpty()) {
                return TYPE_EMPTY;
            }
            T item = mData.get(position);
            if (mItemLayouts.size() > 0 && item instanceof MultiItemEntity) {
                return ((MultiItemEntity) item).getItemType();
            }
            return 0;
        }
        if (position - rows < footerCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_LOADING;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_FOOTER:
                return new BaseViewHolder(mFooterLayout);
            case TYPE_EMPTY:
                return new BaseViewHolder(mEmptyLayout);
            case TYPE_LOADING:
                return new BaseViewHolder(createLoadingView());
            default:
                return createBaseViewHolder(parent, mItemLayouts.get(viewType, mLayoutResId));
        }
    }

    private View createLoadingView() {
        FrameLayout frame = new FrameLayout(mContext);
        frame.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        ProgressBar bar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
        frame.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_FOOTER:
            case TYPE_EMPTY:
                return;
            case TYPE_LOADING:
                requestLoadMore(holder);
                return;
            default:
                if (mOnRecyclerViewItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            if (mOnRecyclerViewItemClickListener != null && pos >= 0 && pos < mData.size()) {
                                mOnRecyclerViewItemClickListener.onItemClick(v, pos);
                            }
                        }
                    });
                }
                convert(holder, mData.get(position));
        }
    }

    /**
     * The load-more row came into view: asks the listener once for the next page, until
     * notifyDataChangedAfterLoadMore or setNewData ends that request. Posted so the listener
     * runs outside the RecyclerView's layout pass.
     */
    private void requestLoadMore(BaseViewHolder holder) {
        if (mLoadingMore || mRequestLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                if (mRequestLoadMoreListener != null) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    /**
     * In a grid the footer, empty and load-more rows take the whole width.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_FOOTER || type == TYPE_EMPTY || type == TYPE_LOADING) {
                        return grid.getSpanCount();
                    }
                    return previous != null ? previous.getSpanSize(position) : 1;
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
