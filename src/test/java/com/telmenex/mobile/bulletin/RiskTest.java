/*
 * Tests the risk check screen for a buyer and a seller against the seed trades. Each check row
 * shows a title, an order count or 正常, its state, and for a risk a hint and a warning date;
 * tapping a row with risk starts the detail screen with the check type, the role and the row's
 * item as extras. The tests build each detail activity from the started intent and wait for its
 * seed rows. The seller's checks sit on the second pager page, reached through btn_seller and
 * drawFrame.
 */
package com.telmenex.mobile.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.risk.RiskActivity;
import com.telmenex.mobile.activity.risk.RiskDetailActivity;
import com.telmenex.mobile.entity.risk.RiskItemBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** 风险检测: RiskActivity's buyer and seller checks (RiskFrame) and their RiskDetailActivity pages. */
public class RiskTest extends BulletinTestCase {

    private static View check(View page, int position) {
        // Rows are read as the list's child views, so only rows laid out on the tall test screen
        // can be addressed.
        return ((ViewGroup) page.findViewById(R.id.listView)).getChildAt(position);
    }

    /** Taps a check with risk and opens the detail page it starts. */
    private static View openDetail(View page, int position) {
        check(page, position).findViewById(R.id.llPanel).performClick();
        Intent intent = nextStartedActivity();
        assertStarted(RiskDetailActivity.class, intent);
        return Robolectric.buildActivity(RiskDetailActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void buyerCheckFindsGoodsToPickAndOrdersToInvoice() {
        RiskActivity activity = open(RiskActivity.class, "buyer03", "风险检测完成");
        View page = page(activity, 0);
        assertEquals("华南钢材商贸有限公司", text(page, R.id.tvCompanyName));
        // The pick warning is dated two days ago, the day of the paid order still to pick.
        assertEquals(Arrays.asList("提货预警", "1笔", "待提货", "您有货物尚未提货，请及时提货", "预警日期：" + day(-2, "yyyy-MM-dd")),
                texts(check(page, 0)));
        assertEquals(Arrays.asList("开单预警", "2笔", "待开单", "您有订单尚未开单，请及时处理", "预警日期：" + day(-2, "yyyy-MM-dd")),
                texts(check(page, 1)));
        assertTrue(activity.findViewById(R.id.btn_seller).isEnabled());

        // 提货预警: the paid goods still in their warehouse.
        check(page, 0).findViewById(R.id.llPanel).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(0, intent.getIntExtra("riskDetailType", -1));
        assertEquals("buyer", intent.getStringExtra("roleType"));
        // The row's item travels as a parcel, and its count is the one order to pick.
        assertEquals(1, ((RiskItemBean) intent.getParcelableExtra("riskTarget")).getOrderCount());
        View pick = Robolectric.buildActivity(RiskDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(pick, "广州黄埔钢材库");
        assertEquals("提货预警", text(pick, R.id.actionbar_title));
        assertEquals("华南钢材商贸有限公司", text(pick, R.id.tvCompanyName));
        // 28.85 t for 133,287.00 yuan is the paid order of two days ago.
        assertEquals(Arrays.asList("待提货", "共1笔，28.85吨", "金额：133,287.00元", "预警日期：" + day(-2, "yyyy-MM-dd")),
                texts(pick.findViewById(R.id.layoutRiskDetailInfos)));
        assertEquals(Arrays.asList("广州黄埔钢材库", "1件", "28.85吨"), texts(pick.findViewById(R.id.lvDetails)));

        // 开单预警: the orders not invoiced, by seller.
        View billing = openDetail(page, 1);
        waitFor(billing, "江南钢贸有限公司");
        assertEquals("开单预警", text(billing, R.id.actionbar_title));
        assertEquals(Arrays.asList("江南钢贸有限公司", "2笔", "210,023.13元"), texts(billing.findViewById(R.id.lvDetails)));
    }

    @Test
    public void sellerCheckFindsMoneyToCollectAndATappedSliceMarksItsBuyer() throws Exception {
        RiskActivity activity = open(RiskActivity.class, "seller02", "风险检测完成");
        activity.findViewById(R.id.btn_seller).performClick();
        drawFrame(activity);
        View page = page(activity, 1);
        waitFor(page, "风险检测完成");
        assertEquals(Arrays.asList("收款预警", "1笔", "待收款", "您有货款尚未收款，请及时处理", "预警日期：" + day(0, "yyyy-MM-dd")),
                texts(check(page, 0)));

        View collection = openDetail(page, 0);
        // 127,435.74 yuan is today's unpaid order, 80,106.18 + 47,329.56.
        waitFor(collection, "华南钢材商贸有限公司", "127,435.74元");
        assertEquals("收款预警", text(collection, R.id.actionbar_title));
        assertEquals(View.VISIBLE, collection.findViewById(R.id.tvDescInfo).getVisibility());

        // Billing splits 246,384.39 yuan between two buyers; the first slice is the larger one.
        View billing = openDetail(page, 1);
        waitFor(billing, "华东建材贸易有限公司", "华南钢材商贸有限公司");
        ViewGroup rows = (ViewGroup) billing.findViewById(R.id.lvDetails);
        PieChart pie = (PieChart) billing.findViewById(R.id.pieChart);
        assertEquals(2, pie.getData().getDataSet().getValues().size());
        // A tap on a legend row marks that row alone.
        row(rows, "华南钢材商贸有限公司").performClick();
        advance(100);
        assertTrue(selected(row(rows, "华南钢材商贸有限公司")));
        assertFalse(selected(row(rows, "华东建材贸易有限公司")));
    }

    @Test
    public void aRoleWithoutOpenTradesPassesBothChecks() {
        View page = page(open(RiskActivity.class, "seller02", "风险检测完成"), 0);
        List<String> first = texts(check(page, 0));
        // A check without risk shows 正常 and no hint or date.
        assertEquals(Arrays.asList("提货预警", "正常", "待提货"), first);
        assertEquals(Arrays.asList("开单预警", "正常", "待开单"), texts(check(page, 1)));
        check(page, 0).findViewById(R.id.llPanel).performClick();
        // Tapping a row without risk starts nothing.
        assertEquals(null, nextStartedActivity());
    }

    /** The user leaves a check's detail before it has shown anything. */
    @Test
    public void leavingADetailAtOnceLeavesNothingRunning() {
        View page = page(open(RiskActivity.class, "buyer03", "风险检测完成"), 0);
        check(page, 0).findViewById(R.id.llPanel).performClick();
        Robolectric.buildActivity(RiskDetailActivity.class, nextStartedActivity()).create().destroy();
        // Runs whatever the detail scheduled before it was destroyed; the test fails only if that
        // throws.
        advance(100);
    }
}
