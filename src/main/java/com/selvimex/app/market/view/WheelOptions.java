/*
 * Wraps one WheelView, found by R.id.wv inside the given view, that shows a list of items through
 * ArrayWheelAdapter. setPicker must run first, since it is what sets wv_option1. The other methods
 * then read or move the wheel's current position.
 */
package com.selvimex.app.market.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.selvimex.app.market.R;

import java.util.ArrayList;

public class WheelOptions<T> {

    private View view;
    private WheelView wv_option1;

    private ArrayList<T> mOptions1Items;

    public void setView(View view) {
        this.view = view;
    }

    public WheelOptions(View view) {
        super();
        this.view = view;
        setView(view);
    }

    /**
     * Stores the list, binds it to the wheel, selects the first item and sets the text size to 25.
     * An empty list still selects index 0.
     */
    public void setPicker(ArrayList<T> options1Items) {
        final int TEXT_SIZE = 4;
        view.getContext();
        this.mOptions1Items = options1Items;

        // 选项1
        wv_option1 = (WheelView) view.findViewById(R.id.wv);
        wv_option1.setAdapter(new ArrayWheelAdapter<T>(mOptions1Items, TEXT_SIZE));// 设置显示数据
        wv_option1.setCurrentItem(0);// 初始化时显示的数据
        int textSize = 25;
        wv_option1.setTextSize(textSize);

    }

    public void setLabels(String label1) {
        // A null label leaves the wheel's current label unchanged.
        if (label1 != null)
            wv_option1.setLabel(label1);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
    }

    public int getCurrentItems() {
        return wv_option1.getCurrentItem();
    }

    public void setCurrentItems(int option1) {
        wv_option1.setCurrentItem(option1);

    }

    /**
     * Casts the selected item to String, so this works only when T's items are Strings.
     */
    public String getItemText() {
        return (String) wv_option1.getAdapter().getItem(wv_option1.getCurrentItem());
    }
}
