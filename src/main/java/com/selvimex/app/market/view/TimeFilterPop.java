/*
 * Presents a date-range filter with six preset ranges and a custom range picked on two date
 * wheels. Checking a preset resets the custom pickers, passes a label, a "start#end" string and an
 * index to mOnSelectListener, then dismisses. The custom option opens the time panel. Tapping the
 * start or end row shows that row's picker and stores the value of the one it hides. The OK button
 * checks the range and reports the two shown dates. startTime, endTime and lastView are shared
 * across these handlers, and initView must run before any of them fires.
 */
package com.selvimex.app.market.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.SearchFilterBean;
import com.selvimex.app.market.utils.DateUtils;
import com.calvaria.app.common.NtpTrustedTime;
import com.calvaria.app.utils.UiUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 自定义时间筛选弹窗
 */

public class TimeFilterPop extends BaseFilterPopWindow implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    private RadioButton radioButton1;//当天
    private RadioButton radioButton2;//昨天
    private RadioButton radioButton3;//本周
    private RadioButton radioButton4;//上周
    private RadioButton radioButton5;//本月
    private RadioButton radioButton6;//上月
    private RadioButton radioButton7;//自定义
    /**
     * The option that is currently checked; a newly checked option unchecks it. It starts as
     * radioButton1, so that button counts as checked before any tap.
     */
    private CompoundButton checkView;//保存选择的选项
    private LinearLayout llStart;
    private LinearLayout llEnd;

    private LinearLayout mLlTime;

    /**
     * Wheels for the custom start and end dates; at most one is visible at a time, and onClick and
     * resetTime switch between them.
     */
    protected TimePickerView tpvStart;
    protected TimePickerView tpvEnd;
    protected TextView tvStartTime;
    protected TextView tvEndTime;
    /**
     * Epoch millis for the custom range; the OK button requires both to be positive and endTime
     * not before startTime.
     */
    protected long startTime;
    protected long endTime;
    protected LinearLayout llAction;
    /**
     * The start or end row tapped most recently, shown as activated; null means neither row was
     * tapped since the last reset, so OK skips reading the pickers and checking the range.
     */
    protected View lastView;

    @Override
    protected int getLayoutId() {
        return R.layout.pop_layout_time_filter;
    }

    @Override
    protected void initView() {
        // Views are looked up and wired before the pickers are set up, because the listeners and
        // resetTime read these fields.
        setLayoutParamsDef();
        radioButton1 = getView(R.id.rb_1);
        checkView = radioButton1;
        radioButton2 = getView(R.id.rb_2);
        radioButton3 = getView(R.id.rb_3);
        radioButton4 = getView(R.id.rb_4);
        radioButton5 = getView(R.id.rb_5);
        radioButton6 = getView(R.id.rb_6);
        radioButton1.setOnCheckedChangeListener(this);
        radioButton2.setOnCheckedChangeListener(this);
        radioButton3.setOnCheckedChangeListener(this);
        radioButton4.setOnCheckedChangeListener(this);
        radioButton5.setOnCheckedChangeListener(this);
        radioButton6.setOnCheckedChangeListener(this);


        radioButton7 = getView(R.id.rb_custom);
        radioButton7.setOnCheckedChangeListener(this);
        llStart = getView(R.id.ll_start);
        llStart.setOnClickListener(this);
        llEnd = getView(R.id.ll_end);
        llEnd.setOnClickListener(this);


        tpvStart = getView(R.id.tpv_start);
        Calendar calendar = Calendar.getInstance();
        // The wheels allow the previous and the current year, taken from the device calendar.
        tpvStart.setRange(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.YEAR));
        tpvStart.setCyclic(false);
        tpvStart.setTime(new Date());
        // The type is set after range and time. setType builds a new WheelTime and selects the
        // current date again.
        tpvStart.setType(TimePickerView.Type.YEAR_MONTH_DAY);

        tpvEnd = getView(R.id.tpv_end);
        tpvEnd.setCyclic(false);
        tpvEnd.setRange(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.YEAR));
        tpvEnd.setTime(new Date());
        tpvEnd.setType(TimePickerView.Type.YEAR_MONTH_DAY);


        tvStartTime = getView(R.id.tv_start_time);
        tvEndTime = getView(R.id.tv_end_time);

        llAction = getView(R.id.ll_action);
        llAction.setVisibility(View.GONE);
        mLlTime = getView(R.id.ll_time);
        // The custom panel and the OK/reset bar stay hidden until the custom option is checked and
        // a row is tapped.
        mLlTime.setVisibility(View.GONE);


        tvStartTime.setText(tpvStart.formatTime2(NtpTrustedTime.getInstance().currentTimeMillisAndSys()));
        tvEndTime.setText(tpvEnd.formatTime2(NtpTrustedTime.getInstance().currentTimeMillisAndSys()));
        // The text views get today's date as "yyyy-MM-dd". startTime parses that date with "
        // 0:0:00" appended, giving today's midnight. endTime uses " 0:0:59", which gives 59
        // seconds after that midnight.
        startTime = tpvStart.getStartDateTime(tpvStart.formatTime2(NtpTrustedTime.getInstance().currentTimeMillisAndSys()));
        endTime = tpvEnd.getEndDateTime(tpvEnd.formatTime2(NtpTrustedTime.getInstance().currentTimeMillisAndSys()));

        tpvStart.setTimeSelectChangeListener(new TimePickerView.OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Wheel changes go through the handler as message 10 (start) or 20 (end), carrying
                // the Date. The handler only refreshes the label; startTime and endTime change
                // only on OK or when switching rows.
                handler.sendMessage(handler.obtainMessage(10, date));
            }
        });
        tpvEnd.setTimeSelectChangeListener(new TimePickerView.OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                handler.sendMessage(handler.obtainMessage(20, date));
            }
        });
        getView(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset puts both dates back to today and also clears lastView. OK then reports
                // the displayed texts without checking the range.
                resetTime();
                lastView = null;
            }
        });
        getView(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastView != null) {
                    // Only the visible picker holds a value that has not been stored yet. The
                    // other one was already saved into its field and label by onClick when it was
                    // hidden.
                    if (tpvEnd.getVisibility() == View.VISIBLE) {
                        tvEndTime.setText(tpvEnd.getEndFormatDate2());
                        // getEndDate appends ":59" to the wheel string, while getDateTime for the
                        // start appends ":00", so the end includes its last second.
                        endTime = tpvEnd.getEndDate();
                    }
                    if (tpvStart.getVisibility() == View.VISIBLE) {
                        tvStartTime.setText(tpvStart.getFormatDate2());
                        startTime = tpvStart.getDateTime();
                    }

                    // Each failed check shows a toast and returns before dismiss, so the popup
                    // stays open for correction.
                    if (startTime <= 0) {
                        UiUtils.toast("请设置开始时间");
                        return;
                    }
                    if (endTime <= 0) {
                        UiUtils.toast("请设置结束时间");
                        return;
                    }

                    if (endTime < startTime) {
                        UiUtils.toast("结束时间必需在开始时间之后");
                        return;
                    }

                }
                // The labels are reported, not the millis fields. For example, labels showing two
                // dates give "<start>#<end>", which is the same pattern the presets send.
                String startTimeStr = tvStartTime.getText().toString().trim();
                String endTimeStr = tvEndTime.getText().toString().trim();


                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(new SearchFilterBean("自 定 义", startTimeStr + "#" + endTimeStr));
                }
                dismiss();
            }
        });


    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                // The null checks skip updates if a message arrives before initView has set the
                // labels.
                if (tvStartTime != null) {
                    Date date = (Date) msg.obj;
                    tvStartTime.setText(tpvStart.formatTime2(date.getTime()) + "");
                }
            } else if (msg.what == 20) {
                if (tvEndTime != null) {
                    Date date = (Date) msg.obj;
                    tvEndTime.setText(tpvEnd.formatTime2(date.getTime()) + "");
                }
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous option calls this listener again with isChecked false; that call
        // is ignored, so only the new option acts.
        if (isChecked) {
            if (checkView != null) checkView.setChecked(false);
            checkView = buttonView;
            switch (buttonView.getId()) {
                case R.id.rb_1:
                    // Each preset first resets the custom pickers, so a custom range picked
                    // earlier is not shown the next time the panel opens.
                    resetTime();
                    String startOfTodDay = DateUtils.startOfTodDay();
                    String endOfTodDay = DateUtils.endOfTodDay();
                    if (mOnSelectListener != null) {
                        // The third argument is the preset's position, 1 for today through 6 for
                        // last month; the range comes from DateUtils as two strings joined by "#".
                        mOnSelectListener.getValue(new SearchFilterBean("今日", startOfTodDay + "#" + endOfTodDay, 1));
                    }
                    dismiss();
                    break;
                case R.id.rb_2:
                    resetTime();
                    String startOfyesterday = DateUtils.startOfyesterday();
                    String endOfyesterday = DateUtils.endOfyesterday();
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue(new SearchFilterBean("昨日", startOfyesterday + "#" + endOfyesterday, 2));
                    }
                    dismiss();
                    break;
                case R.id.rb_3:
                    resetTime();
                    String startOfTodWeek = DateUtils.startOfThisWeek2();
                    String endOfTodWeek = DateUtils.endOfThisWeek2();
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue(new SearchFilterBean("本周", startOfTodWeek + "#" + endOfTodWeek, 3));
                    }
                    dismiss();
                    break;
                case R.id.rb_4:
                    resetTime();
                    String startOfLastWeek = DateUtils.startOfLastWeek2();
                    String endOfLastWeek = DateUtils.endOfLastWeek2();
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue(new SearchFilterBean("上周", startOfLastWeek + "#" + endOfLastWeek, 4));
                    }
                    dismiss();
                    break;
                case R.id.rb_5:
                    resetTime();
                    String startOfThisMonth = DateUtils.startOfThisMonth();
                    String endOfThisMonth = DateUtils.endOfThisMonth();
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue(new SearchFilterBean("本月", startOfThisMonth + "#" + endOfThisMonth, 5));
                    }
                    dismiss();
                    break;
                case R.id.rb_6:
                    resetTime();
                    String startOfLastMonth = DateUtils.startOfLastMonth();
                    String endOfLastMonth = DateUtils.endOfLastMonth();
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue(new SearchFilterBean("上月", startOfLastMonth + "#" + endOfLastMonth, 6));
                    }
                    dismiss();
                    break;
                case R.id.rb_custom:
                    // The custom option only reveals the time panel; nothing is reported until OK
                    // is pressed.
                    if (mLlTime.getVisibility() != View.VISIBLE)
                        mLlTime.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Any other checked view closes the popup without reporting.
                    dismiss();
                    break;
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Moves the activated highlight from the previously tapped row to this one. Errors from
        // setActivated are caught and ignored, so the switch below still runs.
        try {
            if (lastView != null) lastView.setActivated(false);
            v.setActivated(true);
            lastView = v;
        } catch (Throwable throwable) {
        }
        switch (v.getId()) {
            case R.id.ll_start:
                if (llAction.getVisibility() != View.VISIBLE)
                    llAction.setVisibility(View.VISIBLE);
                // Before the start picker is shown, the end picker's current value is saved into
                // tvEndTime and endTime. This keeps the end choice when its wheel is hidden.
                if (tpvEnd.getVisibility() == View.VISIBLE) {
                    tvEndTime.setText(tpvEnd.getFormatDate2());
                    endTime = tpvEnd.getDateTime();
                    tpvEnd.setVisibility(View.GONE);
                }
                tpvStart.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_end:
                if (llAction.getVisibility() != View.VISIBLE)
                    llAction.setVisibility(View.VISIBLE);
                // Mirrors the start case: the start picker's value is saved into tvStartTime and
                // startTime before it is hidden.
                if (tpvStart.getVisibility() == View.VISIBLE) {
                    tvStartTime.setText(tpvStart.getFormatDate2());
                    startTime = tpvStart.getDateTime();
                    tpvStart.setVisibility(View.GONE);
                }
                tpvEnd.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * setTime(null) moves both wheels back to the current date. Both pickers and the action bar
     * are hidden, the rows lose their highlight, and the labels and millis fields get the same
     * today values as in initView.
     */
    public void resetTime() {
        tpvStart.setTime(null);
        tpvEnd.setTime(null);
        tpvEnd.setVisibility(View.GONE);
        tpvStart.setVisibility(View.GONE);

        tvStartTime.setText(tpvStart.formatTime2(NtpTrustedTime.getInstance().currentTimeMillisAndSys()));
        tvEndTime.setText(tpvEnd.formatTime2(NtpTrustedTime.getInstance().currentTimeMillisAndSys()));
        startTime = tpvStart.getStartDateTime(tpvStart.formatTime2(NtpTrustedTime.getInstance().currentTimeMillisAndSys()));
        endTime = tpvEnd.getEndDateTime(tpvEnd.formatTime2(NtpTrustedTime.getInstance().currentTimeMillisAndSys()));
        llStart.setActivated(false);
        llEnd.setActivated(false);
        llAction.setVisibility(View.GONE);
    }

}
