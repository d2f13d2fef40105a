/*
 * Drives the buyer's purchase-order list through the OrderTestCase helpers. Each test signs in
 * with startAs, opens a list on a status tab, waits for a known order code to load, then reads row
 * texts or taps a row's buttons and answers the dialogs that follow. All three tests use order
 * DD2406000001 and expect it to start unpaid: the first finds it on the unpaid tab, the second has
 * the buyer pay and ask to revoke, and the third has the seller ask and the buyer agree. Checks go
 * by visible labels, so a renamed button or status breaks them.
 */
package com.telmenex.mobile.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.framework.enums.OrderStatus;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Job: purchase orders (我的 采购订单 / 待付款) — status tabs, pay, revoke and approve on a row. */
public class PurchaseOrdersTest extends OrderTestCase {

    @Test
    public void statusTabsSelectOrdersByStatus() {
        startAs("buyer01");
        // The unpaid tab must list only 待付款 orders, so DD2406000002, which has another status,
        // must be absent.
        OrderActivity activity = openPurchaseOrders(OrderStatus.TAB_Unexcuted.getId());
        waitForRow(activity, "DD2406000001");
        List<String> unpaid = rowTexts(activity);
        assertTrue(unpaid.contains("待付款"));
        assertFalse(unpaid.contains("DD2406000002"));

        // Waiting for DD2405000004, which the unpaid tab never shows, proves the 全部 list has
        // replaced the old rows before they are read.
        tap(activity.findViewById(R.id.moretab_indicator), "全部");
        waitForRow(activity, "DD2405000004");
        List<String> all = rowTexts(activity);
        // The 全部 tab mixes every status and both sellers in one list.
        assertTrue(all.containsAll(Arrays.asList("DD2406000001", "DD2406000002", "DD2406000003",
                "待提货", "已提货", "已结案", "恒通钢铁销售有限公司", "江南钢贸有限公司")));
    }

    @Test
    public void payOpensOnlinePayAndRevokeWaitsForTheSeller() {
        startAs("buyer01");
        final OrderActivity activity = openPurchaseOrders(OrderStatus.TAB_All.getId());
        waitForRow(activity, "DD2406000001");
        // Only unpaid rows carry 付款; DD2406000002 must not.
        assertFalse(texts(row(activity, "DD2406000002")).contains("付款"));

        tap(row(activity, "DD2406000001"), "付款");
        // The pay screen gets the bill parcelled under intent_trans_bean; its ids and amount must
        // match the order, the amount compared to within 0.001.
        Intent pay = started(OnlinePayActivity.class);
        OnlineBean bill = pay.getParcelableExtra("intent_trans_bean");
        assertEquals("900001", bill.getIds());
        assertEquals(100603.02, bill.getAmount(), 0.001);

        tap(row(activity, "DD2406000001"), "申请撤单");
        // Each answer waits for its own dialog text, so the confirmation must be answered before
        // the notice appears.
        answer("订单号DD2406000001\n确认向卖方提出撤单申请?", "确定");
        answer("已申请撤单!等待买家同意。", "我知道了");
        // The list reloads after 我知道了, so the test polls until the row loses 付款, and only then
        // checks that 申请撤单 is gone too.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !texts(row(activity, "DD2406000001")).contains("付款");
            }
        });
        assertFalse(texts(row(activity, "DD2406000001")).contains("申请撤单"));
    }

    @Test
    public void buyerApprovesTheSellersRevoke() {
        // The seller asks first, from the sales list, so the buyer's row has a request to agree
        // to.
        startAs("seller01");
        final SalesOrderActivity sales = openSalesOrders(OrderStatus.TAB_All.getId());
        waitForRow(sales, "DD2406000001");
        tap(row(sales, "DD2406000001"), "申请撤单");
        answer("订单号DD2406000001\n确认向买方提出撤单申请?", "确定");
        answer("已申请撤单!等待买家同意。", "我知道了");
        // The list reloads on 我知道了; the order controller hands its answer to the list that
        // asked last, so the buyer's list opens after it.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !texts(row(sales, "DD2406000001")).contains("申请撤单");
            }
        });

        // OrderStateListSingleton is already set from the seller's start, so startAs only switches
        // the signed-in user here.
        startAs("buyer01");
        final OrderActivity activity = openPurchaseOrders(OrderStatus.TAB_All.getId());
        waitForRow(activity, "DD2406000001");
        // With the seller's request pending, the buyer's row offers 同意撤单 instead of 付款.
        assertFalse(texts(row(activity, "DD2406000001")).contains("付款"));
        tap(row(activity, "DD2406000001"), "同意撤单");
        answer("订单号DD2406000001\n确认同意撤单?", "确定");
        answer("撤单成功", "我知道了");
        // Approval reloads the list; the row must turn 已撤销 and drop its 同意撤单 button.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return texts(row(activity, "DD2406000001")).contains("已撤销");
            }
        });
        assertFalse(texts(row(activity, "DD2406000001")).contains("同意撤单"));
    }
}
