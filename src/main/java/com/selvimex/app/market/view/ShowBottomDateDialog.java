/*
 * A bottom popup holding a one-wheel OptionsPickerView with cancel and confirm buttons. initData
 * fills the wheel, and confirm passes the selected item's text to OnSelectTextListener.getValue
 * before closing. View lookup and dismissal use the inherited getView and dismiss.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvimex.app.market.R;

import java.util.ArrayList;

public class ShowBottomDateDialog extends BaseBottomPopWindow implements View.OnClickListener {

    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_SUBMIT = "submit";
    private Context context;
    OptionsPickerView dpv;
    private View btnCancel;
    private View btnSubmit;
    private TextView tvTitle;

    public interface OnSelectTextListener {
        /**
         * 点击确定后的值
         */
        void getValue(String value);
        void OnDismiss();
    }

    public ShowBottomDateDialog(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_layout_date02;
    }

    @Override
    protected void initView() {
        dpv = (OptionsPickerView) getView(R.id.tpv);

        btnSubmit = getView(R.id.btnSubmit);
        // Both buttons share one click handler, and their tags tell them apart.
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = getView(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle = (TextView) getView(R.id.tvTitle);
    }

    /**
     * Does nothing while dpv is null, that is, before initView has found the picker; the list is
     * set not to wrap around.
     */
    public void initData(ArrayList<String> dataList) {
        if (dpv != null) {
            dpv.setPicker(dataList);
            dpv.setCyclic(false);
        }
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Cancel closes without calling the listener, and any other tag is treated as submit.
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            String option = dpv.getItemText();
            if (mOnSelectTextListener != null) {
                mOnSelectTextListener.getValue(option);
            }
            dismiss();
        }
    }

    protected OnSelectTextListener mOnSelectTextListener;

    public void setOnSelectTextListener(
            OnSelectTextListener onSelectTextListener) {
        mOnSelectTextListener = onSelectTextListener;
    }

    @Override
    protected LinearLayout.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
