/*
 * Checks the bulletin screen's purchase and sales pages against the seed trades described in
 * BulletinTestCase. Each test opens the screen signed in as a seed user and waits for its first
 * page's texts. Helpers find a period's chart in the page's inner pager and tap chart points and
 * pie slices at pixels computed from the charts themselves, so the taps land where the library
 * draws them. Several expected values depend on today's weekday or day of month, because the order
 * of two days ago enters the week or month totals only when that period already covers it.
 */
package com.telmenex.mobile.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.bulletin.BulletinActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** 首页 交易快报: the purchase and sales pages of BulletinActivity (MainFrame1). */
public class BulletinTest extends BulletinTestCase {

    /** The line chart of a period (0 day, 1 week, 2 month) on a page. */
    private static LineChart chart(View page, int period) {
        // The inner pager holds one page per period, and page finds it by its left edge, so the
        // pager must have been laid out.
        return (LineChart) page(page, R.id.chart_viewPage, period).findViewById(R.id.fragment_chart);
    }

    private static void tapPoint(LineChart chart, int x) {
        // On the day chart x runs 0 to 6 from six days ago to today, so x = 4 is the day before
        // yesterday.
        Entry entry = ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().get(x);
        // Converts the entry's value to pixels against the left axis, the point at which the chart
        // highlights that entry.
        MPPointF at = chart.getPosition(entry, YAxis.AxisDependency.LEFT);
        tap(chart, at.x, at.y);
    }

    /** A point on the ring of the pie below its centre, i.e. in the slice that covers six o'clock. */
    private static void tapBelowCentre(PieChart pie) {
        // Walks down from the centre one pixel at a time until a touch there would hit a slice,
        // i.e. the first pixel past the hole, then taps 5 pixels further so the tap is not on the
        // ring's inner edge.
        for (float y = pie.getHeight() / 2f; y < pie.getHeight(); y++) {
            if (pie.getHighlightByTouchPoint(pie.getWidth() / 2f, y) != null) {
                tap(pie, pie.getWidth() / 2f, y + 5);
                return;
            }
        }
        throw new AssertionError("no slice below the centre");
    }

    @Test
    public void buyerSeesTodaysTradesTheirProductsAndGrades() throws Exception {
        // open signs in and waits until page 0 shows these texts, so the assertions below read
        // loaded data.
        View page = page(open(BulletinActivity.class, "buyer03", "热轧卷板", "Q345B"), 0);
        assertEquals("买家交易明细", text(page, R.id.tvTitle));
        assertEquals("日采购量(吨)", text(page, R.id.tv_chart_trade_tip));
        // Today's only order is unpaid, so traded and untraded tons are both 17.339 + 12.723 =
        // 30.062.
        assertEquals(TODAY_TONS, text(page, R.id.tv_chart_trade));
        assertEquals(TODAY_TONS, text(page, R.id.tv_chart_untrade));

        // Seven days, the newest on the right, selected, with its tons in the marker.
        LineChart day = chart(page, 0);
        // Entry 6 is today and entry 0 six days ago.
        assertEquals(7, day.getData().getEntryCount());
        assertEquals(day(0, "MM/dd"), label(day, 6));
        assertEquals(day(-6, "MM/dd"), label(day, 0));
        assertEquals(Arrays.asList(TODAY_TONS + "吨"), marker(day));

        List<String> shown = texts(page);
        // The shares are each product's tons over 30.062, to one decimal: 17.339 / 30.062 is
        // 57.7%, 12.723 / 30.062 is 42.3%.
        assertTrue(shown.containsAll(Arrays.asList("热轧卷板", "57.7%", "17.339吨", "80,106.18元",
                "线材", "42.3%", "12.723吨")));
        assertTrue(((PieChart) page.findViewById(R.id.pieChart)).getData().getDataSet().getValues().size() == 2);
        assertEquals(Arrays.asList("Q345B", "17.339吨", "￥80106.18", "HPB300", "12.723吨", "￥47329.56"),
                texts(page.findViewById(R.id.listView_statistical)));
        // The SGCC grade belongs to the order of two days ago, which today's view leaves out.
        assertFalse(shown.contains("SGCC"));
    }

