// Stands in for org.jaaksi.pickerview (jaaksi/pickerview), which is not served.
// Only the date wheels (year, month, day) are built; hour and minute types are not.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a day within a range. The wheels always show only days inside the range: changing the
 * year or month narrows the month and day wheels and moves them back into range.
 */
public class TimePicker extends BasePicker implements PickerView.OnSelectedListener {

    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private final OnTimeSelectListener listener;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final PickerView yearView;
    private final PickerView monthView;
    private final PickerView dayView;
    private int year;
    /** 0-based, as in Calendar. */
    private int month;
    private int day;
    private int firstMonth;
    private int firstDay;

    private TimePicker(Builder builder) {
        super(builder.context, builder.interceptor);
        listener = builder.listener;
        start.setTimeInMillis(builder.startMillis);
        end.setTimeInMillis(builder.endMillis);
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(Math.max(builder.startMillis, Math.min(builder.selectedMillis, builder.endMillis)));
        year = selected.get(Calendar.YEAR);
        month = selected.get(Calendar.MONTH);
        day = selected.get(Calendar.DAY_OF_MONTH);
        yearView = (builder.type & TYPE_YEAR) != 0 ? createPickerView() : null;
        monthView = (builder.type & TYPE_MONTH) != 0 ? createPickerView() : null;
        dayView = (builder.type & TYPE_DAY) != 0 ? createPickerView() : null;
        for (PickerView view : new PickerView[]{yearView, monthView, dayView}) {
            if (view != null) {
                view.setOnSelectedListener(this);
            }
        }
        refresh();
    }

    @Override
    public void onSelected(PickerView pickerView, int position) {
        if (pickerView == yearView) {
            year = start.get(Calendar.YEAR) + position;
        } else if (pickerView == monthView) {
            month = firstMonth + position;
        } else {
            day = firstDay + position;
        }
        refresh();
    }

    @Override
    protected void onConfirm() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        dismiss();
        listener.onTimeSelect(this, calendar.getTime());
    }

    /** Moves year, month and day into the range and redraws the wheels from them. */
    private void refresh() {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        year = clamp(year, startYear, endYear);
        firstMonth = year == startYear ? start.get(Calendar.MONTH) : 0;
        int lastMonth = year == endYear ? end.get(Calendar.MONTH) : 11;
        month = clamp(month, firstMonth, lastMonth);
        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(year, month, 1);
        boolean startMonth = year == startYear && month == start.get(Calendar.MONTH);
        boolean endMonth = year == endYear && month == end.get(Calendar.MONTH);
        firstDay = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = endMonth ? end.get(Calendar.DAY_OF_MONTH) : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = clamp(day, firstDay, lastDay);
        show(yearView, startYear, endYear, year, 0, "年");
        show(monthView, firstMonth, lastMonth, month, 1, "月");
        show(dayView, firstDay, lastDay, day, 0, "日");
    }

    /** Fills a wheel with first..last, each shown plus offset with the unit. */
    private static void show(PickerView view, int first, int last, int value, int offset, String unit) {
        if (view == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            items.add((i + offset) + unit);
        }
        view.setItems(items);
        view.setSelectedPosition(value - first);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        /** 1970-01-01 up to 2100-12-31 unless setRangDate says otherwise. */
        private long startMillis = 0L;
        private long endMillis = 4133980799000L;
        private long selectedMillis = System.currentTimeMillis();
        private BasePicker.Interceptor interceptor;

        /**
         * type is a sum of TYPE_YEAR, TYPE_MONTH and TYPE_DAY (7 for a whole date); the listener
         * gets the chosen day at 00:00.
         */
        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setRangDate(long startDate, long endDate) {
            this.startMillis = startDate;
            this.endMillis = endDate;
            return this;
        }

        /** The day the wheels start on; a day outside the range starts at the nearest end. */
        public Builder setSelectedDate(long millis) {
            this.selectedMillis = millis;
            return this;
        }

        public Builder setInterceptor(BasePicker.Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }
}
