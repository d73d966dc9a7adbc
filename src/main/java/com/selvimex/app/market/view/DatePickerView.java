/*
 * Horizontal layout that inflates date_picker_layout and creates an OptionsPickerView in the
 * constructor through init() and setType(). The picker starts with an empty list of options.
 * setData() hands options to the picker and sets the text size of the wv wheel from an integer
 * resource. setCyclic() passes straight through to the picker.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.apkfuns.logutils.LogUtils;
import com.bigkoo.pickerview.lib.WheelView;
import com.selvimex.app.market.R;

import java.util.ArrayList;
import java.util.List;

public class DatePickerView extends LinearLayout {

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.date_picker_layout, this);


        setType();
    }

    /**
     * Created by setType() during construction, so it is not null by the time setData() or
     * setCyclic() can be called from outside.
     */
    OptionsPickerView optionsPicker;

    public void setType() {

        //条件选择器
        optionsPicker = new OptionsPickerView(getContext());
        setData(new ArrayList<>());
    }

    public void setData(List<String> data) {
        // The list must really be an ArrayList; a list from Arrays.asList would throw
        // ClassCastException here.
        optionsPicker.setPicker((ArrayList<String>) data);
        optionsPicker.setTitle("滚动条");

        // The wheel comes from the inflated layout, so its text size is set again on every
        // setData() call.
        WheelView wv = getView(R.id.wv);
        int textSize = getContext().getResources().getInteger(R.integer.search_list_filter_time_size);
        wv.setTextSize(textSize);
        LogUtils.d(wv.getItemsCount());
    }


    public void setCyclic(boolean cyclic) {
        optionsPicker.setCyclic(cyclic);
    }


    public <T extends View> T getView(int viewId) {
        View view = null;
        if (this != null)
            try {
                view = findViewById(viewId);
            } catch (Throwable ex) {

            }
        return (T) view;
    }
}
