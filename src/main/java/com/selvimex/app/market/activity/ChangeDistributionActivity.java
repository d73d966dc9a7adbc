/*
 * Lets the user pick a date for pausing or resuming delivery. The intent extra type chooses the
 * wording: 1 for pause, 2 for resume, and any other value keeps the layout's default texts.
 * Tapping the date row opens a picker set to today and shows the chosen date in the time label.
 */
package com.selvimex.app.market.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.selvimex.app.market.R;
import com.selvimex.app.market.common.BaseActivity;

import java.util.Calendar;

public class ChangeDistributionActivity extends BaseActivity {


    @Bind(R.id.change_state_tiem1)
    TextView state_tiem1;
    @Bind(R.id.change_state_time)
    TextView state_time;
    @Bind(R.id.change_state_tiem_mar)
    TextView time;

    private DatePickerDialog dialog;
    private Calendar calendar;
    @Override
    protected void initData() {
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitle("暂停配送");
            state_tiem1.setText("暂停配送开始日期");
            state_time.setText("设置暂停日期");
        }else if (type==2){
            setTitle("恢复配送");
            state_tiem1.setText("恢复配送开始日期");
            state_time.setText("设置恢复日期");
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_change_distribution;
    }

    @OnClick(R.id.change_state_rl)
    public void onViewClicked(View view) {
        // A fresh Calendar on each tap makes the picker always start at the current date, not at
        // the last choice.
        calendar = Calendar.getInstance();
       dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Logs the raw zero-based month. The label below adds one and does not pad, so day
                // 1 of month index 0 shows as year-1-1.
                LogUtils.i("年-->"+year+"月-->"+monthOfYear+"日-->"+dayOfMonth);
                // DatePicker months are zero-based
                time.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
            }
        },calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
