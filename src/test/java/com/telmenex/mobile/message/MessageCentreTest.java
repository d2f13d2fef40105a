/*
 * Checks the message centre end to end: pushes and server notices fill the category list, tapping
 * a category opens its message screen, and tapping a message starts the screen its type leads to.
 * The private helpers find rows in the app's pull-to-refresh lists by the texts they show, and tap
 * them the way the list itself would report the tap. runApp comes first in the tests that open
 * order screens, because it waits for the order status names those screens show. Rows are compared
 * as lists of their texts, so an expected string such as "[name, text, time, count]" follows the
 * row's own text order.
 */
package com.telmenex.mobile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.OrderDetailActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.activity.systemNotice.InformationActivity;
import com.telmenex.mobile.activity.systemNotice.LogisticsInformActivity;
import com.telmenex.mobile.activity.systemNotice.MessageSetActivity;
import com.telmenex.mobile.activity.systemNotice.OrderTransactionActivity;
import com.telmenex.mobile.activity.systemNotice.PaymentReminderActivity;
import com.telmenex.mobile.activity.systemNotice.SystemMessageActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.entity.order.OrderBase;
import com.telmenex.mobile.entity.order.OrderStateListSingleton;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.OrderStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The message centre, its categories and the messages of each. */
public class MessageCentreTest extends MessageTestCase {

    /**
     * The category list, found both on the centre screen and on the tabs' message page.
     */
    private static final int CATEGORIES = R.id.prs_notice_details;
    /**
     * The list in which each category screen shows its messages.
     */
    private static final int MESSAGES = R.id.ordertransaction_listview;

    /** The texts of the category row with this name. */
    private static List<String> category(Activity screen, String name) {
        // Rows come from the list's adapter, so a row is found even when it is not laid out on
        // screen. The first row whose texts include the name wins.
        for (View row : rows(screen.getWindow().getDecorView(), CATEGORIES)) {
            if (texts(row).contains(name)) {
                return texts(row);
            }
        }
        throw new AssertionError("no category " + name);
    }

