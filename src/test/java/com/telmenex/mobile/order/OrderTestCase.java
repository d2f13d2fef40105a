package com.telmenex.mobile.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DateTimeActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.OrderDetailActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.activity.settings.frame.OrderFrame;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.entity.order.OrderStateListSingleton;
import com.telmenex.mobile.framework.SHGTApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the order tests: sign-in with the status names the tabs load at start, the rows of
 * the shown order list, dialogs and results passed on as the system passes them (parcelled).
 */
abstract class OrderTestCase extends AppTestCase {

    /** Signs the user in; the tabs the app starts with load the order status names once. */
    protected static void startAs(String user) {
        signIn(user);
        if (OrderStateListSingleton.getInstance() != null) {
            return;
        }
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return OrderStateListSingleton.getInstance() != null;
            }
        });
        nextStartedActivity();
    }

    /** 我的 采购订单: the list as SettingsFrame opens it on the given status tab. */
    protected static OrderActivity openPurchaseOrders(int tab) {
        Intent intent = new Intent(SHGTApplication.getInstance(), OrderActivity.class);
        intent.putExtra("ordertype", tab);
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    /** 我的 销售订单: the list as SettingsFrame opens it on the given status tab. */
    protected static SalesOrderActivity openSalesOrders(int tab) {
        Intent intent = new Intent(SHGTApplication.getInstance(), SalesOrderActivity.class);
        intent.putExtra("intent_saleordertype", tab);
        return Robolectric.buildActivity(SalesOrderActivity.class, intent).setup().get();
    }

    /** A row tapped in a list opens the detail; the detail as it opens. */
    protected static OrderDetailActivity openDetail(FragmentActivity list, String orderCode) {
        tap(row(list, orderCode), orderCode);
        return Robolectric.buildActivity(OrderDetailActivity.class, started(OrderDetailActivity.class)).setup().get();
    }

    /** Taps a day of this month in the calendar (days off this month's page are not looked at). */
    protected static void tapDay(DateTimeActivity calendar, int day) {
        String month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
        ViewGroup pager = (ViewGroup) calendar.findViewById(R.id.calendarCardPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(month)) {
                withText(pager.getChildAt(i), String.valueOf(day)).performClick();
                return;
            }
        }
        throw new AssertionError("no page for " + month);
    }

    /** The last day of this month, the date the tests move a payment deadline to. */
    protected static String lastDayOfMonth() {
        Calendar now = Calendar.getInstance();
        return String.format(Locale.US, "%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The next activity the app started, checked to be of the given class. */
    protected static Intent started(Class<?> screen) {
        Intent intent = nextStartedActivity();
        assertNotNull("nothing started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    /** The order list of the page the user sees. */
    protected static ListView shownList(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFrame && fragment.getUserVisibleHint() && fragment.getView() != null) {
                View list = fragment.getView().findViewById(R.id.lv_orders);
                if (list != null) {
                    return ((PullToRefreshListView) list).getRefreshableView();
                }
            }
        }
        return null;
    }

    protected static List<String> rowTexts(FragmentActivity activity) {
        return adapterRowTexts(shownList(activity));
    }

    /** Waits until the shown list has a row with this text (an order code, a message). */
    protected static void waitForRow(final FragmentActivity activity, final String text) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rowTexts(activity).contains(text);
            }
        });
    }

    protected static View row(FragmentActivity activity, String text) {
        return adapterRow(shownList(activity), text);
    }

    /** The newest showing dialog with this text. */
    protected static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for a dialog showing this text and answers it with the given button. */
    protected static void answer(final String message, String button) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialogWith(message) != null;
            }
        });
        tap(dialogWith(message).getWindow().getDecorView(), button);
    }

    /** The result an activity set when it finished, handed to the screen that started it. */
    protected static void returnResult(Activity from, Activity to, Intent startedWith) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(startedWith, shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent() == null ? null : relay(shadowOf(from).getResultIntent()));
    }

    /** Today as yyyy-MM-dd, the app's date text. */
    protected static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
