// Stand-in for chad BaseRecyclerViewAdapterHelper's MultiItemEntity (not served): a row that
// names its own view type, read by BaseQuickAdapter when layouts were given by addItemType.
package com.chad.library.adapter.base.entity;

public class MultiItemEntity {
    /**
     * 0 unless a subclass sets it.
     */
    protected int itemType;

    public int getItemType() {
        return itemType;
    }
}
