/*
 * Walks the order detail screen for buyer and seller: showing an order and its package lines,
 * paying, lowering a line price, extending the payment deadline, and applying for and approving a
 * revoke. Each test signs in with startAs, opens an order list, opens one order's detail and waits
 * on its texts, because the screen loads asynchronously. Sub-screens such as the price and date
 * pickers are built by hand from the intent the detail started, and returnResult carries their
 * result back before the confirm dialog is answered. Later steps switch accounts to check that the
 * other side sees the change.
 */
package com.telmenex.mobile.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.activity.settings.AdjustActivity;
import com.telmenex.mobile.activity.settings.DateTimeActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.OrderDetailActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.framework.enums.OrderStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Job: order detail — purchase and sales detail; pay, price change, delay, revoke and approve. */
public class OrderDetailTest extends OrderTestCase {

    /**
     * Looks in both the screen's texts and the package rows, since those rows come from an adapter
     * rather than from laid-out views.
     */
    private static void waitForText(final OrderDetailActivity detail, final String text) {
        try {
            waitUntil(new Condition() {
                @Override
                public boolean holds() {
                    return texts(detail).contains(text) || rowsText(detail).contains(text);
                }
            });
        } catch (AssertionError e) {
            // On time-out the failure lists everything that was shown, so a text mismatch can be
            // read straight from it.
            throw new AssertionError("no " + text + " in " + texts(detail) + rowsText(detail));
        }
    }

    /** The package lines of the detail, as their adapter builds them. */
    private static List<String> rowsText(OrderDetailActivity detail) {
        return adapterRowTexts((ListView) detail.findViewById(R.id.lv_packages));
    }

    private static OrderDetailActivity salesDetail() {
        // Waits for a package line code as well as the order row, so the detail's lines are loaded
        // before callers tap them.
        SalesOrderActivity list = openSalesOrders(OrderStatus.TAB_All.getId());
        waitForRow(list, "DD2406000001");
        OrderDetailActivity detail = openDetail(list, "DD2406000001");
        waitForText(detail, "PK0040002");
        return detail;
    }

    @Test
    public void purchaseDetailShowsTheOrderAndPays() {
        startAs("buyer01");
        OrderActivity list = openPurchaseOrders(OrderStatus.TAB_All.getId());
        waitForRow(list, "DD2406000001");
        OrderDetailActivity detail = openDetail(list, "DD2406000001");
        waitForText(detail, "PK0030005");
        List<String> shown = texts(detail);
        // The deadline text keeps the double space and the trailing space exactly as the screen
        // formats it.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("采购订单详情", "DD2406000001", "恒通钢铁销售有限公司",
                "付款截止时间：2024-06-23  24:00:00 ", "订单待付款")));
        // A line shows its unit price with a thousands separator and its weight to three decimals.
        assertTrue(rowsText(detail).containsAll(Arrays.asList("PK0040002", "¥ 3,850.00", "16.686吨")));

        tap(detail.getWindow().getDecorView(), "付款");
        // Paying is expected to start the online payment screen with a bill parcelled under
        // "intent_trans_bean".
        OnlineBean bill = started(OnlinePayActivity.class).getParcelableExtra("intent_trans_bean");
        assertEquals("900001", bill.getIds());
    }

    @Test
    public void sellerLowersALinePrice() {
        startAs("seller01");
        final OrderDetailActivity detail = salesDetail();
        // The price button sits on the first package line.
        adapterRows((ListView) detail.findViewById(R.id.lv_packages)).get(0).findViewById(R.id.iv_updatePrice).performClick();
        Intent adjustIntent = started(AdjustActivity.class);
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class, adjustIntent).setup().get();
        EditText price = (EditText) adjust.findViewById(R.id.et_beforePrice);
        // An empty price is refused with a toast.
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[请输入价格]", toastTexts());
        price.setText("3900");
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 3900 is above the line's current 3,850.00 and is refused. The screen stays open so
        // another price can be entered.
        assertEquals("[调整后的价格过高]", toastTexts());
        assertFalse(adjust.isFinishing());

        price.setText("3800");
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The adjust screen was built by hand, so its result has to be handed back to the detail
        // explicitly.
        returnResult(adjust, detail, adjustIntent);
        answer("捆包单价调整为: 3800元/吨", "确定");
        waitForText(detail, "¥ 3,800.00");
        assertTrue(rowsText(detail).contains("¥ 3,850.00"));
    }

    @Test
    public void sellerDelaysThenAppliesToRevokeInTheDetail() {
        startAs("seller01");
        final OrderDetailActivity detail = salesDetail();
        assertTrue(texts(detail).containsAll(Arrays.asList("销售订单详情", "华东建材贸易有限公司", "申请撤单")));
        tap(detail.getWindow().getDecorView(), "申请延期");
        Intent pick = started(DateTimeActivity.class);
        DateTimeActivity calendar = Robolectric.buildActivity(DateTimeActivity.class, pick).setup().get();
        // Picks the last day of the current month, the same date that lastDayOfMonth() formats for
        // the confirm text and the new deadline.
        tapDay(calendar, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.findViewById(R.id.btn_confirm).performClick();
        returnResult(calendar, detail, pick);
        answer("您正在将DD2406000001\n的最后付款期限延期至" + lastDayOfMonth(), "确定");
        waitForToast("订单延期成功!");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The delay button disappears once the delay has been made.
                return !texts(detail).contains("申请延期");
            }
        });

        // Switches to the buyer to check that the new deadline reaches the purchase side.
        startAs("buyer01");
        OrderActivity purchases = openPurchaseOrders(OrderStatus.TAB_All.getId());
        waitForRow(purchases, "DD2406000001");
        waitForText(openDetail(purchases, "DD2406000001"), "付款截止时间：" + lastDayOfMonth() + "  24:00:00 ");

        startAs("seller01");
        final OrderDetailActivity sales = salesDetail();
        tap(sales.getWindow().getDecorView(), "申请撤单");
        answer("订单号DD2406000001\n确认向买方提出撤单申请?", "确定");
        waitForToast("已申请撤单!等待买家同意。");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !texts(sales).contains("申请撤单");
            }
        });
        // A freshly loaded detail shows that the state holds on the server: once a revoke is
        // applied for, neither action is offered.
        List<String> again = texts(salesDetail());
        assertFalse(again.contains("申请撤单"));
        assertFalse(again.contains("申请延期"));
    }

    @Test
    public void sellerApprovesTheBuyersRevokeInTheDetail() {
        startAs("buyer01");
        final OrderActivity purchases = openPurchaseOrders(OrderStatus.TAB_All.getId());
        waitForRow(purchases, "DD2406000001");
        // The buyer applies for the revoke from the list row, not from the detail.
        tap(row(purchases, "DD2406000001"), "申请撤单");
        answer("订单号DD2406000001\n确认向卖方提出撤单申请?", "确定");
        answer("已申请撤单!等待买家同意。", "我知道了");
        // The list reloads first: the order controller hands an answer to the screen that asked last.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !texts(row(purchases, "DD2406000001")).contains("申请撤单");
            }
        });

        startAs("seller01");
        final OrderDetailActivity detail = salesDetail();
        tap(detail.getWindow().getDecorView(), "同意撤单");
        answer("订单号DD2406000001\n确认同意撤单?", "确定");
        waitForToast("撤单成功");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !texts(detail).contains("同意撤单");
            }
        });

        OrderDetailActivity again = salesDetail();
        // After approval, a reloaded detail shows the order as revoked.
        assertTrue(texts(again).toString(), texts(again).containsAll(Arrays.asList("订单已撤销", "已撤销")));
    }
}
