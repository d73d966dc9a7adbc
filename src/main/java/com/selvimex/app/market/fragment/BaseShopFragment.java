/*
 * Base for shop fragments. In onCreateView it inflates the subclass's layout, binds its annotated
 * views with ButterKnife, reads the shop id from the arguments and only then calls initView, so
 * subclasses can use shopId there. onDestroyView unbinds the views before the superclass teardown.
 * setArguments builds the bundle that onCreateView reads under the key shopId.
 */
package com.selvimex.app.market.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selvimex.app.market.common.BaseFragment;

public abstract  class  BaseShopFragment extends BaseFragment{

    protected String shopId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // Expects arguments built by setArguments. Bundle.getString gives null if the key is
        // absent.
        shopId = getArguments().getString("shopId");
        initView();
        return view;
    }

    public abstract int getLayoutId();
    protected abstract void initView();
    public static Bundle setArguments(String param){
        Bundle bundle = new Bundle();
        bundle.putString("shopId",param);
        return bundle;
    }
    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
