// Stand-in for the pickerview library's TimePicker (org.jaaksi.pickerview.picker), written from the app's calls; shows Android's date/time dialogs.
package org.jaaksi.pickerview.picker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and/or a time. The type is a sum of TYPE_* columns: any of year, month, day opens
 * a date dialog; hour or minute opens a time dialog (after the date one when both are asked).
 */
public class TimePicker {
    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;
    public static final int TYPE_HOUR = 8;
    public static final int TYPE_MINUTE = 16;
    public static final int TYPE_DATE = TYPE_YEAR | TYPE_MONTH | TYPE_DAY;
    public static final int TYPE_TIME = TYPE_HOUR | TYPE_MINUTE;
    public static final int TYPE_ALL = TYPE_DATE | TYPE_TIME;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private final Context context;
    private final int type;
    private final OnTimeSelectListener listener;
    private final Calendar selected = Calendar.getInstance();

    private TimePicker(Builder b) {
        this.context = b.context;
        this.type = b.type;
        this.listener = b.listener;
        selected.setTimeInMillis(b.selectedMillis);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
    }

    public int getType() {
        return type;
    }

    public Date getSelectedDate() {
        return selected.getTime();
    }

    public void setSelectedDate(long millis) {
        selected.setTimeInMillis(millis);
    }

    public void show() {
        if ((type & TYPE_DATE) != 0) {
            new DatePickerDialog(context, (view, year, month, day) -> {
                selected.set(year, month, day);
                if ((type & TYPE_TIME) != 0) showTime(); else deliver();
            }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            showTime();
        }
    }

    private void showTime() {
        new TimePickerDialog(context, (view, hour, minute) -> {
            selected.set(Calendar.HOUR_OF_DAY, hour);
            selected.set(Calendar.MINUTE, (type & TYPE_MINUTE) != 0 ? minute : 0);
            deliver();
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(context)).show();
    }

    private void deliver() {
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        if (listener != null) listener.onTimeSelect(this, selected.getTime());
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long selectedMillis = System.currentTimeMillis();

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setSelectedDate(long millis) {
            this.selectedMillis = millis;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }
}