    /** Taps the row of a pull-to-refresh list (its header frame counted) that shows this text, as the list reports the tap. */
    private static void tapRow(Activity screen, int listId, String text) {
        // The wrapped ListView is the one whose item click listener receives taps.
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        List<View> rows = rows(screen.getWindow().getDecorView(), listId);
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            if (texts(row).contains(text)) {
                // A row with its own click listener handles the tap itself. Other rows rely on the
                // list's item click listener, which performClick on the row would not reach.
                if (row.hasOnClickListeners()) {
                    row.performClick();
                } else {
                    // The index counts the header frame, so i is the position the list's listener
                    // receives. With one header view, for example, the first message row is
                    // position 1.
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                }
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the first message row, under the list's header frame. */
    private static List<String> firstMessage(Activity screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(MESSAGES)).getRefreshableView();
        // The ListView reports how many header views it has, so that count is exactly the index of
        // the first real message row.
        return texts(rows(screen.getWindow().getDecorView(), MESSAGES).get(list.getHeaderViewsCount()));
    }

    @Test
    public void aPaymentReminderPushLeadsToItsOrder() {
        signIn("buyer01");
        // the app runs (its tabs load the order status names the order screens show)
        runApp();
        // The push is received before it is opened, so its message counts as unread when the
        // opened push leads into the centre.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra(31, 2, "4003"));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra(31, 2, "4003"));
        // Page code 31 leads to the information centre.
        final InformationActivity centre = open(InformationActivity.class, nextStartedActivity());
        waitForRow(centre.getWindow().getDecorView(), CATEGORIES, "订单DD2406000001待付款，请及时支付。");
        // A category row reads name, latest message, time and unread count. The payment reminder
        // category is expected to show 3 unread.
        assertEquals("[付款提醒, 订单DD2406000001待付款，请及时支付。, 2024-06-20 18:00, 3]", category(centre, "付款提醒").toString());
        // Index 3 is the unread count. The logistics category is checked so that the later reload
        // can show it unchanged.
        assertEquals("1", category(centre, "物流通知").get(3));

        tapRow(centre, CATEGORIES, "付款提醒");
        PaymentReminderActivity reminders = open(PaymentReminderActivity.class, nextStartedActivity());
        assertTrue(texts(reminders).contains("付款提醒"));
        waitForRow(reminders.getWindow().getDecorView(), MESSAGES, "订单DD2406000001待付款，请及时支付。");
        assertTrue(firstMessage(reminders).contains("订单DD2406000001待付款，请及时支付。"));
        tapRow(reminders, MESSAGES, "订单DD2406000001待付款，请及时支付。");
        // Tapping a payment reminder is expected to start the order detail, with the order
        // parcelled under "orderdata".
        Intent intent = nextStartedActivity();
        assertEquals("DD2406000001", ((OrderBase) intent.getParcelableExtra("orderdata")).getOrderCode());
        final OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        waitForText(detail, "恒通钢铁销售有限公司");

        // Back in the centre a pull reloads it: the reminder has been read.
        pull(centre.findViewById(CATEGORIES));
        // Waiting on the row's contents, rather than on the pull itself, covers the reload
        // finishing at any later point.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // A fully read category loses its count, leaving three texts instead of four.
                return category(centre, "付款提醒").size() == 3;
            }
        });
        // The logistics count staying at 1 shows that reading one category did not clear another.
        assertEquals("1", category(centre, "物流通知").get(3));
    }

    /** The app's tabs, once they have loaded the order status names the order screens show. */
    private static MainTabActivity runApp() {
        // setup() takes the tabs through create, start and resume, so their loading begins.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The singleton stays null until the tabs have loaded the order status names.
                return OrderStateListSingleton.getInstance() != null;
            }
        });
        // Drains every intent started so far, so later nextStartedActivity calls return only what
        // the test's own taps start.
        while (nextStartedActivity() != null) {
            // the permission request the tabs start
        }
        return tabs;
    }

    @Test
    public void theMessageTabOpensEachCategory() {
        signIn("buyer01");
        MainTabActivity tabs = runApp();
        // Child 2 is the message tab, the same index that tabCount reads.
        tabs.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        waitForRow(tabs.getWindow().getDecorView(), CATEGORIES, "平台将于周六凌晨进行系统维护。");
        assertEquals("[订单交易, 您的订单DD2406000001已生成，请在付款截止日前完成付款。, 2024-06-20 10:15, 1]",
                category(tabs, "订单交易").toString());

        tapRow(tabs, CATEGORIES, "订单交易");
        OrderTransactionActivity orders = open(OrderTransactionActivity.class, nextStartedActivity());
        assertTrue(texts(orders).contains("订单交易"));
        waitForRow(orders.getWindow().getDecorView(), MESSAGES, "您的订单DD2406000001已生成，请在付款截止日前完成付款。");
        assertTrue(firstMessage(orders).contains("您的订单DD2406000001已生成，请在付款截止日前完成付款。"));
        // The order code also shows as a separate text in the message row.
        assertTrue(rowTexts(orders.getWindow().getDecorView(), MESSAGES).contains("DD2406000001"));
        tapRow(orders, MESSAGES, "您的订单DD2406000001已生成，请在付款截止日前完成付款。");
        Intent list = nextStartedActivity();
        assertStarted(OrderActivity.class, list);
        // An order-created message is expected to open the purchase order list on its not-executed
        // tab.
        assertEquals(OrderStatus.TAB_Unexcuted.getId(), list.getIntExtra("ordertype", 0));

        // Each further category is tapped on the same tab list, and the next started intent names
        // the screen that category leads to.
        tapRow(tabs, CATEGORIES, "物流通知");
        LogisticsInformActivity logistics = open(LogisticsInformActivity.class, nextStartedActivity());
        waitForRow(logistics.getWindow().getDecorView(), MESSAGES, "提货单LB2406100001已出库，请确认收货。");
        tapRow(tabs, CATEGORIES, "系统消息");
        SystemMessageActivity system = open(SystemMessageActivity.class, nextStartedActivity());
        waitForRow(system.getWindow().getDecorView(), MESSAGES, "平台将于周六凌晨进行系统维护。");

        // The action bar's message button is expected to open the message settings screen.
        tabs.findViewById(R.id.actionbar_message).performClick();
        assertEquals(MessageSetActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSellersOrderMessagesOpenItsSalesOrders() {
        signIn("seller01");
        runApp();
        // Adds two notices for the seller's company whose texts the taps below look for.
        server.notice("P2001", 2, "23", "买家已确认订单DD2406000002。");
        server.notice("P2001", 2, "24", "订单DD2406000002待回款。");
        Intent intent = new Intent(SHGTApplication.getInstance(), OrderTransactionActivity.class);
        // The screen is opened directly with a "position" extra of 0, rather than from the centre.
        OrderTransactionActivity orders = open(OrderTransactionActivity.class, intent.putExtra("position", 0));
        waitForRow(orders.getWindow().getDecorView(), MESSAGES, "买家已对您的资源下单，订单号DD2406000001。");

        tapRow(orders, MESSAGES, "买家已对您的资源下单，订单号DD2406000001。");
        Intent sales = nextStartedActivity();
        assertStarted(SalesOrderActivity.class, sales);
        // For a seller, order messages lead to the sales order list, and the tab depends on the
        // message: an order placed opens the all-orders tab.
        assertEquals(OrderStatus.TAB_All.getId(), sales.getIntExtra("intent_saleordertype", 0));
        tapRow(orders, MESSAGES, "订单DD2406000002待回款。");
        // A payment-due message opens the loans-not-paid tab instead.
        assertEquals(OrderStatus.TAB_LoansNotPaid.getId(), nextStartedActivity().getIntExtra("intent_saleordertype", 0));
        tapRow(orders, MESSAGES, "买家已确认订单DD2406000002。");
        // A confirmed-order message starts nothing and only shows a toast, which is read through
        // the toast's view.
        assertNull(nextStartedActivity());
        assertEquals("[暂不可用]", texts(ShadowToast.getLatestToast().getView()).toString());

        // a seller has no logistics messages
        LogisticsInformActivity logistics = open(LogisticsInformActivity.class,
                new Intent(SHGTApplication.getInstance(), LogisticsInformActivity.class));
        // A list with no messages shows a single placeholder row.
        waitForRow(logistics.getWindow().getDecorView(), MESSAGES, "暂无数据");
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(View list) {
        // All events share one down time; each event comes 20 ms after the one before.
        long t = SystemClock.uptimeMillis();
        // The finger touches at y 10, moves to 60 and then 700, and lets go at 700, so the whole
        // pull runs from 10 to 700.
        float[] ys = {10, 60, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // x stays at 100 throughout; the last argument 0 means no meta keys are held.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
    }
}
