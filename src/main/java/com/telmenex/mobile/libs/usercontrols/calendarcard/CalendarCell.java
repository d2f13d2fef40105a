/*
 * Carries the date of a clicked day; the pager fills it with a clone, not its own Calendar.
 */
package com.telmenex.mobile.libs.usercontrols.calendarcard;

import java.util.Calendar;

/**
 * 日历卡片中的一天
 */
public class CalendarCell {

    private final Calendar calendar;

    public CalendarCell(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
