/*
 * Horizontal layout that inflates a wheel layout and drives it through a WheelTime helper. It
 * turns the selected wheel values into epoch millis and into formatted date strings. setType
 * builds the WheelTime and selects the current time. setRange, setCyclic and setTime act on
 * whichever WheelTime instance exists at that moment. Wheel scrolls reach the registered
 * OnTimeSelectChangeListener as a parsed Date.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.selvimex.app.market.R;
import com.calvaria.app.common.NtpTrustedTime;
import com.calvaria.app.utils.BugUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends LinearLayout {
    private WheelTime wheelTime;
    private Type type = Type.ALL;
    private OnTimeSelectChangeListener timeSelectChangeListener;

    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The type field initializer has already run here, so the view starts as Type.ALL until
        // setType is called again.
        init(type);
    }

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shared pattern used by getDateTime and the related getters. They append the seconds, or a
     * time of day, before parsing.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public void init(Type type) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.time_picker_layout, this);
        setType(type);
    }

    public void setType(final Type type) {
        this.type = type;
        // A new WheelTime replaces the old one on every call, and setTime(new Date()) below
        // selects the current moment again.
        wheelTime = new WheelTime(this, type);
        wheelTime.setSelectChangeCallback(new WheelTime.ISelectTimeCallback() {
            @Override
            public void onTimeSelectChanged() {
                try {
                    if (timeSelectChangeListener != null) {
                        // WheelTime's own format parses the wheel string; if parsing fails the
                        // stack trace is printed and no listener call is made.
                        Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                        timeSelectChangeListener.onTimeSelectChanged(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        setTime(new Date());
    }

    /**
     * 设置可以选择的时间范围
     *
     * @param startYear 开始年
     * @param endYear   结束年
     */
    public void setRange(int startYear, int endYear) {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    /**
     * 设置选中时间
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();

        if (date == null) {
            calendar.setTime(new Date());
        } else {
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day, hours, minute);

        WheelView y = getView(R.id.year);
        int textSize = getResources().getInteger(R.integer.search_list_filter_time_size);
        y.setTextSize(textSize);
        WheelView m = getView(R.id.month);
        m.setTextSize(textSize);
        WheelView d = getView(R.id.day);
        d.setTextSize(textSize);
        WheelView h = getView(R.id.hour);
        h.setTextSize(textSize);
        WheelView min = getView(R.id.min);
        min.setTextSize(textSize);


    }


    public interface OnTimeSelectChangeListener {
        void onTimeSelectChanged(Date date);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    /**
     * Returns null when no child has the id, or when the lookup throws. The unchecked cast means a
     * wrong expected type fails only where the result is used.
     */
    public <T extends View> T getView(int viewId) {
        View view = null;
        try {
            if (this != null) view = this.findViewById(viewId);
        } catch (Throwable throwable) {
        }
        return (T) view;
    }

    /**
     * Appends ":00" to the wheel's time string and parses it with dateFormat. On failure the
     * exception goes to BugUtil.sendBug and the result falls back to the current trusted time, so
     * the method never returns zero.
     */
    public long getDateTime() {
        if (wheelTime != null) {
            try {
                Date parse = dateFormat.parse(wheelTime.getTime() + ":00");
                return parse.getTime();
            } catch (Exception e) {
                BugUtil.sendBug(e);
            }
        }


        return NtpTrustedTime.getInstance().currentTimeMillis();
    }

    /**
     * Same as getDateTime but with ":59", so the value falls on the last second of the selected
     * minute.
     */
    public long getEndDate() {
        if (wheelTime != null) {
            try {
                Date parse = dateFormat.parse(wheelTime.getTime() + ":59");
                return parse.getTime();
            } catch (Exception e) {
                BugUtil.sendBug(e);
            }
        }

        return NtpTrustedTime.getInstance().currentTimeMillis();
    }


    /**
     * Expects a "yyyy-MM-dd" string. The date is parsed at 00:00:00, and any parse failure falls
     * back to the current time.
     */
    public long getStartDateTime(String date) {
        if (wheelTime != null) {
            try {
                Date parse = dateFormat.parse(date + " 0:0:00");
                return parse.getTime();
            } catch (Exception e) {
                BugUtil.sendBug(e);
            }
        }
        return NtpTrustedTime.getInstance().currentTimeMillis();
    }

    /**
     * Same parse as getStartDateTime with " 0:0:59", giving 00:00:59 of the given date.
     */
    public long getEndDateTime(String date) {
        if (wheelTime != null) {
            try {
                Date parse = dateFormat.parse(date + " 0:0:59");
                return parse.getTime();
            } catch (Exception e) {
                BugUtil.sendBug(e);
            }
        }
        return NtpTrustedTime.getInstance().currentTimeMillis();
    }

    public String formatTime(long dateTime) {
        // Builds a new formatter on each call and uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String format = simpleDateFormat.format(new Date(dateTime));
        return format;
    }

    public String getFormatDate() {
        return formatTime(getDateTime());
    }

    public String getEndFormatDate() {
        return formatTime(getEndDate());
    }

    public String getFormatDate2() {
        return formatTime2(getDateTime());
    }

    public String getEndFormatDate2() {
        return formatTime2(getEndDate());
    }

    /**
     * Date-only "yyyy-MM-dd" form, the input that getStartDateTime and getEndDateTime expect.
     */
    public String formatTime2(long dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(new Date(dateTime));
        return format;
    }

    public void setTimeSelectChangeListener(OnTimeSelectChangeListener timeSelectChangeListener) {
        this.timeSelectChangeListener = timeSelectChangeListener;
    }

}
