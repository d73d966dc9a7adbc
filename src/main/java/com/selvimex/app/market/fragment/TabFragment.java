/*
 * Base for tab pages: onCreateView inflates getLayoutId(), binds the annotated views, then calls
 * initView, initData(), initData(Bundle) and initListener in that order, so each step can use the
 * views and state set before it. Fetching is left to loadData, which runs when BaseFragment
 * reports the page first visible.
 */
package com.selvimex.app.market.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseFragment;

public abstract class TabFragment extends BaseFragment {
    protected View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root gets no layout params from a container.
        view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initData(savedInstanceState);
        initListener();
        return view;
    }
    public void initData() {}
    public abstract int getLayoutId();
    public void initListener() {}
    public void initData(Bundle savedInstanceState) {}
    public void setTitle(String title){
        TextView textView = (TextView) getView(R.id.tv_title);
        if (textView != null){
            textView.setText(title);
        }
    }
    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    protected void onFragmentFirstVisible() {
        loadData();
    }
    public abstract void initView();
    protected abstract void loadData();
    /**
     * Returns null when the root view is not yet inflated or the id is not in it; the cast to T is
     * unchecked, so a wrong type fails at the caller.
     */
    public <T extends View> T getView(int viewId) {
        View view = null;
        if (this.view != null) {
            try {
                view = this.view.findViewById(viewId);
            } catch (Throwable e) {
            }
        }
        return (T) view;
    }
}
