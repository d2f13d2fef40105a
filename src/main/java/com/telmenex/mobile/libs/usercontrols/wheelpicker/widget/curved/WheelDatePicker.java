/*
 * Lays out year, month and day wheels side by side, each followed by a text label, and keeps the
 * day list in step with the chosen year and month. The month list is fixed at 01–12, and the year
 * list comes from setYearRange. updateDays rebuilds the day list whenever the year or month
 * changes, clamping the chosen day to the new month's length. Every wheel reports to one shared
 * handler, which forwards state changes to the single outside listener, and for each selection
 * passes the column plus the whole date string from getSelectedDate. The date is held only as
 * wheel indexes offset by yearFrom, so each setter moves yearFrom or an index and then calls
 * updateDays.
 */
package com.telmenex.mobile.libs.usercontrols.wheelpicker.widget.curved;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.libs.usercontrols.wheelpicker.core.AbstractWheelPicker;
import com.telmenex.mobile.libs.usercontrols.wheelpicker.core.WheelDecor;
import com.telmenex.mobile.libs.usercontrols.wheelpicker.core.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date picker of three curved wheels: year, month and day. It reports the picked date as
 * "yyyy-MM-dd", or as "yyyy-MM" when it was set up without a day.
 */
public class WheelDatePicker extends LinearLayout implements WheelPicker {

    /**
     * Column numbers passed as the first argument of onItemSelected to say which wheel moved.
     * COLUMN_DAY also marks the one wheel whose change does not rebuild the day list.
     */
    private static final int COLUMN_YEAR = 0;
    private static final int COLUMN_MONTH = 1;
    private static final int COLUMN_DAY = 2;

    private CurvedWheel yearWheel;
    private CurvedWheel monthWheel;
    private CurvedWheel dayWheel;
    private TextView yearLabel;
    private TextView monthLabel;
    private TextView dayLabel;
    /**
     * First year on the year wheel; the year at index i is yearFrom + i, so yearFrom 2023 with
     * index 1 means 2024.
     */
    private int yearFrom;
    /**
     * False after setCurrentDate with a day of 0 or less. The day wheel and its label are then
     * hidden, and getSelectedDate drops the day part.
     */
    private boolean withDay = true;
    private AbstractWheelPicker.OnWheelChangeListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = new CurvedWheel(context);
        yearLabel = createLabel(context, "年");
        monthWheel = new CurvedWheel(context);
        monthLabel = createLabel(context, "月");
        dayWheel = new CurvedWheel(context);
        dayLabel = createLabel(context, "日");
        addView(yearWheel);
        addView(yearLabel);
        addView(monthWheel);
        addView(monthLabel);
        addView(dayWheel);
        addView(dayLabel);

