/*
 * Adapts BaseQuickAdapter so that every view holder it creates is a YBMBaseHolder, and each bind
 * goes to the subclass's bindItemView with that holder type.
 */
package com.calvaria.app.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多种条目类型的RecyclerView.adapter：子类用 addItemType(类型, 布局) 登记每种 MultiItemEntity 类型的布局，
 * 在 bindItemView 里按 holder.getItemViewType() 绑定
 */
public abstract class YBMBaseMultiItemAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {

    public YBMBaseMultiItemAdapter(List<T> data) {
        super(0, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Every holder is created as a YBMBaseHolder here, which is what keeps the cast in convert
        // from failing.
        return new YBMBaseHolder(getItemView(layoutResId, parent));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, T item) {
        bindItemView((YBMBaseHolder) baseViewHolder, item);
    }

    protected abstract void bindItemView(YBMBaseHolder baseViewHolder, T item);
}
