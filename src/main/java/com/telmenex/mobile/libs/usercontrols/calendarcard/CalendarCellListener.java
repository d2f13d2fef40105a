/*
 * Receives the clicked view and its date when a selectable day is tapped.
 */
package com.telmenex.mobile.libs.usercontrols.calendarcard;

import android.view.View;

/**
 * 日历中某一天被点击
 */
public interface CalendarCellListener {
    void onCellItemClick(View v, CalendarCell item);
}