        // Month rows are the fixed strings 01 to 12, so a month's index is the month minus one.
        // They are filled before setYearRange because that call runs updateDays, which reads the
        // month index.
        List<String> months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            months.add(twoDigits(i));
        }
        monthWheel.setData(months);
        Calendar today = Calendar.getInstance();
        // The default range is last year to next year, with today's date picked.
        setYearRange(today.get(Calendar.YEAR) - 1, today.get(Calendar.YEAR) + 1);
        setCurrentDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));

        // The wheels are hooked up only after the initial range and date are set.
        watch(yearWheel, COLUMN_YEAR);
        watch(monthWheel, COLUMN_MONTH);
        watch(dayWheel, COLUMN_DAY);
    }

    private TextView createLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(0xFF333333);
        // Leaves a 12 dp gap after each label, converted to pixels with the screen density; at
        // density 2 that is 24 px.
        label.setPadding(0, 0, (int) (12 * getResources().getDisplayMetrics().density), 0);
        return label;
    }

    private void watch(CurvedWheel wheel, final int column) {
        wheel.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onStateChanged(int state) {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }

            @Override
            public void onItemSelected(int index, String data) {
                // A year or month change can alter the month's length (February, leap years), so
                // the day list is rebuilt before the date is read. A day change cannot alter it.
                if (column != COLUMN_DAY) {
                    updateDays();
                }
                if (listener != null) {
                    // The listener gets the column number rather than the wheel index, and the
                    // whole date rather than the row text.
                    listener.onItemSelected(column, getSelectedDate());
                }
            }
        });
    }

    private static String twoDigits(int value) {
        // Left-pads 1–9 with a zero: 5 becomes "05", while 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Fills the day wheel for the picked year and month, keeping the day where it still exists.
     */
    private void updateDays() {
        // The day number chosen before the list is replaced, which is one more than its index.
        int day = dayWheel.getCurrentItemIndex() + 1;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar's month field is zero-based like the month wheel index, so the index goes in
        // unchanged. clear() first drops the current time so that only these fields count.
        calendar.set(yearFrom + yearWheel.getCurrentItemIndex(), monthWheel.getCurrentItemIndex(), 1);
        // Example: year 2024 with month index 1 is February of a leap year, so maxDay is 29. A
        // previous day of 31 is then clamped by Math.min to 29, which is index 28.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<String>();
        for (int i = 1; i <= maxDay; i++) {
            days.add(twoDigits(i));
        }
        dayWheel.setData(days);
        dayWheel.setItemIndex(Math.min(day, maxDay) - 1);
    }

    /**
     * 当前选中的日期，yyyy-MM-dd；不含日时为yyyy-MM
     */
    public String getSelectedDate() {
        // Example: yearFrom 2023 with year index 1, month index 2 and day index 4 gives
        // "2024-03-05", or "2024-03" without a day. Locale.US keeps %d in ASCII digits.
        String date = String.format(Locale.US, "%d-%s", yearFrom + yearWheel.getCurrentItemIndex(),
                twoDigits(monthWheel.getCurrentItemIndex() + 1));
        return withDay ? date + "-" + twoDigits(dayWheel.getCurrentItemIndex() + 1) : date;
    }

    /**
     * 可选年份，含两端
     */
    public void setYearRange(int from, int to) {
        // The year picked under the old range is read before yearFrom changes, so the same
        // calendar year stays selected under the new range.
        int year = yearFrom + yearWheel.getCurrentItemIndex();
        yearFrom = from;
        List<String> years = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            years.add(String.valueOf(i));
        }
        // Both ends are included; 2023 to 2025 gives three rows.
        yearWheel.setData(years);
        yearWheel.setItemIndex(year - from);
        // The day list depends on the year, so it is rebuilt after the year index moves.
        updateDays();
    }

    /**
     * @param month 1-12
     * @param day   1-31；0表示只选年月，不显示日
     */
    public void setCurrentDate(int year, int month, int day) {
        // The year and month indexes go first because updateDays reads both to size the day list.
        // The day index is set only after that list exists.
        yearWheel.setItemIndex(year - yearFrom);
        monthWheel.setItemIndex(month - 1);
        withDay = day > 0;
        dayWheel.setVisibility(withDay ? VISIBLE : GONE);
        dayLabel.setVisibility(withDay ? VISIBLE : GONE);
        updateDays();
        // This is set after updateDays, which only keeps the old day clamped to the new month.
        dayWheel.setItemIndex(day - 1);
    }

    public void setLabelColor(int color) {
        yearLabel.setTextColor(color);
        monthLabel.setTextColor(color);
        dayLabel.setTextColor(color);
    }

    /**
     * The dates are generated from the year range, so outside data is not taken.
     */
    @Override
    public void setData(List<String> data) {
    }

    @Override
    public void setWheelDecor(boolean atFront, WheelDecor wheelDecor) {
        yearWheel.setWheelDecor(atFront, wheelDecor);
        monthWheel.setWheelDecor(atFront, wheelDecor);
        dayWheel.setWheelDecor(atFront, wheelDecor);
    }

    @Override
    public void setItemCount(int count) {
        yearWheel.setItemCount(count);
        monthWheel.setItemCount(count);
        dayWheel.setItemCount(count);
    }

    @Override
    public void setItemSpace(int space) {
        yearWheel.setItemSpace(space);
        monthWheel.setItemSpace(space);
        dayWheel.setItemSpace(space);
    }

    /**
     * @param textSize 像素
     */
    @Override
    public void setTextSize(int textSize) {
        yearWheel.setTextSize(textSize);
        monthWheel.setTextSize(textSize);
        dayWheel.setTextSize(textSize);
        // The labels get the same pixel size as the wheel text, so 年, 月 and 日 match the digits.
        yearLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setTextColor(int textColor) {
        // Only the wheels are recoloured; the labels change through setLabelColor.
        yearWheel.setTextColor(textColor);
        monthWheel.setTextColor(textColor);
        dayWheel.setTextColor(textColor);
    }

    @Override
    public void setCurrentTextColor(int textColor) {
        yearWheel.setCurrentTextColor(textColor);
        monthWheel.setCurrentTextColor(textColor);
        dayWheel.setCurrentTextColor(textColor);
    }

    /**
     * A date has no single index; use setCurrentDate.
     */
    @Override
    public void setItemIndex(int index) {
    }

    @Override
    public void clearCache() {
        yearWheel.clearCache();
        monthWheel.clearCache();
        dayWheel.clearCache();
    }

    /**
     * The listener hears the current date at once, so confirming without scrolling picks it.
     */
    @Override
    public void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener) {
        this.listener = listener;
        if (listener != null) {
            // COLUMN_YEAR is passed as the column for this first report.
            listener.onItemSelected(COLUMN_YEAR, getSelectedDate());
        }
    }

    /**
     * Wheel whose rows lean away towards the top and bottom, as on a drum.
     */
    private static class CurvedWheel extends AbstractWheelPicker {

        CurvedWheel(Context context) {
            super(context);
        }

        /**
         * Maps a row's distance from the centre onto a quarter circle. The radius is itemHeight()
         * times (itemCount / 2 + 1) in integer division, so an itemCount of 7 gives four row
         * heights. Rows at or beyond that distance are not drawn.
         */
        @Override
        protected void drawItem(Canvas canvas, String text, float centerX, float centerY, float offset) {
            float radius = itemHeight() * (itemCount / 2 + 1);
            float ratio = offset / radius;
            if (Math.abs(ratio) >= 1) {
                return;
            }
            // A ratio of −1 to 1 becomes an angle of −90° to 90°. Example: an offset of half the
            // radius gives 45°. The row then lands at centerY + 0.21·radius, squeezed to about 71%
            // of its height, and drawn at alpha 180.
            double angle = ratio * Math.PI / 2;
            // On a drum the row sits at sin(angle) of the radius and is squeezed by cos(angle).
            float y = (float) (centerY - offset + Math.sin(angle) * radius);
            float scale = (float) Math.cos(angle);
            // Alpha follows the squeeze but never drops below 20% (51 of 255).
            paint.setAlpha((int) (255 * Math.max(scale, 0.2f)));
            // save and restore confine the vertical scale, pivoted at the row's own y, to this one
            // row.
            canvas.save();
            canvas.scale(1f, scale, centerX, y);
            // Subtracting half of ascent plus descent puts the middle of the glyphs, not their
            // baseline, on y.
            canvas.drawText(text, centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
            canvas.restore();
        }
    }
}
