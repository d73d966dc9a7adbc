/*
 * Wraps an inflated RecyclerView inside a SwipeRefreshLayout and funnels pull-to-refresh, the
 * adapter's load-more requests and list scroll deltas into the two small callback interfaces
 * declared at the bottom. Right after construction a posted task can start a refresh
 * automatically, so setListener and setShowAutoRefresh must be called before that task runs.
 * setAdapter must come before setItemOnClickListener, setEmptyView and setLoadMoreEnable, which do
 * nothing while no adapter is set. The empty view stays hidden until the first
 * setRefreshing(false), so an empty list does not flash it before data arrives.
 */
package com.calvaria.app.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvaria.app.R;

public class CommonRecyclerView extends SwipeRefreshLayout {
    private RecyclerView rv_list;
    private BaseQuickAdapter adapter;
    private Listener mOnRefreshListener;
    private RecyclerView.LayoutManager mLayoutManager;
    private boolean showAutoRefresh = true;
    private boolean isFirstRefresh = false;
    private OnScrollListener mScrollListener;


    public CommonRecyclerView(Context context) {
        this(context,null);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }




    private void initView() {
        // With a null root the list's layout_ attributes from the XML are dropped, and addView
        // then gives it default params.
        rv_list = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.list_view,null);
        addView(rv_list);
        setEnabled(true);
        mLayoutManager = new WrapLinearLayoutManager(getContext());
        rv_list.setLayoutManager(mLayoutManager);
        // Posting defers the auto refresh to a later pass of the message loop, so a listener or
        // flag set just after the constructor is still seen.
        post(new Runnable() {
            @Override
            public void run() {
                if (showAutoRefresh) {
                    setRefreshing(true);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                }
            }
        });

        // Only the RecyclerView's own scroll deltas reach mScrollListener; this layout's
        // onScrollChanged does not forward anything.
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScrollListener != null) {
                    mScrollListener.onScrollChanged(dx,dy);
                }
            }
        });

    }

    public void setListener(Listener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ignored when called before setAdapter, because there is no adapter to receive it yet.
     */
    public void setItemOnClickListener(BaseQuickAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener){
        if (onRecyclerViewItemClickListener != null && adapter != null){
            adapter.setOnRecyclerViewItemClickListener(onRecyclerViewItemClickListener);
        }
    }

    /**
     * Replaces any stored layout manager before the adapter is bound, so the given one is the one
     * applied.
     */
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        setAdapter(adapter);
    }

    /**
     * A null adapter returns at once and leaves the current adapter and callbacks unchanged.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        if (adapter == null) {
            return;
        }
        this.adapter = adapter;
        // Covers an earlier setLayoutManager(null) by falling back to a linear manager.
        if (mLayoutManager == null) {
            mLayoutManager = new WrapLinearLayoutManager(getContext());
        }
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(adapter);

        // Pull gestures reach the Listener only from this point on; before setAdapter no refresh
        // listener is installed.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onLoadMore();
                }
            }
        });

        adapter.openLoadMore(true);
    }

    public void setEmptyView(View emptyView){
        if (adapter != null && emptyView != null){
            // hidden until the first refresh has finished
            emptyView.setVisibility(View.GONE);
            adapter.setEmptyView(emptyView);
        }
    }

    public void setEmptyView(int layoutId){
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutId,this,false));
    }

    /**
     * A layoutId of 0 or below is ignored; any error while inflating or filling the view is logged
     * at debug level and swallowed.
     */
    public void setEmptyView(int layoutId,int imageId,String text){
        if (layoutId <= 0){
            return;
        }
        try {
            View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            if (view != null){
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                if (iv != null){
                    // imageId is applied whenever the view has an iv child, even if it is 0.
                    iv.setImageResource(imageId);
                }
                if (text != null){
                    TextView tv = (TextView) view.findViewById(R.id.tv);
                    if (tv != null){
                        tv.setText(text);
                    }
                }
                setEmptyView(view);
            }
        } catch (Throwable e) {
            LogUtils.d(e);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        mLayoutManager = layoutManager;
        if (rv_list != null){
            rv_list.setLayoutManager(mLayoutManager);
        }
    }

    public RecyclerView.LayoutManager getLayoutManager(){
        return mLayoutManager;
    }

    public RecyclerView getRecyclerView(){
        return rv_list;
    }

    /**
     * Example: the auto refresh calls setRefreshing(true), which leaves the flag alone; the
     * caller's later setRefreshing(false) sets isFirstRefresh and shows the empty view; later
     * calls do not touch its visibility again.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        // show the empty view once the first refresh ends
        if (!refreshing && !isFirstRefresh){
            isFirstRefresh = true;
            if (adapter != null && adapter.getEmptyView() != null){
                adapter.getEmptyView().setVisibility(View.VISIBLE);
            }
        }
        super.setRefreshing(refreshing);
    }

    /**
     * Disabling the layout turns off the pull gesture but leaves load-more as it is.
     */
    public void setRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable){
        if (adapter != null){
            adapter.openLoadMore(enable);
        }
    }

    /**
     * Only takes effect if called before the task posted in initView runs.
     */
    public void setShowAutoRefresh(boolean show){
        this.showAutoRefresh = show;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        rv_list.addItemDecoration(decor);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) {
        rv_list.addItemDecoration(decor, index);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener){
        this.mScrollListener = onScrollListener;
    }

    /**
     * Receives the horizontal and vertical scroll deltas of the inner list, not absolute
     * positions.
     */
    public interface OnScrollListener{
        void onScrollChanged(int dx, int dy);
    }

    /**
     * onRefresh serves both the auto refresh and pull gestures; onLoadMore serves the adapter's
     * load-more requests.
     */
    public interface Listener {
        void onRefresh();

        void onLoadMore();
    }
}
