/*
 * Shows twelve month pages starting with the current month, each a grid of day cells, where days
 * before today are greyed and take no clicks. The adapter builds a MonthCard for each page it
 * instantiates and keeps it in cards by position until the page is destroyed. selectedDay, today
 * and showToday are shared by every card: a click sets selectedDay, refreshCards recolours the
 * live cards, and a card built later colours itself from the same fields in its constructor.
 * destroy drops the listener, the cards and the adapter.
 */
package com.telmenex.mobile.libs.usercontrols.calendarcard;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 按月翻页的日历，第一页为本月，共12个月。今天以前的日期不可选；
 * 点击某天时高亮并交给CalendarCellListener
 */
public class CalendarCardPager extends ViewPager {

    private static final int MONTH_COUNT = 12;
    /**
     * Column headers in Sunday-first order, matching the firstColumn computed in MonthCard.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final SparseArray<MonthCard> cards = new SparseArray<MonthCard>();
    /**
     * Midnight of the day the view was built; with the time fields zeroed, before(today) is true
     * only for earlier days, not for later hours of today.
     */
    private Calendar today;
    /**
     * Null when nothing is selected; days are compared by year and day of year, not by time.
     */
    private Calendar selectedDay;
    private boolean showToday = true;
    private CalendarCellListener cellListener;

    public CalendarCardPager(Context context) {
        super(context);
        init();
    }

    public CalendarCardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        setAdapter(new MonthAdapter());
    }

    public void setOnCellItemClick(CalendarCellListener listener) {
        this.cellListener = listener;
    }

    /**
     * 当前页的标题显示指定日期
     */
    public void setItemTitle(Date date) {
        // Null when that page has not been instantiated, and then nothing changes; the card's next
        // refresh puts the month title back.
        MonthCard card = cards.get(getCurrentItem());
        if (card != null) {
            card.title.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date));
        }
    }

    /**
     * 清除选中的日期，各页标题恢复为月份
     *
     * @param hideToday 是否同时取消"今天"的标记
     */
    public void clearSelected(boolean hideToday) {
        selectedDay = null;
        showToday = !hideToday;
        refreshCards();
    }

    private void refreshCards() {
        for (int i = 0; i < cards.size(); i++) {
            cards.valueAt(i).refresh();
        }
    }

    public void destroy() {
        cellListener = null;
        clearOnPageChangeListeners();
        cards.clear();
        setAdapter(null);
    }

    /**
     * False when either side is null, so an empty selection matches no day.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTH_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The card reads DAY_OF_WEEK from this date to place day 1, so it must be the 1st; on
            // 15 March, position 2 gives 1 May.
            Calendar month = (Calendar) today.clone();
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, position);
            MonthCard card = new MonthCard(getContext(), month);
            container.addView(card);
            // Kept by position until destroyItem, which is what refreshCards and setItemTitle look
            // up.
            cards.put(position, card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            cards.remove(position);
        }
    }

    /**
     * One month: a title, the week-day header and six rows of seven days.
     */
    private class MonthCard extends LinearLayout {

        private final TextView title;
        private final String monthTitle;
        /**
         * 6 rows × 7 columns = 42 cells, enough for a 31-day month starting on Saturday: 6 + 31 =
         * 37 cells.
         */
        private final TextView[] dayViews = new TextView[42];
        /**
         * Null for cells before the 1st and after the last day; those cells stay blank and take no
         * clicks.
         */
        private final Calendar[] days = new Calendar[42];

        MonthCard(Context context, Calendar month) {
            super(context);
            monthTitle = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime());
            setOrientation(VERTICAL);
            setBackgroundColor(Color.WHITE);
            float density = getResources().getDisplayMetrics().density;
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(0xFF333333);
            title.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The header row passes no collect array, so its cells get no index and no click
            // listener.
            addView(createRow(context, WEEK_DAYS, null));

            // Sunday-first weeks: the first day sits under its week day.
            int firstColumn = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            // With day 1 on a Wednesday (DAY_OF_WEEK 4), firstColumn is 3, so day 1 goes to index
            // 3 and day 31 to index 33.
            int dayCount = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < dayCount; i++) {
                Calendar day = (Calendar) month.clone();
                day.set(Calendar.DAY_OF_MONTH, i + 1);
                days[firstColumn + i] = day;
            }
            for (int row = 0; row < 6; row++) {
                String[] labels = new String[7];
                for (int col = 0; col < 7; col++) {
                    Calendar day = days[row * 7 + col];
                    labels[col] = day != null ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "";
                }
                // Days are filled in before the rows are built, because createRow wires clicks
                // from the days array.
                addView(createRow(context, labels, dayViews), new LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (40 * density)));
            }
            refresh();
        }

        private LinearLayout createRow(Context context, String[] labels, TextView[] collect) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                cell.setText(labels[col]);
                cell.setTextColor(0xFF999999);
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                if (collect != null) {
                    // The title and header are the first two children and this row is not added
                    // yet, so the first day row gets indices 0–6, the second 7–13.
                    int index = (getChildCount() - 2) * 7 + col;
                    collect[index] = cell;
                    setupDay(cell, index);
                }
            }
            return row;
        }

        private void setupDay(TextView cell, final int index) {
            final Calendar day = days[index];
            // Past days and blank cells get no listener, so a click can never make them
            // selectedDay.
            if (day == null || day.before(today)) {
                return;
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // All cards share this selection, so refreshing every live card unmarks a day
                    // selected on another page.
                    selectedDay = day;
                    refreshCards();
                    if (cellListener != null) {
                        // The listener gets a clone, so changing it does not move the cell's own
                        // date.
                        cellListener.onCellItemClick(v, new CalendarCell((Calendar) day.clone()));
                    }
                }
            });
        }

        /**
         * Restores the month title and colours each day by its state.
         */
        void refresh() {
            // Resets any title set by setItemTitle.
            title.setText(monthTitle);
            for (int i = 0; i < dayViews.length; i++) {
                Calendar day = days[i];
                TextView cell = dayViews[i];
                if (day == null) {
                    continue;
                }
                // Cleared first because only the selected branch sets a background; without it an
                // earlier selection would stay painted.
                cell.setBackgroundColor(Color.TRANSPARENT);
                // Checked first, so a selected today shows as selected rather than in the today
                // colour.
                if (sameDay(day, selectedDay)) {
                    cell.setBackgroundColor(0xFF3399FF);
                    cell.setTextColor(Color.WHITE);
                } else if (day.before(today)) {
                    cell.setTextColor(0xFFCCCCCC);
                } else if (showToday && sameDay(day, today)) {
                    cell.setTextColor(0xFFE8374A);
                } else {
                    cell.setTextColor(0xFF333333);
                }
            }
        }
    }
}
