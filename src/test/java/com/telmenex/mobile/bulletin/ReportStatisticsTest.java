/*
 * Covers the report screen of NewBulletinActivity: its cards of pick, invoice and refund totals,
 * its day and month trade charts, and the detail screens its buttons start. Each test opens the
 * screen for a seed user, builds every started activity from the intent it received, and checks
 * the extras that carry the role, the date or the page type. Month figures depend on whether the
 * order of two days ago lies in the current month. The date test drags the year wheel by one item
 * height and lets its settling scroll run frame by frame.
 */
package com.telmenex.mobile.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.bulletin.BulletinDetailsActivity;
import com.telmenex.mobile.activity.bulletin.NewBulletinActivity;
import com.telmenex.mobile.activity.bulletin.StatisticsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** 更多 交易快报: the report page (NewBulletinActivity, MainFrame) and its detail pages. */
public class ReportStatisticsTest extends BulletinTestCase {

    /** The row of the card list whose title is this. */
    private static List<String> card(View page, String title) {
        // row matches any text the card shows; the list returned holds all of the card's texts in
        // order, title first.
        return texts(row((ViewGroup) page.findViewById(R.id.lv_statistical), title));
    }

    @Test
    public void cardsAndTradeChartsOfTheDayAndTheMonth() {
        View page = page(open(NewBulletinActivity.class, "buyer03", "累计未提货: 28.850吨", TODAY_TONS), 0);
        // Today's order is unpaid, so nothing is due to pick today; the 28.850 t still to pick is
        // the paid order of two days ago.
        assertEquals(Arrays.asList("提货统计", "本日应提(吨)", "0.000", "本日未提(吨)", "0.000", "累计未提货: 28.850吨", "查看"),
                card(page, "提货统计"));
        // Index 5 is the running-total line, after the title and two label-value pairs.
        assertEquals("累计未开票: 210,023.13元", card(page, "开票统计").get(5));
        assertEquals("累计未退款: 56,042.73元", card(page, "退款统计").get(5));

        // Today's unpaid order on the newest point of seven days.
        assertEquals("采购统计", text(page, R.id.tv_chart_tip));
        assertEquals(TODAY_TONS, text(page, R.id.tv_chart_trade));
        assertEquals(TODAY_TONS, text(page, R.id.tv_chart_untrade));
        LineChart day = (LineChart) page.findViewById(R.id.lineChart_day);
        assertEquals(7, day.getData().getEntryCount());
        assertEquals(day(0, "MM/dd"), label(day, 6));

        // The month: the paid order of two days ago counts when it falls into this month.
        boolean sameMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= 3;
        page.findViewById(R.id.btn_chart_month).performClick();
        waitFor(page, "月采购量(吨)", sameMonth ? "58.912" : TODAY_TONS);
        LineChart month = (LineChart) page.findViewById(R.id.lineChart_month);
        assertEquals(View.VISIBLE, month.getVisibility());
        // The month chart takes the day chart's place instead of showing beside it.
        assertEquals(View.GONE, day.getVisibility());
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月", label(month, 5));
        // When that order is in range, due and not picked this month are both its 28.850 t.
        assertEquals(Arrays.asList("提货统计", "本月应提(吨)", sameMonth ? TWO_DAYS_AGO_TONS : "0.000", "本月未提(吨)",
                sameMonth ? TWO_DAYS_AGO_TONS : "0.000", "累计未提货: 28.850吨", "查看"), card(page, "提货统计"));
    }

