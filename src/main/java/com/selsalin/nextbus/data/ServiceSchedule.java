package com.selsalin.nextbus.data;

import android.content.Context;

import com.selsalin.nextbus.lib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The calendars of all services, by service id.
 */
public class ServiceSchedule {
    private final Map<Integer, ServiceCalendar> calendars = new HashMap<>();

    public void put(int serviceId, ServiceCalendar calendar) {
        calendars.put(serviceId, calendar);
    }

    public ServiceCalendar getCalendar(int serviceId) {
        return calendars.get(serviceId);
    }

    /**
     * True when the service runs on the date's day of the week and the date lies in its range. An
     * unknown service never runs.
     */
    public boolean isAvailable(int serviceId, Date date) {
        ServiceCalendar cal = calendars.get(serviceId);
        int day = toDateValue(date);
        return cal != null && cal.days.charAt(date.getDay()) == '1' && cal.startDate <= day && day <= cal.endDate;
    }

    /**
     * The date as yyyymmdd, the form of the calendars' startDate and endDate.
     */
    public static int toDateValue(Date date) {
        return (date.getYear() + 1900) * 10000 + (date.getMonth() + 1) * 100 + date.getDate();
    }

    /**
     * days holds seven '0' or '1' flags, Sunday first; the dates are yyyymmdd.
     */
    public static class ServiceCalendar {
        public final String days;
        public final int startDate;
        public final int endDate;

        public ServiceCalendar(String days, int startDate, int endDate) {
            this.days = days;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * Returns {the names of the days it runs, its first and last date}.
         */
        public String[] toDisplayString(Context ctx) {
            String[] names = ctx.getResources().getStringArray(R.array.weekDays);
            List<String> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                if (days.charAt(i) == '1') {
                    week.add(names[i]);
                }
            }
            return new String[] { String.join(" ", week), ctx.getString(R.string.serviceRange,
                    startDate / 10000, startDate / 100 % 100, startDate % 100,
                    endDate / 10000, endDate / 100 % 100, endDate % 100) };
        }
    }
}
