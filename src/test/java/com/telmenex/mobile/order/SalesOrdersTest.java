/*
 * Drives the seller's sales-order list: status tabs filter the rows, and 申请延期 on an unpaid row
 * opens DateTimeActivity, whose picked day comes back through a confirmation dialog that moves the
 * order's last payment date. The calendar is built from the intent the list started, and
 * returnResult hands its result back with that same intent. Days are taken from the device clock,
 * so both the tapped day and the expected dialog text follow today's date.
 */
package com.telmenex.mobile.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DateTimeActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.framework.enums.OrderStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.List;

/** Job: sales orders (我的 销售订单 / 待生效 / 待回款) — status tabs and delaying a payment date. */
public class SalesOrdersTest extends OrderTestCase {

    @Test
    public void statusTabsSelectSalesOrdersByStatus() {
        startAs("seller01");
        // TAB_LoansNotPaid lists 待交割 orders such as DD2406000002 and must leave out the unpaid
        // DD2406000001.
        SalesOrderActivity activity = openSalesOrders(OrderStatus.TAB_LoansNotPaid.getId());
        waitForRow(activity, "DD2406000002");
        List<String> loans = rowTexts(activity);
        assertTrue(loans.contains("待交割"));
        assertTrue(loans.contains("华东建材贸易有限公司"));
        assertFalse(loans.contains("DD2406000001"));

        // Switching to 待生效 must show only DD2406000001 with its 申请延期 button, without the loans
        // order or DD2405000004.
        tap(activity.findViewById(R.id.moretab_indicator), "待生效");
        waitForRow(activity, "DD2406000001");
        List<String> unpaid = rowTexts(activity);
        assertTrue(unpaid.contains("申请延期"));
        assertFalse(unpaid.contains("DD2406000002"));
        assertFalse(unpaid.contains("DD2405000004"));
    }

    @Test
    public void delayFromTheRowMovesThePaymentDate() {
        startAs("seller01");
        final SalesOrderActivity activity = openSalesOrders(OrderStatus.TAB_BuyerUnPaid.getId());
        waitForRow(activity, "DD2406000001");
        tap(row(activity, "DD2406000001"), "申请延期");
        Intent pick = started(DateTimeActivity.class);
        DateTimeActivity calendar = Robolectric.buildActivity(DateTimeActivity.class, pick).setup().get();
        // The last day of this month is always on this month's page and never before today, so the
        // calendar accepts it; lastDayOfMonth formats the same day as yyyy-MM-dd for the dialog
        // text.
        tapDay(calendar, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.findViewById(R.id.btn_confirm).performClick();
        returnResult(calendar, activity, pick);

        // The confirmation joins the order code and the new date, so both must match for answer to
        // find it.
        answer("您正在将DD2406000001\n的最后付款期限延期至" + lastDayOfMonth(), "确定");
        waitForToast("订单延期成功!");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // Once the date has moved, the row no longer offers 申请延期.
                return !texts(row(activity, "DD2406000001")).contains("申请延期");
            }
        });
    }

    @Test
    public void aDayBeforeTodayCannotBePicked() {
        // Read before the screens open; the test then taps the day before it, which the calendar
        // must refuse.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        startAs("seller01");
        SalesOrderActivity activity = openSalesOrders(OrderStatus.TAB_BuyerUnPaid.getId());
        waitForRow(activity, "DD2406000001");
        tap(row(activity, "DD2406000001"), "申请延期");
        DateTimeActivity calendar = Robolectric.buildActivity(DateTimeActivity.class,
                started(DateTimeActivity.class)).setup().get();
        if (today > 1) { // on the 1st the page holds no earlier day, and nothing is picked
            tapDay(calendar, today - 1);
        }
        calendar.findViewById(R.id.btn_confirm).performClick();
        // Confirming still finishes the calendar, but the result carries no selectedDate, so the
        // list has no date to send.
        assertTrue(calendar.isFinishing());
        assertNull(shadowOf(calendar).getResultIntent().getStringExtra("selectedDate"));
    }
}