    @Test
    public void detailsOfTheChosenDayAndAnEmptyDate() {
        View page = page(open(NewBulletinActivity.class, "buyer03", TODAY_TONS), 0);
        // The details link passes the buyer role and today's date to the statistics screen.
        page.findViewById(R.id.tv_chart_look_details).performClick();
        Intent intent = nextStartedActivity();
        assertStarted(StatisticsActivity.class, intent);
        assertEquals("buyer", intent.getStringExtra("bulletinRoleType"));
        assertEquals(day(0, "yyyy-MM-dd"), intent.getStringExtra("currentDateTime"));

        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        View root = statistics.getWindow().getDecorView();
        waitFor(root, "热轧卷板", "线材");
        assertEquals("采购统计", text(root, R.id.actionbar_title));
        assertEquals(day(0, "yyyy-MM-dd"), text(root, R.id.tvDateSelection));
        assertTrue(texts(root).containsAll(Arrays.asList("57.7%", "17.339吨", "80,106.18元", "42.3%", "12.723吨")));
        assertTrue(((PieChart) root.findViewById(R.id.pieChart)).getData().getDataSet().getValues().size() == 2);

        // The same day next year: the year wheel turned one up, then 确定.
        root.findViewById(R.id.tvDateSelection).performClick();
        // The date picker opens as a dialog, so it is the latest one Robolectric has recorded.
        Dialog wheels = ShadowDialog.getLatestDialog();
        ViewGroup picker = (ViewGroup) wheels.findViewById(R.id.main_dialog_container);
        View years = ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
        // One wheel item is its text size plus its padding; dragging up by that height moves the
        // wheel one item, to next year.
        int item = statistics.getResources().getDimensionPixelSize(R.dimen.size_biggest2)
                + statistics.getResources().getDimensionPixelSize(R.dimen.padding15);
        drag(years, -item);
        wheels.findViewById(R.id.btn_obtain).performClick();
        String nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1) + day(0, "-MM-dd");
        // There are no trades next year, so the empty text shows and the chart area is hidden.
        waitFor(root, nextYear, "暂无数据");
        assertFalse(wheels.isShowing());
        assertEquals(View.GONE, root.findViewById(R.id.rlChartView).getVisibility());
    }

    /** A slow drag of a wheel by dy pixels, and the frames of its settling scroll. */
    private static void drag(View wheel, int dy) {
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move and the lift come one and two seconds after the press, so the drag is slow
        // enough not to fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Twenty frames of 20 ms, each followed by computeScroll, let the wheel finish snapping to
        // an item.
        for (int frame = 0; frame < 20; frame++) {
            advance(20);
            wheel.computeScroll();
        }
    }

    @Test
    public void cardButtonsOpenTheirDetailPages() {
        View page = page(open(NewBulletinActivity.class, "buyer03", "累计未提货: 28.850吨"), 0);
        row((ViewGroup) page.findViewById(R.id.lv_statistical), "提货统计").findViewById(R.id.btnView).performClick();
        Intent intent = nextStartedActivity();
        assertStarted(BulletinDetailsActivity.class, intent);
        assertEquals("buyer", intent.getStringExtra("bulletinRoleType"));
        // The pick card sends page type 2.
        assertEquals(2, intent.getIntExtra("bulletinPageType", -1));

        BulletinDetailsActivity pick = Robolectric.buildActivity(BulletinDetailsActivity.class, intent).setup().get();
        View root = pick.getWindow().getDecorView();
        waitFor(root, "镀锌卷");
        assertEquals("提货统计", text(root, R.id.actionbar_title));
        assertEquals("应提货", text(root, R.id.tv_chart_blue_tip));
        assertEquals(Arrays.asList("镀锌卷", "100%", "28.85吨"), texts(root.findViewById(R.id.lvDetails)));
        LineChart days = (LineChart) root.findViewById(R.id.lineChart_day);
        // Fourteen daily points, with the pick order's date of two days ago at index 4.
        assertEquals(14, days.getData().getEntryCount());
        assertEquals(day(-2, "MM/dd"), label(days, 4));

        row((ViewGroup) page.findViewById(R.id.lv_statistical), "退款统计").findViewById(R.id.btnView).performClick();
        BulletinDetailsActivity refund = Robolectric.buildActivity(BulletinDetailsActivity.class, nextStartedActivity()).setup().get();
        root = refund.getWindow().getDecorView();
        waitFor(root, "撤单退款");
        assertEquals("退款统计", text(root, R.id.actionbar_title));
        assertEquals(Arrays.asList("撤单退款", "100%", "56,042.73元"), texts(root.findViewById(R.id.lvDetails)));
        // The refund detail has a row, so the empty text must not show.
        assertFalse(texts(root).contains("暂无数据"));
        row((ViewGroup) page.findViewById(R.id.lv_statistical), "开票统计").findViewById(R.id.btnView).performClick();
        root = Robolectric.buildActivity(BulletinDetailsActivity.class, nextStartedActivity()).setup().get().getWindow().getDecorView();
        assertEquals("开票统计", text(root, R.id.actionbar_title));

        // A seller's page ships instead of picking; its first card opens 发货统计.
        NewBulletinActivity seller = open(NewBulletinActivity.class, "seller02", "日采购量(吨)");
        // Switches to the sales page, and drawFrame lays it out so page(seller, 1) can find it.
        seller.findViewById(R.id.btn_seller).performClick();
        drawFrame(seller);
        page = page(seller, 1);
        // The seller's card shows 28.85 with two decimals, unlike the buyer card's 28.850.
        waitFor(page, "销售统计", "日成交量(吨)", TODAY_TONS, "累计未发货: 28.85吨");
        row((ViewGroup) page.findViewById(R.id.lv_statistical), "发货统计").findViewById(R.id.btnView).performClick();
        intent = nextStartedActivity();
        assertEquals("seller", intent.getStringExtra("bulletinRoleType"));
        // The shipping card sends page type 0.
        assertEquals(0, intent.getIntExtra("bulletinPageType", -1));
        root = Robolectric.buildActivity(BulletinDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(root, "镀锌卷", "应发货", "发货统计");
    }
}
