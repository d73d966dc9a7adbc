package com.selvimex.app.market.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calvaria.app.common.BaseYBMApp;

/**
 * 基类Fragment: 记录销毁状态, 提供不为空的Activity, 并在页面第一次对用户可见时回调一次
 * onFragmentFirstVisible (ViewPager 的 setUserVisibleHint 与 show/hide 两种方式都适用)。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onDestroy. BaseResponse.needCancel reads it to drop answers for a gone page.
     */
    public boolean isDestroy = false;
    private Activity mActivity;
    private boolean isViewCreated;
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroy = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint() && !isHidden()) {
            dispatchFirstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated && !isHidden()) {
            dispatchFirstVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isViewCreated && getUserVisibleHint()) {
            dispatchFirstVisible();
        }
    }

    private void dispatchFirstVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    /**
     * 页面(的当前视图)第一次对用户可见时调用一次
     */
    protected void onFragmentFirstVisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view is empty again, so it gets its own first-visible call.
        isViewCreated = false;
        isFirstVisible = true;
    }

    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }

    /**
     * Shows the hosting BaseActivity's loading dialog; nothing when the host is not one.
     */
    public void showProgress() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress();
        }
    }

    public void dismissProgress() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgress();
        }
    }

    /**
     * @return the hosting activity; after detaching, the one last attached, else the app's current
     * activity
     */
    public Activity getNotNullActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity;
        }
        if (mActivity != null) {
            return mActivity;
        }
        return BaseYBMApp.getApp().getCurrActivity();
    }
}
