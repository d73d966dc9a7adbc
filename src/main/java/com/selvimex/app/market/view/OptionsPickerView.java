/*
 * A horizontal single-wheel picker that inflates R.layout.date_picker_layout into itself and
 * drives the wheel through a WheelOptions bound to this view. Construction installs an empty item
 * list. setPicker replaces the items and applies the text size from
 * R.integer.search_list_filter_time_size to the wheel with id wv. The other setters and getters
 * delegate to the WheelOptions.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.selvimex.app.market.R;

import java.util.ArrayList;

public class OptionsPickerView extends LinearLayout {

    WheelOptions wheelOptions;

    public OptionsPickerView(Context context) {
        this(context, null);
    }

    public OptionsPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionsPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.date_picker_layout, this);
        setType();
    }

    /**
     * Creates a new WheelOptions on every call, replacing any earlier one, and starts it with no
     * items.
     */
    public void setType() {
        wheelOptions = new WheelOptions<>(this);
        ArrayList<String> options1Items = new ArrayList<>();
        setPicker(options1Items);
    }

    public void setPicker(ArrayList<String> optionsItems) {
        wheelOptions.setPicker(optionsItems);
        int textSize = getResources().getInteger(R.integer.search_list_filter_time_size);
        WheelView tv = (WheelView) getView(R.id.wv);
        tv.setTextSize(textSize);
    }

    /**
     * The picker has no title bar; the title names it for accessibility services.
     */
    public void setTitle(String title) {
        setContentDescription(title);
    }

    /**
     * Makes the same delegate call as setCurrentItems.
     */
    public void setSelectOptions(int option1) {
        wheelOptions.setCurrentItems(option1);
    }

    public void setLabels(String label1) {
        wheelOptions.setLabels(label1);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    public int getCurrentItems() {
        return wheelOptions.getCurrentItems();
    }

    public void setCurrentItems(int option1) {
        wheelOptions.setCurrentItems(option1);
    }

    public String getItemText() {
        return wheelOptions.getItemText();
    }

    /**
     * Any throw from the lookup yields null. The cast is unchecked, so a wrong target type fails
     * with ClassCastException at the caller's assignment, not here.
     */
    public <T extends View> T getView(int viewId) {
        View view = null;
        try {
            view = (this != null) ? findViewById(viewId) : null;
        } catch (Throwable ignore) {
        }
        return (T) view;
    }

}