    @Test
    public void dayWeekAndMonthChooseTheDataAndATappedDayItsProducts() {
        BulletinActivity activity = open(BulletinActivity.class, "buyer03", "热轧卷板", "Q345B");
        View page = page(activity, 0);
        Calendar now = Calendar.getInstance();
        // The order of two days ago falls into this week from Wednesday on, into this month from the 3rd on.
        boolean sameWeek = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 >= 2;
        boolean sameMonth = now.get(Calendar.DAY_OF_MONTH) >= 3;

        page.findViewById(R.id.btn_chart_week).performClick();
        // 58.912 is 30.062 + 28.850, today's order plus the one two days ago.
        waitFor(page, "周采购量(吨)", sameWeek ? "58.912" : TODAY_TONS);
        LineChart week = chart(page, 1);
        assertEquals(6, week.getData().getEntryCount());
        // The newest of the six week points is labelled with this week's Monday, that many days
        // before today.
        assertEquals(day(-((now.get(Calendar.DAY_OF_WEEK) + 5) % 7), "MM/dd"), label(week, 5));

        page.findViewById(R.id.btn_chart_month).performClick();
        waitFor(page, "月采购量(吨)", sameMonth ? "58.912" : TODAY_TONS);
        LineChart month = chart(page, 2);
        assertEquals(6, month.getData().getEntryCount());
        // Calendar.MONTH counts from 0, hence the + 1 for the label.
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", label(month, 5));
        List<String> shown = texts(page);
        assertTrue(shown.containsAll(Arrays.asList("热轧卷板", "线材", "Q345B")));
        // 镀锌卷 shows only when two days ago is in this month; H型钢 is 100 days old and so never
        // falls in the current month.
        assertEquals(sameMonth, shown.contains("镀锌卷"));
        assertFalse(shown.contains("H型钢"));

        // Back on the days, a tap on the day before yesterday shows that day's order alone.
        page.findViewById(R.id.btn_chart_day).performClick();
        waitFor(page, "日采购量(吨)", TODAY_TONS);
        // Index 4 of the seven days is two days ago.
        tapPoint(chart(page, 0), 4);
        waitFor(page, TWO_DAYS_AGO_TONS, "镀锌卷", "SGCC");
        // That order is paid, so none of its tons are untraded.
        assertEquals("0.000", text(page, R.id.tv_chart_untrade));
        assertFalse(texts(page).contains("热轧卷板"));
    }

    @Test
    public void aPeriodLeftBeforeItsDataCameLeavesTheShownOneAndLoadsWhenChosen() {
        View page = page(open(BulletinActivity.class, "buyer03", "热轧卷板", "Q345B"), 0);
        // Week is chosen and left again before its answer arrives; waitForRequests then lets both
        // answers land.
        page.findViewById(R.id.btn_chart_week).performClick();
        page.findViewById(R.id.btn_chart_day).performClick();
        waitForRequests();
        waitFor(page, "日采购量(吨)");
        // The late week answer must leave the day chart's seven points in place.
        assertEquals(7, chart(page, 0).getData().getEntryCount());
        assertEquals(TODAY_TONS, text(page, R.id.tv_chart_trade));

        page.findViewById(R.id.btn_chart_week).performClick();
        waitFor(page, "周采购量(吨)");
        // The week still loads its own six points when it is chosen later.
        assertEquals(6, chart(page, 1).getData().getEntryCount());
    }

