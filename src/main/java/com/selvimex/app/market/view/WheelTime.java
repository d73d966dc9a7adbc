/*
 * Sets up five picker wheels and keeps the day wheel consistent with the chosen year and month.
 * The constructor finds the wheels, hides those the type leaves out and wires the listeners.
 * setPicker fills every wheel, so it must come after setStartYear and setEndYear. After that, the
 * wheel indexes are the shared state: getTime and setDays turn the year index back into a year
 * through startYear, and the month and day indexes are one less than the month and day they show.
 */
package com.selvimex.app.market.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.selvimex.app.market.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Drives the year, month, day, hour and min wheels of time_picker_layout for TimePickerView. The
 * type decides which wheels show; getTime reads all five as yyyy-MM-dd HH:mm.
 */
public class WheelTime {
    /**
     * Same pattern as the text getTime returns, so that text parses back with it.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The year range is inclusive at both ends, so the defaults give 201 years.
     */
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMins;

    /**
     * Changing startYear after setPicker shifts the year that getTime and setDays read from the
     * same wheel index.
     */
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private ISelectTimeCallback selectChangeCallback;

    public interface ISelectTimeCallback {
        void onTimeSelectChanged();
    }

    public WheelTime(View view, TimePickerView.Type type) {
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvHours = (WheelView) view.findViewById(R.id.hour);
        wvMins = (WheelView) view.findViewById(R.id.min);
        wvYear.setLabel("年");
        wvMonth.setLabel("月");
        wvDay.setLabel("日");
        wvHours.setLabel("时");
        wvMins.setLabel("分");

        // Every wheel shows unless the type turns it off; ALL and any unlisted type keep all five.
        boolean year = true, month = true, day = true, hours = true, mins = true;
        switch (type) {
            case YEAR_MONTH_DAY:
                hours = false;
                mins = false;
                break;
            case HOURS_MINS:
                year = false;
                month = false;
                day = false;
                break;
            case MONTH_DAY_HOUR_MIN:
                year = false;
                break;
            case YEAR_MONTH:
                day = false;
                hours = false;
                mins = false;
                break;
            case ALL:
            default:
                break;
        }
        wvYear.setVisibility(year ? View.VISIBLE : View.GONE);
        wvMonth.setVisibility(month ? View.VISIBLE : View.GONE);
        wvDay.setVisibility(day ? View.VISIBLE : View.GONE);
        wvHours.setVisibility(hours ? View.VISIBLE : View.GONE);
        wvMins.setVisibility(mins ? View.VISIBLE : View.GONE);

        WheelView.OnItemSelectedListener dateChanged = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A new year or month can change how many days the month has.
                setDays(wvDay.getCurrentItem() + 1);
                notifyChanged();
            }
        };
        WheelView.OnItemSelectedListener timeChanged = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                notifyChanged();
            }
        };
        wvYear.setOnItemSelectedListener(dateChanged);
        wvMonth.setOnItemSelectedListener(dateChanged);
        // A day, hour or minute change only notifies, because none of them changes the month's
        // length.
        wvDay.setOnItemSelectedListener(timeChanged);
        wvHours.setOnItemSelectedListener(timeChanged);
        wvMins.setOnItemSelectedListener(timeChanged);
    }

    /**
     * month is zero-based, as Calendar.MONTH. A year outside startYear..endYear is moved to the
     * nearer end.
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        wvYear.setAdapter(new ArrayWheelAdapter<>(numbers(startYear, endYear), 4));
        // Clamps out-of-range years. With 1900..2100, 1899 gives index -1, raised to 0 (1900);
        // 2200 gives 2100-1900 = 200, the index of 2100.
        wvYear.setCurrentItem(Math.max(0, Math.min(endYear, year) - startYear));
        wvMonth.setAdapter(new ArrayWheelAdapter<>(numbers(1, 12), 2));
        // The month wheel shows 1..12, so zero-based index 0 is month 1.
        wvMonth.setCurrentItem(month);
        // Must follow the year and month selections, because setDays reads both wheels to size the
        // day list; here day is one-based.
        setDays(day);
        wvHours.setAdapter(new ArrayWheelAdapter<>(numbers(0, 23), 2));
        wvHours.setCurrentItem(h);
        wvMins.setAdapter(new ArrayWheelAdapter<>(numbers(0, 59), 2));
        wvMins.setCurrentItem(m);
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHours.setCyclic(cyclic);
        wvMins.setCyclic(cyclic);
    }

    public void setSelectChangeCallback(ISelectTimeCallback selectChangeCallback) {
        this.selectChangeCallback = selectChangeCallback;
    }

    /**
     * The selection as yyyy-MM-dd HH:mm, e.g. 2017-03-05 08:30; wheels the type hides keep the
     * values setPicker gave them.
     */
    public String getTime() {
        // Index 117 with startYear 1900 gives 2017.
        int year = startYear + wvYear.getCurrentItem();
        int month = wvMonth.getCurrentItem() + 1;
        int day = wvDay.getCurrentItem() + 1;
        return String.format("%d-%02d-%02d %02d:%02d", year, month, day,
                wvHours.getCurrentItem(), wvMins.getCurrentItem());
    }

    /**
     * Fills the day wheel for the selected year and month and selects day, or the month's last
     * day when day is past it.
     */
    private void setDays(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() resets every field first, so only this year and month decide the length. For
        // example, 2016 with index 1 gives February 2016 and 29 days.
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setAdapter(new ArrayWheelAdapter<>(numbers(1, days), 2));
        // Day 31 in a 30-day month becomes 30, at index 29; day 0 or below becomes 1, at index 0.
        wvDay.setCurrentItem(Math.max(1, Math.min(days, day)) - 1);
    }

    private void notifyChanged() {
        if (selectChangeCallback != null) {
            selectChangeCallback.onTimeSelectChanged();
        }
    }

    private static ArrayList<Integer> numbers(int from, int to) {
        ArrayList<Integer> list = new ArrayList<>();
        // Both ends are included; from greater than to gives an empty list.
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }
}
