/*
 * Turns server date text into display text. parse picks a pattern from the text's length and
 * parses strictly, and each formatting helper runs the result through a new SimpleDateFormat in
 * the China locale. reformat falls back to the input text when parsing fails, while the formatDay
 * family throws instead. The get methods read one calendar field and give 0 for text they cannot
 * parse.
 */
package com.telmenex.mobile.framework.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of the server ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or "yyyy-MM") turned into the
 * labels the screens show, and back.
 */
public class DateUtils2 {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    private static final String MONTH = "yyyy-MM";

    /**
     * SimpleDateFormat is not thread-safe, so a new instance per call means none is shared across
     * threads.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Reads as much of the text as it holds: a date and time, a date, or a month.
     */
    public static Date parse(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("null date", 0);
        }
        String value = text.trim();
        // Length chooses the pattern: more than 10 characters is read as date and time, 8 to 10 as
        // a date, and 7 or fewer as a month. A 16-character "yyyy-MM-dd HH:mm" text therefore
        // fails, because the seconds are required.
        String pattern = value.length() > 10 ? DATE_TIME : value.length() > 7 ? DATE : MONTH;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        // Anything past 19 characters, such as a fraction of a second, is cut off before parsing.
        return format.parse(value.length() > 19 ? value.substring(0, 19) : value);
    }

    private static String reformat(String text, String pattern) {
        try {
            return format(parse(text), pattern);
        } catch (ParseException e) {
            // A null text gives an empty string; any other text that fails to parse is shown as it
            // came.
            return text == null ? "" : text;
        }
    }

    /** The day of a date text ("yyyy-MM-dd"); a month text stays a month. */
    public static String formatDate(String text) {
        // Only a text of exactly 7 characters keeps the month form; any other text, null included,
        // is formatted as a day.
        return text != null && text.trim().length() == 7 ? reformat(text, MONTH) : reformat(text, DATE);
    }

    public static String formatDate(Date date) {
        return format(date, DATE);
    }

    public static String formatDate(String text, String pattern) {
        return reformat(text, pattern);
    }

    public static String formatDateTime(String text) throws ParseException {
        return format(parse(text), "yyyy-MM-dd HH:mm");
    }

    public static String formatDateTime(String text, String pattern) {
        return formatDate(text, pattern);
    }

    /** Date of one day on a chart axis, as ChartHelper's axis formatters read it (new Date(String)). */
    public static String formatDay(String text) throws ParseException {
        return format(parse(text), "yyyy/MM/dd");
    }

    /** Date of one month (its first day) on a chart axis, read the same way. */
    public static String formatMonth(String text) throws ParseException {
        return formatDay(text);
    }

    public static String formatDisplayDate(String text) throws ParseException {
        return formatDay(text);
    }

    public static String formatShortDate(String text) throws ParseException {
        return formatMonth(text);
    }

    public static String formatYearMonth(String text) throws ParseException {
        // This label shows only the year and month, with the year and month characters, and drops
        // the day.
        return format(parse(text), "yyyy年MM月");
    }

    public static String formatDailyDate(String text) throws ParseException {
        return formatDay(text);
    }

    public static String formatPeriodDate(String text) throws ParseException {
        return formatMonth(text);
    }

    public static Date parseDateTime(String text) throws ParseException {
        // Unlike parse, this formatter is lenient and requires the full date-time form; characters
        // after it are ignored.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(text);
    }

    public static String getCurrentDateString() {
        return format(new Date(), DATE_TIME);
    }

    public static String getToday() {
        return format(new Date(), DATE);
    }

    private static int field(String text, String pattern, int field) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
            return field == Calendar.MONTH ? calendar.get(field) + 1 : calendar.get(field);
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getYear(String date) {
        return field(date, DATE, Calendar.YEAR);
    }

    public static int getMonth(String date) {
        return field(date, DATE, Calendar.MONTH);
    }

    public static int getDay(String date) {
        return field(date, DATE, Calendar.DAY_OF_MONTH);
    }

    public static int getYearOfMonth(String month) {
        return field(month, MONTH, Calendar.YEAR);
    }

    public static int getMonthOfMonth(String month) {
        return field(month, MONTH, Calendar.MONTH);
    }
}