    @Test
    public void theProductListNarrowsTheRanking() {
        View page = page(open(BulletinActivity.class, "buyer03", "热轧卷板", "Q345B"), 0);
        ListView popup = (ListView) page.findViewById(R.id.listView_sign);
        assertEquals(View.GONE, popup.getVisibility());

        page.findViewById(R.id.img_arrow).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("全部", text(page, R.id.tv_statistics_type));
        // Runs posted work so the popup's rows exist before their texts are read.
        advance(100);
        assertEquals(Arrays.asList("热轧卷板", "线材"), texts(popup));

        View wire = row(popup, "线材");
        // performItemClick takes the row view and its position among the list's children.
        popup.performItemClick(wire, popup.indexOfChild(wire), 0);
        final View ranking = page.findViewById(R.id.listView_statistical);
        // Waits for Q345B to go rather than for a text to appear, since HPB300 was already listed
        // before the filter.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !texts(ranking).contains("Q345B");
            }
        });
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals("线材", text(page, R.id.tv_statistics_type));
        assertEquals(Arrays.asList("HPB300", "12.723吨", "￥47329.56"), texts(ranking));

        // 全部 in the open list brings every grade back.
        page.findViewById(R.id.img_arrow).performClick();
        page.findViewById(R.id.tv_statistics_type).performClick();
        waitFor(page.findViewById(R.id.listView_statistical), "Q345B", "HPB300");
        assertEquals("全部", text(page, R.id.tv_statistics_type));
    }

    @Test
    public void aTappedSliceShowsItsTonsAndMarksItsRow() throws Exception {
        View page = page(open(BulletinActivity.class, "buyer03", "热轧卷板", "Q345B"), 0);
        PieChart pie = (PieChart) page.findViewById(R.id.pieChart);
        ViewGroup legend = (ViewGroup) page.findViewById(R.id.pieChart_listView);

        // 热轧卷板 (57.7%) runs clockwise from three o'clock past six.
        tapBelowCentre(pie);
        // Lets the chart's highlight and the legend's redraw run before they are checked.
        advance(100);
        assertEquals(Arrays.asList("17.339吨", "热轧卷板"), marker(pie));
        // selected compares the row's background with the grey the legend gives the chosen row.
        assertTrue(selected(row(legend, "热轧卷板")));
        assertFalse(selected(row(legend, "线材")));

        // A tap on a legend row selects its slice.
        row(legend, "线材").performClick();
        advance(100);
        assertEquals(Arrays.asList("12.723吨", "线材"), marker(pie));
        assertTrue(selected(row(legend, "线材")));

        // Tapping the selected row again clears the selection.
        row(legend, "线材").performClick();
        advance(100);
        assertFalse(selected(row(legend, "线材")));
        assertFalse(selected(row(legend, "热轧卷板")));
    }

    @Test
    public void detailsOpenThePurchaseOrSalesOrdersOnTheirAllTab() {
        BulletinActivity buyer = open(BulletinActivity.class, "buyer03", "热轧卷板", "Q345B");
        // The details button starts the order list, and an ordertype of -1 is the extra the test
        // expects for its all tab.
        page(buyer, 0).findViewById(R.id.btn_details).performClick();
        Intent orders = nextStartedActivity();
        assertStarted(OrderActivity.class, orders);
        assertEquals(-1, orders.getIntExtra("ordertype", 0));

        // The buyer has sold nothing: the sales page shows no products and no ranking.
        buyer.findViewById(R.id.tv_sales).performClick();
        // Lays the pager out at once after the tab switch, so the sales page can be found by its
        // left edge and has its charts before its answer arrives.
        drawFrame(buyer);
        View sales = page(buyer, 1);
        waitFor(sales, "日销售量(吨)", "0.000", "暂无数据");
        // With no sales the pie and the bottom part are hidden rather than shown empty.
        assertEquals(View.GONE, sales.findViewById(R.id.pieChart).getVisibility());
        assertEquals(View.GONE, sales.findViewById(R.id.lin_bottom).getVisibility());

        // The seller has bought nothing, so its purchase page is awaited by its empty-state text.
        BulletinActivity seller = open(BulletinActivity.class, "seller02", "日采购量(吨)", "暂无数据");
        seller.findViewById(R.id.tv_sales).performClick();
        drawFrame(seller);
        sales = page(seller, 1);
        waitFor(sales, "卖家交易明细", TODAY_TONS, "热轧卷板");
        assertEquals(View.GONE, sales.findViewById(R.id.lin_bottom).getVisibility());
        sales.findViewById(R.id.btn_details).performClick();
        Intent sold = nextStartedActivity();
        assertStarted(SalesOrderActivity.class, sold);
        // The sales list gets -1 as well, under its own extra name.
        assertEquals(-1, sold.getIntExtra("intent_saleordertype", 0));
    }
}
