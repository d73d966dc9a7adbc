/*
 * A bottom popup with a date picker that starts at today and covers the current and previous year,
 * plus cancel and confirm buttons. Confirm passes the picker's getFormatDate2 text to the listener
 * and then closes.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvimex.app.market.R;

import java.util.Calendar;
import java.util.Date;

public class ShowBottomTimeDialog extends BaseBottomPopWindow implements View.OnClickListener{

    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_SUBMIT = "submit";
    private Context context;
    TimePickerView dpv;
    private View btnCancel;
    private View btnSubmit;
    private TextView tvTitle;

    public ShowBottomTimeDialog(Context context){
        super();
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Cancel closes without calling the listener, and any other tag counts as submit.
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            String dateTime = dpv.getFormatDate2();
            if (mOnSelectTextListener != null) {
                mOnSelectTextListener.getValue(dateTime);
            }
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_layout_time;
    }

    @Override
    protected void initView() {
        dpv = (TimePickerView) getView(R.id.tpv);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The range runs from the previous calendar year through the current one, taken from the
        // device clock.
        dpv.setRange(year - 1, year);
        dpv.setCyclic(false);
        dpv.setTime(new Date());
        dpv.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        btnSubmit = getView(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = getView(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle = (TextView) getView(R.id.tvTitle);
    }

    /**
     * Uses ShowBottomDateDialog's listener type, and so does the setter, so one implementation can
     * serve both dialogs.
     */
    protected ShowBottomDateDialog.OnSelectTextListener mOnSelectTextListener;

    public void setOnSelectTextListener(ShowBottomDateDialog.OnSelectTextListener onSelectTextListener) {
        mOnSelectTextListener = onSelectTextListener;
    }

    @Override
    protected LinearLayout.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnSelectTextListener {
        /**
         * 点击确定后的值
         */
        void getValue(String value);
        void OnDismiss();
    }

}
