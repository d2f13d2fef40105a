/*
 * Checks the filter panel of the purchase and sales order lists: which choices it offers, and how
 * its date, status, company and weight choices narrow the search results. Each search taps the
 * panel's confirm, builds the search screen from the intent that started, and waits for an
 * expected row. The panel is reopened and reset before each search, so earlier choices do not
 * carry over.
 */
package com.telmenex.mobile.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.OrderSearchActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.framework.enums.OrderStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Job: filter and search orders — the filter panel's date, status, company and weights. */
public class OrderFilterTest extends OrderTestCase {

    /** Taps the panel's search and opens the search screen it starts. */
    private static OrderSearchActivity search(View panel) {
        tap(panel, "确定");
        // Robolectric only records the started intent, so the search screen is built from it here.
        return Robolectric.buildActivity(OrderSearchActivity.class, started(OrderSearchActivity.class)).setup().get();
    }

    private static View openFilter(Activity list, String companyLabel) {
        list.findViewById(R.id.actionbar_right).performClick();
        // The company field's label tells the purchase panel from the sales one.
        Dialog panel = dialogWith(companyLabel);
        assertTrue(panel != null);
        return panel.getWindow().getDecorView();
    }

    @Test
    public void purchaseFilterSendsDateStatusCompanyAndWeights() {
        startAs("buyer01");
        OrderActivity list = openPurchaseOrders(OrderStatus.TAB_All.getId());
        waitForRow(list, "DD2406000001");
        View panel = openFilter(list, "供应商");
        assertTrue(texts(panel).containsAll(Arrays.asList("待付款", "待提货", "已提货", "已结案", "规格(厚度)", "重量(吨)")));

        panel.findViewById(R.id.ll_order_filter_time).performClick();
        // Confirming the date dialog unchanged picks today's date.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(today(), ((TextView) panel.findViewById(R.id.tv_order_filter_time)).getText().toString());
        OrderSearchActivity since = search(panel);
        // With today as the start date, no orders are found.
        waitForRow(since, "暂无数据");

        panel = openFilter(list, "供应商");
        tap(panel, "重置");
        tap(panel, "待提货");
        OrderSearchActivity collect = search(panel);
        waitForRow(collect, "DD2406000002");
        ListView collected = shownList(collect);
        // The count includes header and footer views; subtracting them leaves exactly one matching
        // order.
        assertEquals(1, collected.getCount() - collected.getHeaderViewsCount() - collected.getFooterViewsCount());

        panel = openFilter(list, "供应商");
        tap(panel, "重置");
        ((EditText) panel.findViewById(R.id.et_company_name)).setText("恒通");
        ((EditText) panel.findViewById(R.id.et_start_weight)).setText("20");
        ((EditText) panel.findViewById(R.id.et_end_weight)).setText("30");
        // With company text and a weight range of 20 to 30, the results keep DD2406000001 and
        // DD2405000004 and drop the other two orders.
        OrderSearchActivity weighed = search(panel);
        waitForRow(weighed, "DD2406000001");
        List<String> found = rowTexts(weighed);
        assertTrue(found.contains("DD2405000004"));
        assertFalse(found.contains("DD2406000002"));
        assertFalse(found.contains("DD2406000003"));
    }

    @Test
    public void salesFilterSearchesSalesOrdersByCustomerStatus() {
        startAs("seller01");
        SalesOrderActivity list = openSalesOrders(OrderStatus.TAB_All.getId());
        waitForRow(list, "DD2406000001");
        View panel = openFilter(list, "客户");
        // The sales panel has no thickness field.
        assertFalse(texts(panel).contains("规格(厚度)"));
        tap(panel, "待交割");
        OrderSearchActivity found = search(panel);
        waitForRow(found, "DD2406000002");
        List<String> shown = rowTexts(found);
        assertTrue(shown.contains("华东建材贸易有限公司"));
        assertFalse(shown.contains("DD2406000001"));
        // The rows found by the awaiting-delivery search show no delay button.
        assertFalse(shown.contains("申请延期"));
    }
}
